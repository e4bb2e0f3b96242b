/*
 * Rider tied to a product: ids, name, code, whether its premium rate is fixed, and an amount and a
 * rate held as floats. It is carried between components as a Parcelable. There are two public
 * constructors, and the Parcel constructor restores all seven fields in the order they were
 * written.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlinePolicyCompareRider implements Parcelable {
    private int productId;
    private int riderId;
    private String riderName;
    private String riderCode;
    private boolean isPremiumRateFixed;
    /**
     * A float keeps about seven significant digits; for example, 1234567.8f is stored as
     * 1234567.75.
     */
    private float riderAmt;
    private float premiumRate;


    /**
     * Leaves isPremiumRateFixed false and riderAmt and premiumRate at 0f, so a rider built this
     * way reads as having no fixed rate and no amount.
     */
    public OnlinePolicyCompareRider(int productId, int riderId, String riderName, String riderCode) {
        this.productId = productId;
        this.riderId = riderId;
        this.riderName = riderName;
        this.riderCode = riderCode;
    }


    public OnlinePolicyCompareRider(int productId, int riderId, String riderName, String riderCode, boolean isPremiumRateFixed, float riderAmt, float premiumRate) {
        this.productId = productId;
        this.riderId = riderId;
        this.riderName = riderName;
        this.riderCode = riderCode;
        this.isPremiumRateFixed = isPremiumRateFixed;
        this.riderAmt = riderAmt;
        this.premiumRate = premiumRate;
    }

    protected OnlinePolicyCompareRider(Parcel in) {
        this.productId = in.readInt();
        this.riderId = in.readInt();
        this.riderName = in.readString();
        this.riderCode = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.isPremiumRateFixed = in.readByte() != 0;
        this.riderAmt = in.readFloat();
        this.premiumRate = in.readFloat();
    }
    /**
     * The order here must match the Parcel constructor exactly: two ints, two strings, the flag
     * byte, then two floats.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.productId);
        dest.writeInt(this.riderId);
        dest.writeString(this.riderName);
        dest.writeString(this.riderCode);
        dest.writeByte((byte) (this.isPremiumRateFixed ? 1 : 0));
        dest.writeFloat(this.riderAmt);
        dest.writeFloat(this.premiumRate);
    }

    public static final Parcelable.Creator<OnlinePolicyCompareRider> CREATOR = new Parcelable.Creator<OnlinePolicyCompareRider>() {
        @Override
        public OnlinePolicyCompareRider createFromParcel(Parcel source) {
            return new OnlinePolicyCompareRider(source);
        }

        @Override
        public OnlinePolicyCompareRider[] newArray(int size) {
            return new OnlinePolicyCompareRider[size];
        }
    };

    public int getProductId() {
        return productId;
    }

    public int getRiderId() {
        return riderId;
    }

    public String getRiderName() {
        return riderName;
    }

    public String getRiderCode() {
        return riderCode;
    }

    public boolean isPremiumRateFixed() {
        return isPremiumRateFixed;
    }

    public float getRiderAmt() {
        return riderAmt;
    }

    public float getPremiumRate() {
        return premiumRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
