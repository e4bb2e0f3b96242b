/*
 * Payment frequency record read from JSON through Gson keys such as PaymentFreqId and
 * DiscountRate, and also carried between components as a Parcelable. writeToParcel and the Parcel
 * constructor pass the five fields in one fixed order: id, label, discount rate, display order,
 * payment count. The getters and setters give plain access to each field.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentFrequency implements Parcelable {

    @SerializedName("PaymentFreqId")
    int id;

    @SerializedName("PaymentFreq")
    String paymentFreq;

    @SerializedName("DiscountRate")
    double discountRate;

    /**
     * Kept as a String, so any ordering done on it as text puts "10" before "9".
     */
    @SerializedName("DisplayOrder")
    String displayOrder;

    /**
     * Filled from NumberOfPayment and paired with this frequency's id.
     */
    @SerializedName("NumberOfPayment")
    int numberOfPayment;

    public PaymentFrequency(int id, String paymentFreq, double discountRate, String displayOrder, int numberOfPayment) {
        this.id = id;
        this.paymentFreq = paymentFreq;
        this.discountRate = discountRate;
        this.displayOrder = displayOrder;
        this.numberOfPayment = numberOfPayment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaymentFreq() {
        return paymentFreq;
    }

    public void setPaymentFreq(String paymentFreq) {
        this.paymentFreq = paymentFreq;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getNumberOfPayment() {
        return numberOfPayment;
    }

    public void setNumberOfPayment(int numberOfPayment) {
        this.numberOfPayment = numberOfPayment;
    }

    /**
     * Static accessor that returns the same CREATOR instance declared below.
     */
    public static Creator<PaymentFrequency> getCREATOR() {
        return CREATOR;
    }

    /**
     * Leaves every field at its default of 0, 0.0 or null. Gson uses a no-argument constructor
     * like this one when one exists.
     */
    public PaymentFrequency(){
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.paymentFreq);
        dest.writeDouble(this.discountRate);
        dest.writeString(this.displayOrder);
        dest.writeInt(this.numberOfPayment);
    }

    /**
     * Must read in the exact order writeToParcel writes; reading a double where a string was
     * written would corrupt every later field.
     */
    protected PaymentFrequency(Parcel in) {
        this.id = in.readInt();
        this.paymentFreq = in.readString();
        this.discountRate = in.readDouble();
        this.displayOrder = in.readString();
        this.numberOfPayment = in.readInt();
    }

    public static final Creator<PaymentFrequency> CREATOR = new Creator<PaymentFrequency>() {
        @Override
        public PaymentFrequency createFromParcel(Parcel source) {
            return new PaymentFrequency(source);
        }

        @Override
        public PaymentFrequency[] newArray(int size) {
            return new PaymentFrequency[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
