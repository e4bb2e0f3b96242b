/*
 * Payment frequency option, an id with its display label, that can be passed between Android
 * components as a Parcelable. toString yields the label, so widgets that render items through
 * toString show only the text.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlinePolicyComparePaymentFrequency implements Parcelable{

    private int paymentFreqId;
    private String  paymentFreq;

    public OnlinePolicyComparePaymentFrequency(int paymentFreqId, String paymentFreq) {
        this.paymentFreqId = paymentFreqId;
        this.paymentFreq = paymentFreq;
    }

    public int getPaymentFreqId() {
        return paymentFreqId;
    }

    public String getPaymentFreq() {
        return paymentFreq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the int id and then the string, the same order writeToParcel uses, so the two methods
     * must change together.
     */
    protected OnlinePolicyComparePaymentFrequency(Parcel in) {
        this.paymentFreqId = in.readInt();
        this.paymentFreq = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.paymentFreqId);
        dest.writeString(this.paymentFreq);
    }

    public static final Parcelable.Creator<OnlinePolicyComparePaymentFrequency> CREATOR = new Parcelable.Creator<OnlinePolicyComparePaymentFrequency>() {
        @Override
        public OnlinePolicyComparePaymentFrequency createFromParcel(Parcel source) {
            return new OnlinePolicyComparePaymentFrequency(source);
        }

        @Override
        public OnlinePolicyComparePaymentFrequency[] newArray(int size) {
            return new OnlinePolicyComparePaymentFrequency[size];
        }
    };

    /**
     * Returns the label field unchanged, so a null label gives null here.
     */
    @Override
    public String toString() {
        return paymentFreq;
    }
}
