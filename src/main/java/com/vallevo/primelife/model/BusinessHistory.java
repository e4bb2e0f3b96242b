/*
 * Policy record for a business-history listing, with policy number, assured name, contact details,
 * dates, product, terms, premium, status and late fee. All values are held as strings. It travels
 * as a Parcelable. Several getters use names that differ from the fields they return.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessHistory implements Parcelable {
    private String policyNo;
    private String assured;
    private String contactNo;
    private String email;
    private String doc;
    private String dob;
    private String product;
    private String sumAssured;
    private String policyTerm;
    private String payingTerm;
    private String paymentFrequency;
    private String premium;
    private String nextDueDate;
    private String paidDate;
    private String status;
    private String lateFee;

    /**
     * The only constructor reads from a Parcel. Every field is taken in the order below, which
     * must match writeToParcel.
     */
    protected BusinessHistory(Parcel in) {
        policyNo = in.readString();
        assured = in.readString();
        contactNo = in.readString();
        email = in.readString();
        doc = in.readString();
        dob = in.readString();
        product = in.readString();
        sumAssured = in.readString();
        policyTerm = in.readString();
        payingTerm = in.readString();
        paymentFrequency = in.readString();
        premium = in.readString();
        nextDueDate = in.readString();
        paidDate = in.readString();
        status = in.readString();
        lateFee = in.readString();
    }

    /**
     * Creates each instance from a Parcel through the protected constructor.
     */
    public static final Creator<BusinessHistory> CREATOR = new Creator<BusinessHistory>() {
        @Override
        public BusinessHistory createFromParcel(Parcel in) {
            return new BusinessHistory(in);
        }

        @Override
        public BusinessHistory[] newArray(int size) {
            return new BusinessHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the constructor's read order field for field, or the values are
     * read back into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(policyNo);
        dest.writeString(assured);
        dest.writeString(contactNo);
        dest.writeString(email);
        dest.writeString(doc);
        dest.writeString(dob);
        dest.writeString(product);
        dest.writeString(sumAssured);
        dest.writeString(policyTerm);
        dest.writeString(payingTerm);
        dest.writeString(paymentFrequency);
        dest.writeString(premium);
        dest.writeString(nextDueDate);
        dest.writeString(paidDate);
        dest.writeString(status);
        dest.writeString(lateFee);
    }

    /**
     * Amounts and dates in this class are plain strings, so any arithmetic or date comparison
     * requires parsing them first.
     */
    public String getPolicyNumber() {
        return policyNo;
    }

    /**
     * Returns the product field.
     */
    public String getProductCode() {
        return product;
    }

    public String getPremium() {
        return premium;
    }

    /**
     * Returns the assured person's name.
     */
    public String getName() {
        return assured;
    }

    /**
     * Returns the paid date.
     */
    public String getLastPaidDate() {
        return paidDate;
    }

    public String getFrequency() {
        return paymentFrequency;
    }

    /**
     * Returns the policy term, not the paying term.
     */
    public String getTerm() {
        return policyTerm;
    }

    public String getNextDueDate() {
        return nextDueDate;
    }

    public String getContactNumber() {
        return contactNo;
    }

    /**
     * Returns the doc field.
     */
    public String getDOC() {
        return doc;
    }

    public String getPolicyStatus() {
        return status;
    }

    public String getLateFee() {
        return lateFee;
    }

    public String getDOB() {
        return dob;
    }
}
