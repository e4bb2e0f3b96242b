/*
 * Outgoing payload built in one call to a fourteen-argument constructor. Gson writes each private
 * field under the JSON key named in its annotation. The class has no getters or setters, so its
 * values are fixed at construction and reach the outside through serialization.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

public class EsewaAuthenticationRequest {

    /**
     * The token argument is sent under the key refId, not token, so the JSON name differs from the
     * field name.
     */
    @SerializedName("refId")
    private String token;
    @SerializedName("productId")
    private String productId;
    /**
     * Amounts are doubles, so Gson writes them as JSON numbers: for example, 500 becomes 500.0.
     * This differs from the string amounts in the IPSConnect and Khalti request classes.
     */
    @SerializedName("paidAmount")
    private double paidAmount;
    @SerializedName("totalAmount")
    private double totalAmount;
    @SerializedName("premiumAmount")
    private double premiumAmount;
    @SerializedName("lateFee")
    private double lateFee;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("policyNo")
    private String policyNo;
    /**
     * installmentNo is an int here and is written as a bare JSON number.
     */
    @SerializedName("installmentNo")
    private int installmentNo;
    @SerializedName("assuredName")
    private String assuredName;
    @SerializedName("productName")
    private String productName;
    @SerializedName("uniqueKey")
    private String uniqueKey;
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("merchantCode")
    private String merchantCode;

    public EsewaAuthenticationRequest(String token, String productId, double paidAmount, double totalAmount, double premiumAmount, double lateFee, String sessionId, String policyNo, int installmentNo, String assuredName, String productName, String uniqueKey, String merchantId, String merchantCode) {
        this.token = token;
        this.productId = productId;
        this.paidAmount = paidAmount;
        this.totalAmount = totalAmount;
        this.premiumAmount = premiumAmount;
        this.lateFee = lateFee;
        this.sessionId = sessionId;
        this.policyNo = policyNo;
        this.installmentNo = installmentNo;
        this.assuredName = assuredName;
        this.productName = productName;
        this.uniqueKey = uniqueKey;
        this.merchantId = merchantId;
        this.merchantCode = merchantCode;
    }
}
