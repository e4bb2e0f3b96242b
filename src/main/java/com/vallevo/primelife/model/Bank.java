/*
 * Bank account record with an id plus English and Nepali forms of the bank name and account
 * number. It can be passed between Android components as a Parcelable. Banks sort by English name,
 * ignoring case.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Bank implements Parcelable, Comparable<Bank> {
    private long BankAccountId;
    private String BankName;
    private String BankNameNP;
    private String AccountNo;
    private String AccountNoNP;

    public long getBankAccountId() {
        return BankAccountId;
    }

    public void setBankAccountId(long bankAccountId) {
        BankAccountId = bankAccountId;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankNameNP() {
        return BankNameNP;
    }

    public void setBankNameNP(String bankNameNP) {
        BankNameNP = bankNameNP;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getAccountNoNP() {
        return AccountNoNP;
    }

    public void setAccountNoNP(String accountNoNP) {
        AccountNoNP = accountNoNP;
    }

    /**
     * Rebuilds a Bank from a Parcel through the protected constructor; newArray supplies typed
     * arrays for parcelled lists.
     */
    public static final Parcelable.Creator<Bank> CREATOR = new Parcelable.Creator<Bank>() {
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here (id, name, Nepali name, number, Nepali number) must match the read
     * order in Bank(Parcel) exactly; otherwise the fields are read back into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.BankAccountId);
        dest.writeString(this.BankName);
        dest.writeString(this.BankNameNP);
        dest.writeString(this.AccountNo);
        dest.writeString(this.AccountNoNP);
    }

    /**
     * Used to build an instance that is then filled through the setters.
     */
    public Bank() {
    }

    protected Bank(Parcel in) {
        this.BankAccountId = in.readLong();
        this.BankName = in.readString();
        this.BankNameNP = in.readString();
        this.AccountNo = in.readString();
        this.AccountNoNP = in.readString();
    }

    /**
     * Compares the English names case-insensitively, so "HDFC" against "abc" gives a positive
     * result and "abc" sorts first. Both names must be non-null.
     */
    @Override
    public int compareTo(Bank bank) {
        return this.getBankName().compareToIgnoreCase(bank.BankName);
    }
}
