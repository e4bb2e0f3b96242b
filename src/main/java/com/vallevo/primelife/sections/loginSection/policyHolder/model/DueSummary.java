/*
 * Carries the total due amount and total due late fee as strings. Gson fills the fields from the
 * JSON keys named in the annotations, and the setters can set or replace them afterwards.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.model;

import com.google.gson.annotations.SerializedName;

public class DueSummary {
    @SerializedName(value = "totaldueamount")
    private String totalDueAmount;
    @SerializedName(value = "totalduelatefee")
    private String totalDueLateFee;

    public String getTotalDueAmount() {
        return totalDueAmount;
    }

    public String getTotalDueLateFee() {
        return totalDueLateFee;
    }

    public void setTotalDueAmount(String totalDueAmount) {
        this.totalDueAmount = totalDueAmount;
    }

    public void setTotalDueLateFee(String totalDueLateFee) {
        this.totalDueLateFee = totalDueLateFee;
    }
}
