/*
 * Carries the policy a user has chosen (product, sum assured, term, payment frequency and method,
 * riders, premiums and proposal state) between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor reads them back in exactly that
 * order. CREATOR lets Android rebuild instances from a Parcel. basicPremium, netPremium and
 * policyId have no setters, so in this class they are assigned only when the object is read from a
 * Parcel.
 */
package com.vallevo.primelife.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PolicyDetail implements Parcelable {
    int productId;

    /**
     * Held as text, not as a number, both in memory and in the Parcel.
     */
    String sumAssured;

    int term;
    String productName;
    int paymentFreqId;
    boolean isMobileVerified;
    ArrayList<OnlinePolicyCompareRider> riders;
    int paymentMethodId;
    float basicPremium;
    float netPremium;
    String policyId;
    boolean proposalExists;

    public PolicyDetail(){

    }

    /**
     * The reads must match writeToParcel one for one in order and type; a reordered or missing
     * field would shift every later value.
     */
    protected PolicyDetail(Parcel in) {
        productId = in.readInt();
        sumAssured = in.readString();
        term = in.readInt();
        productName = in.readString();
        paymentFreqId = in.readInt();
        // Booleans travel as one byte; any nonzero byte reads back as true.
        isMobileVerified = in.readByte() != 0;
        // Pairs with writeTypedList; a null list is written as -1 and read back as null, so riders
        // may be null after unparcelling.
        riders = in.createTypedArrayList(OnlinePolicyCompareRider.CREATOR);
        paymentMethodId = in.readInt();
        basicPremium = in.readFloat();
        netPremium = in.readFloat();
        policyId = in.readString();
        proposalExists = in.readByte() != 0;
    }

    /**
     * Android uses this static field to recreate PolicyDetail objects and arrays from a Parcel; it
     * has to be named CREATOR.
     */
    public static final Creator<PolicyDetail> CREATOR = new Creator<PolicyDetail>() {
        @Override
        public PolicyDetail createFromParcel(Parcel in) {
            return new PolicyDetail(in);
        }

        @Override
        public PolicyDetail[] newArray(int size) {
            return new PolicyDetail[size];
        }
    };

    @Override

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeString(sumAssured);
        dest.writeInt(term);
        dest.writeString(productName);
        dest.writeInt(paymentFreqId);
        // Encodes the flag as 1 or 0 so the constructor's nonzero test restores it.
        dest.writeByte((byte) (isMobileVerified ? 1 : 0));
        dest.writeTypedList(riders);
        dest.writeInt(paymentMethodId);
        dest.writeFloat(basicPremium);
        dest.writeFloat(netPremium);
        dest.writeString(policyId);
        dest.writeByte((byte) (proposalExists ? 1 : 0));
    }

    public int getProductId() {
        return productId;
    }

    public String getSumAssured() {
        return sumAssured;
    }

    public int getTerm() {
        return term;
    }

    public String getProductName() {
        return productName;
    }

    public int getPaymentFreqId() {
        return paymentFreqId;
    }

    public boolean isMobileVerified() {
        return isMobileVerified;
    }

    public ArrayList<OnlinePolicyCompareRider> getRiders() {
        return riders;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSumAssured(String sumAssured) {
        this.sumAssured = sumAssured;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPaymentFreqId(int paymentFreqId) {
        this.paymentFreqId = paymentFreqId;
    }

    public void setMobileVerified(boolean mobileVerified) {
        isMobileVerified = mobileVerified;
    }

    public void setRiders(ArrayList<OnlinePolicyCompareRider> riders) {
        this.riders = riders;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public float getBasicPremium() {
        return basicPremium;
    }

    public float getNetPremium() {
        return netPremium;
    }

    public String getPolicyId() {
        return policyId;
    }

    public boolean isProposalExists() {
        return proposalExists;
    }

    public void setProposalExists(boolean proposalExists) {
        this.proposalExists = proposalExists;
    }
}
