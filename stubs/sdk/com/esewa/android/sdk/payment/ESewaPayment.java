// Stand-in for the eSewa payment SDK (a payment service the registry doesn't serve): only the members the app calls.
package com.esewa.android.sdk.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payment request: amount, product name, product id and callback URL.
 */
public class ESewaPayment implements Parcelable {

    private final String amount;
    private final String productName;
    private final String productId;
    private final String callbackUrl;

    public ESewaPayment(String amount, String productName, String productId, String callbackUrl) {
        this.amount = amount;
        this.productName = productName;
        this.productId = productId;
        this.callbackUrl = callbackUrl;
    }

    protected ESewaPayment(Parcel in) {
        amount = in.readString();
        productName = in.readString();
        productId = in.readString();
        callbackUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(productName);
        dest.writeString(productId);
        dest.writeString(callbackUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ESewaPayment> CREATOR = new Creator<ESewaPayment>() {
        @Override
        public ESewaPayment createFromParcel(Parcel in) {
            return new ESewaPayment(in);
        }

        @Override
        public ESewaPayment[] newArray(int size) {
            return new ESewaPayment[size];
        }
    };
}
