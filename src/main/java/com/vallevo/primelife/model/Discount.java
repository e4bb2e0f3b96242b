/*
 * Holds a from amount, a to amount and a discount rate, bound from JSON by Gson and passable
 * between Android components as a Parcelable.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The class checks nothing: fromAmt may exceed toAmt and the rate is unbounded, so callers get the
 * values exactly as received.
 */
public class Discount implements Parcelable {
    @SerializedName("FromAmt") double fromAmt;
    @SerializedName("ToAmt") double toAmt;
    @SerializedName("DiscountRate") double discountRate;

    public double getFromAmt() {
        return fromAmt;
    }

    public void setFromAmt(double fromAmt) {
        this.fromAmt = fromAmt;
    }

    public double getToAmt() {
        return toAmt;
    }

    public void setToAmt(double toAmt) {
        this.toAmt = toAmt;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three doubles as fromAmt, toAmt, discountRate, and the Parcel constructor reads
     * them in the same order. Since all three share a type, a swap would go unnoticed rather than
     * fail.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.fromAmt);
        dest.writeDouble(this.toAmt);
        dest.writeDouble(this.discountRate);
    }

    public Discount() {
    }

    protected Discount(Parcel in) {
        this.fromAmt = in.readDouble();
        this.toAmt = in.readDouble();
        this.discountRate = in.readDouble();
    }

    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel source) {
            return new Discount(source);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };
}
