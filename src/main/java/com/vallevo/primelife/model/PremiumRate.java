/*
 * Holds one premium rate row, with age, term, rate, payment frequency and amount, which Gson fills
 * from the capitalised JSON keys. The class is Parcelable, so it can be passed between Android
 * components. The Parcel constructor and writeToParcel must read and write the same fields in the
 * same order. paymentFrequencyCustom is not included in the parcel.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PremiumRate implements Parcelable {
    @SerializedName("Age")
    private int age;

    @SerializedName("Term")
    private int term;

    @SerializedName("Rate")
    private double rate;

    @SerializedName("PaymentFreq")
    private String paymentFrequency;

    @SerializedName("Amount")
    private double amount;

    /**
     * This field has no annotation, so Gson matches it to the key "paymentFrequencies".
     */
    private ArrayList<PaymentFrequency> paymentFrequencies;

    /**
     * This value is not written to the parcel, so a copy rebuilt from a Parcel has it as null.
     */
    private PaymentFrequency paymentFrequencyCustom;

    /**
     * The reads follow writeToParcel exactly (int, int, double, String, double, list); changing
     * one order without the other reads values into the wrong fields.
     */
    protected PremiumRate(Parcel in) {
        this.age = in.readInt();
        this.term = in.readInt();
        this.rate = in.readDouble();
        this.paymentFrequency = in.readString();
        this.amount = in.readDouble();
        // The list is rebuilt with PaymentFrequency.CREATOR; a null list written as null comes
        // back as null.
        this.paymentFrequencies = in.createTypedArrayList(PaymentFrequency.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.age);
        dest.writeInt(this.term);
        dest.writeDouble(this.rate);
        dest.writeString(this.paymentFrequency);
        dest.writeDouble(this.amount);
        dest.writeTypedList(this.paymentFrequencies);
    }

    public String getPaymentFrequency() {
        return paymentFrequency;
    }

    public void setPaymentFrequency(String paymentFrequency) {
        this.paymentFrequency = paymentFrequency;
    }

    public ArrayList<PaymentFrequency> getPaymentFrequencies() {
        return paymentFrequencies;
    }

    public void setPaymentFrequencies(ArrayList<PaymentFrequency> paymentFrequencies) {
        this.paymentFrequencies = paymentFrequencies;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * A no-argument constructor, which Gson uses when it creates instances.
     */
    public PremiumRate() {
    }


    /**
     * Android looks up this static CREATOR to rebuild PremiumRate objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PremiumRate> CREATOR = new Parcelable.Creator<PremiumRate>() {
        @Override
        public PremiumRate createFromParcel(Parcel source) {
            return new PremiumRate(source);
        }

        @Override
        public PremiumRate[] newArray(int size) {
            return new PremiumRate[size];
        }
    };

    public PaymentFrequency getPaymentFrequencyCustom() {
        return paymentFrequencyCustom;
    }

    public void setPaymentFrequencyCustom(PaymentFrequency paymentFrequencyCustom) {
        this.paymentFrequencyCustom = paymentFrequencyCustom;
    }
}
