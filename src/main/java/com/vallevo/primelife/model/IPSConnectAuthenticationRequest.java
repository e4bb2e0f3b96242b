/*
 * Outgoing payload assembled by one eleven-argument constructor and serialized by Gson under the
 * annotated keys. Every value is a String, including the amounts and the installment number.
 * Whatever text the caller passes is therefore sent unchanged as a JSON string.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

public class IPSConnectAuthenticationRequest {

    /**
     * The token argument is written under the key txnId.
     */
    @SerializedName("txnId")
    private String token;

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
     * uniqueKey is carried here as in the eSewa request, but the Khalti request has no such field.
     */
    @SerializedName("uniqueKey")
    private String uniqueKey;

    public IPSConnectAuthenticationRequest(String token, String paidAmount, String totalAmount, String premiumAmount, String lateFee, String sessionId, String policyNo, String installmentNo, String assuredName, String productName, String uniqueKey) {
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
        this.uniqueKey = uniqueKey;
    }
}
