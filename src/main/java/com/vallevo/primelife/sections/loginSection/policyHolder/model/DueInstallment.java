/*
 * Holds one due premium installment as nine strings and lets it cross a Parcel, with CREATOR
 * rebuilding it through the protected constructor from what writeToParcel wrote. The
 * IDueInstallment getters return the stored strings unchanged. equals and hashCode both look only
 * at the installment number, so two records with the same number count as one in sets and as keys
 * in maps.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DueInstallment implements IDueInstallment, Parcelable {
    private String installmentNo;
    private String dueDate;

    private String basicPremium;
    private String riderPremium;
    private String lateFee;
    private String lateDays;

    private String premium;
    private String totalDuePremium;
    private String policyNo;

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one place without the other shifts every later value into the wrong
     * field.
     */
    protected DueInstallment(Parcel in) {
        installmentNo = in.readString();
        dueDate = in.readString();
        basicPremium = in.readString();
        riderPremium = in.readString();
        lateFee = in.readString();
        lateDays = in.readString();
        premium = in.readString();
        totalDuePremium = in.readString();
        policyNo = in.readString();
    }

    /**
     * Parcel readers such as createTypedArrayList use this to build instances, and newArray
     * returns an array of nulls of the requested size.
     */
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(installmentNo);
        dest.writeString(dueDate);
        dest.writeString(basicPremium);
        dest.writeString(riderPremium);
        dest.writeString(lateFee);
        dest.writeString(lateDays);
        dest.writeString(premium);
        dest.writeString(totalDuePremium);
        dest.writeString(policyNo);
    }

    @Override
    public String getInstallmentNo() {
        return installmentNo;
    }

    @Override
    public String getDueDate() {
        return dueDate;
    }

    @Override
    public String getLateDays() {
        return lateDays;
    }

    @Override
    public String getBasicPremium() {
        return basicPremium;
    }

    @Override
    public String getRiderPremium() {
        return riderPremium;
    }

    @Override
    public String getPremium() {
        return premium;
    }

    @Override
    public String getTotalDuePremium() {
        return totalDuePremium;
    }

    @Override
    public String getLateFee() {
        return lateFee;
    }

    @Override
    public String getPolicyNo() {
        return policyNo;
    }

    /**
     * Two records are equal when their installment numbers are equal, whatever their dates,
     * amounts or policy numbers hold.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;

        if(obj == null || getClass() != obj.getClass())
            return false;

        DueInstallment aDue = (DueInstallment) obj;

        return this.installmentNo.equals(aDue.installmentNo);
    }

    /**
     * Hashes only the installment number, which keeps it consistent with equals. For a one-element
     * array this is 31 + installmentNo.hashCode(), or 31 when the number is null.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.installmentNo });
    }
}
