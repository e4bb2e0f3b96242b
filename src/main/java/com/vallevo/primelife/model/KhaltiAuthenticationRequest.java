/*
 * Outgoing payload of ten string values, built by one constructor and written by Gson under the
 * annotated keys. Each field name matches its key, including token.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

public class KhaltiAuthenticationRequest {

    @SerializedName("token")
    private String token;
    /**
     * Amounts are strings, so the caller decides their text format: for example, "500" or "500.00"
     * is sent exactly as passed.
     */
    @SerializedName("paidAmount")
    private String paidAmount;
    @SerializedName("totalAmount")
    private String totalAmount;
    @SerializedName("premiumAmount")
    private String premiumAmount;
    @SerializedName("lateFee")
    private String lateFee;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("policyNo")
    private String policyNo;
    @SerializedName("installmentNo")
    private String installmentNo;
    @SerializedName("assuredName")
    private String assuredName;
    @SerializedName("productName")
    private String productName;

    /**
     * The constructor makes no null or format checks; null arguments are simply stored as null.
     */
    public KhaltiAuthenticationRequest(String token, String paidAmount, String totalAmount, String premiumAmount, String lateFee, String sessionId, String policyNo, String installmentNo, String assuredName, String productName) {
        this.token = token;
        this.paidAmount = paidAmount;
        this.totalAmount = totalAmount;
        this.premiumAmount = premiumAmount;
        this.lateFee = lateFee;
        this.sessionId = sessionId;
        this.policyNo = policyNo;
        this.installmentNo = installmentNo;
        this.assuredName = assuredName;
        this.productName = productName;
    }

}
