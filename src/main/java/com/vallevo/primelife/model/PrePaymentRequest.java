/*
 * Carries the details of a premium payment: the amount, policy and installment numbers, assured
 * and product names, payment method, token and unique key. Every value is set in the constructor,
 * and the class has no getters or setters. The SerializedName annotations fix the JSON keys that
 * Gson writes for each field.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

public class PrePaymentRequest {

    /**
     * The amount and installment number are kept as strings, so they are sent exactly as the
     * caller formatted them.
     */
    @SerializedName("paidAmount")
    private String paidAmount;

    @SerializedName("policyNo")
    private String policyNo;

    @SerializedName("installmentNo")
    private String installmentNo;

    @SerializedName("assuredName")
    private String assuredName;

    @SerializedName("productName")
    private String productName;

    @SerializedName("paymentMethod")
    private String paymentMethod;

    /**
     * The token and uniqueKey are passed through unchanged from the constructor arguments.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("uniqueKey")
    private String uniqueKey;

    public PrePaymentRequest(String paidAmount, String policyNo, String installmentNo, String assuredName, String productName,
                             String paymentMethod, String token, String uniqueKey) {
        this.paidAmount = paidAmount;
        this.policyNo = policyNo;
        this.installmentNo = installmentNo;
        this.assuredName = assuredName;
        this.productName = productName;
        this.paymentMethod = paymentMethod;
        this.token = token;
        this.uniqueKey = uniqueKey;
    }
}
