/*
 * Gson target for one policy payment record, with capitalised JSON keys. Every value, including
 * ids, installment numbers and the added-on time, is kept as unparsed text.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

public class PolicyPaymentResponse {
    @SerializedName("PolicyPaymentId")
    private String policyPaymentId;

    @SerializedName("PolicyNo")
    private String policyNo;

    @SerializedName("TransactionId")
    private String transactionId;

    @SerializedName("PaymentMethod")
    private String paymentMethod;

    @SerializedName("InstallmentNo")
    private String installmentNo;

    @SerializedName("PaidInstallment")
    private String paidInstallment;

    /**
     * Kept as the raw string from the response; no date parsing happens here.
     */
    @SerializedName("AddedOn")
    private String addedOn;

    public String getPolicyNo() {
        return policyNo;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getPolicyPaymentId() {
        return policyPaymentId;
    }

    public String getInstallmentNo() {
        return installmentNo;
    }

    public String getAddedOn() {
        return addedOn;
    }
}
