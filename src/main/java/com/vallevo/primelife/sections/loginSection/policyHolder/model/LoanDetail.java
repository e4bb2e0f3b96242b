/*
 * Parcelable loan record that carries one string, loanAmount, through a Parcel. writeToParcel
 * writes it, and the protected constructor, reached through CREATOR, reads it back.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoanDetail implements ILoanDetail, Parcelable {
    private String loanAmount;

    /**
     * Reads exactly one string to match the single write in writeToParcel. Any new field must be
     * added to both in the same order.
     */
    protected LoanDetail(Parcel in) {
        loanAmount = in.readString();
    }

    public static final Creator<LoanDetail> CREATOR = new Creator<LoanDetail>() {
        @Override
        public LoanDetail createFromParcel(Parcel in) {
            return new LoanDetail(in);
        }

        @Override
        public LoanDetail[] newArray(int size) {
            return new LoanDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loanAmount);
    }

    @Override
    public String getLoanDetail() {
        return null;
    }

    @Override
    public String getLoanAmount() {
        return null;
    }

    @Override
    public String getLoanDate() {
        return null;
    }

    @Override
    public String getInterest() {
        return null;
    }

    @Override
    public String getTotalLoanBalance() {
        return null;
    }

    @Override
    public String getLoanBalance() {
        return null;
    }
}
