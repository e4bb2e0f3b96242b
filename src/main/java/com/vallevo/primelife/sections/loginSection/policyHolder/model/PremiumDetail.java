/*
 * Groups a policy's paid and due summaries with its loan, paid and due installment lists. The list
 * getters expose the lists through the interface types in fresh ArrayLists. Callers can therefore
 * change a returned list without touching the stored one, and they get an empty list rather than
 * null when nothing was set.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PremiumDetail implements Parcelable {
    PaidSummary paidSummary;
    DueSummary dueSummary;

    List<LoanDetail> loanInstallment;
    List<Installment> paidInstallments;
    List<DueInstallment> dueInstallments;

    public PremiumDetail() {
    }

    // Only the due installments are carried through a Parcel.
    protected PremiumDetail(Parcel in) {
        // Pairs with writeTypedList in writeToParcel, and a null list written there comes back as
        // null here. The summaries and the other lists stay null after unparcelling, so their list
        // getters return empty lists.
        dueInstallments = in.createTypedArrayList(DueInstallment.CREATOR);
    }

    public static final Creator<PremiumDetail> CREATOR = new Creator<PremiumDetail>() {
        @Override
        public PremiumDetail createFromParcel(Parcel in) {
            return new PremiumDetail(in);
        }

        @Override
        public PremiumDetail[] newArray(int size) {
            return new PremiumDetail[size];
        }
    };

    public void setPaidSummary(PaidSummary paidSummary) {
        this.paidSummary = paidSummary;
    }

    public void setDueSummary(DueSummary dueSummary) {
        this.dueSummary = dueSummary;
    }

    /**
     * Copies the given elements into a new list, so later changes to the caller's list are not
     * seen here. A null argument makes addAll throw NullPointerException.
     */
    public void setPaidInstallments(List<Installment> paidInstallments) {
        this.paidInstallments = new ArrayList<>();
        this.paidInstallments.addAll(paidInstallments);
    }

    public PaidSummary getPaidSummary() {
        return paidSummary;
    }

    public DueSummary getDueSummary() {
        return dueSummary;
    }

    public List<IPaidInstallment> getPaidInstallments() {
        ArrayList<IPaidInstallment> list = new ArrayList<>();
        if(paidInstallments != null)
            list.addAll(paidInstallments);

        return list;
    }

    public List<IDueInstallment> getDueInstallments() {
        ArrayList<IDueInstallment> list = new ArrayList<>();
        if(dueInstallments != null)
            list.addAll(dueInstallments);

        return list;
    }

    /**
     * Stores the caller's list itself, unlike setPaidInstallments. Changes the caller makes to
     * that list later still show in getDueInstallments and in what gets parcelled.
     */
    public void setDueInstallments(List<DueInstallment> dueInstallments) {
        this.dueInstallments = dueInstallments;
    }

    public List<ILoanDetail> getLoanInstallments() {
        ArrayList<ILoanDetail> list = new ArrayList<>();
        if(loanInstallment != null)
            list.addAll(loanInstallment);

        return list;
    }

    public void setLoanInstallments(List<LoanDetail> loanDetails) {
        loanInstallment = loanDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dueInstallments);
    }

}
