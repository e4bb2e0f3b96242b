/*
 * Holds the total paid amount and total paid late fee as strings. Either constructor may be used;
 * the empty one leaves both fields null until the setters run.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.model;

public class PaidSummary {
    private String totalPaidAmount;
    private String totalPaidLateFee;

    public PaidSummary(String totalPaidAmount, String totalPaidLateFee) {
        this.totalPaidAmount = totalPaidAmount;
        this.totalPaidLateFee = totalPaidLateFee;
    }

    public PaidSummary(){}

    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public void setTotalPaidAmount(String totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public String getTotalPaidLateFee() {
        return totalPaidLateFee;
    }

    public void setTotalPaidLateFee(String totalPaidLateFee) {
        this.totalPaidLateFee = totalPaidLateFee;
    }
}
