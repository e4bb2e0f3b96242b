/*
 * Gson target for one policy in the policy holder response; the SerializedName annotations map the
 * JSON keys onto the fields, and every value is kept as a string. Several getters return the same
 * field under two names: getTerm and getPolicyTerm, getFrequency and getPaymentFrequency, getDoc
 * and getCommencementDate, getStatus and getCurrentStatus, getPolicyName and getProductName. The
 * first name in each pair matches the getter names of PolicyHolderDetailOld. Only the two
 * date-of-birth fields have setters, so they are the only values callers can change after parsing.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

public class PolicyHolderPolicyDetail {
    @SerializedName("policyNo")
    private String policyNumber;
    @SerializedName("productName")
    private String productName;
    @SerializedName("sumAssured")
    private String sumAssured;
    @SerializedName("premiumAmount")
    private String premiumAmount;
    @SerializedName("policyTerm")
    private String policyTerm;
    @SerializedName("paymentFrequency")
    private String paymentFrequency;
    @SerializedName("commencementDate")
    private String commencementDate;
    @SerializedName("maturityDate")
    private String maturityDate;
    @SerializedName("currentStatus")
    private String currentStatus;
    @SerializedName("lastPaidDate")
    private String lastPaidDate;
    @SerializedName("nextDueDate")
    private String nextDueDate;
    @SerializedName("lateFee")
    private String lateFee;
    @SerializedName("riderPremium")
    private String riderPremium;
    @SerializedName("basicPremium")
    private String basicPremium;
    /**
     * The JSON key is "installmentPaid", but the value is stored and returned as installmentNo.
     */
    @SerializedName("installmentPaid")
    private String installmentNo;

    /**
     * Neither date-of-birth field is annotated, so Gson matches them by their field names; callers
     * can also set them directly.
     */
    private String dateOfBirthBs;

    private String dateOfBirth;

    public String getPolicyNumber() {
        return policyNumber;
    }

    /**
     * Returns productName, the same value getProductName gives.
     */
    public String getPolicyName() {
        return productName;
    }

    public String getSumAssured() {
        return sumAssured;
    }

    public String getPremiumAmount() {
        return premiumAmount;
    }

    public String getTerm() {
        return policyTerm;
    }

    public String getFrequency() {
        return paymentFrequency;
    }

    /**
     * Returns commencementDate, the same value as getCommencementDate.
     */
    public String getDoc() {
        return commencementDate;
    }

    public String getLastPaidDate() {
        return lastPaidDate;
    }

    public String getNextDueDate() {
        return nextDueDate;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public String getStatus() {
        return currentStatus;
    }

    public String getLateFee() {
        return lateFee;
    }

    public String getPolicyTerm() {
        return policyTerm;
    }

    public String getPaymentFrequency() {
        return paymentFrequency;
    }

    public String getCommencementDate() {
        return commencementDate;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getRiderPremium() {
        return riderPremium;
    }

    public String getBasicPremium() {
        return basicPremium;
    }

    public String getProductName() {
        return productName;
    }

    public String getDateOfBirthBs() {
        return dateOfBirthBs;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirthBs(String dateOfBirthBs) {
        this.dateOfBirthBs = dateOfBirthBs;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getInstallmentNo() {
        return installmentNo;
    }
}
