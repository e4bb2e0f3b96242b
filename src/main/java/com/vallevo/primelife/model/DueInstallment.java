/*
 * Holds one due installment as strings (due date, installment number, premium, late fee and total)
 * plus a policy number. It is bound from JSON by Gson and can be passed between Android components
 * as a Parcelable.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DueInstallment implements Parcelable {

    /**
     * Amounts and dates are kept as the text received; nothing here parses or adds them, so any
     * arithmetic must parse them first.
     */
    @SerializedName("DueDate")
    private String dueDate;
    @SerializedName("InstallmentNo")
    private String installmentNo;
    @SerializedName("PremiumAmount")
    private String premiumAmount;
    @SerializedName("LateFee")
    private String lateFee;
    @SerializedName("TotalAmount")
    private String totalAmount;
    private String policyNo;

    public DueInstallment() {
    }

    /**
     * Reads the six strings in writeToParcel's order, which differs from the order of the getters
     * and setters below; only the parcel order matters here.
     */
    protected DueInstallment(Parcel in) {
        dueDate = in.readString();
        installmentNo = in.readString();
        premiumAmount = in.readString();
        lateFee = in.readString();
        totalAmount = in.readString();
        policyNo = in.readString();
    }

    public static final Creator<DueInstallment> CREATOR = new Creator<DueInstallment>() {
        @Override
        public DueInstallment createFromParcel(Parcel in) {
            return new DueInstallment(in);
        }

        @Override
        public DueInstallment[] newArray(int size) {
            return new DueInstallment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * policyNo is written last, so it crosses the parcel along with the JSON-bound fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dueDate);
        dest.writeString(installmentNo);
        dest.writeString(premiumAmount);
        dest.writeString(lateFee);
        dest.writeString(totalAmount);
        dest.writeString(policyNo);
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getInstallmentNo() {
        return installmentNo;
    }

    public String getPremiumAmount() {
        return premiumAmount;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setInstallmentNo(String installmentNo) {
        this.installmentNo = installmentNo;
    }

    public void setPremiumAmount(String premiumAmount) {
        this.premiumAmount = premiumAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getLateFee() {
        return lateFee;
    }

    public void setLateFee(String lateFee) {
        this.lateFee = lateFee;
    }
}
