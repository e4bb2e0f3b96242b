/*
 * Immutable: the policy, token, amount and payment id are set only by the constructor. Amount is a
 * double in paisa, a hundredth of a rupee, so 1,000 rupees is 100000.
 */
package com.vallevo.primelife.model;

/**
 * A Khalti checkout token to verify (VerifyAndSaveKhaltiPayment); amount in paisa.
 */
public class KhaltiPaymentDetail {
    private String policyId;
    private String token;
    private double amount;
    private int paymentId;

    public KhaltiPaymentDetail(String policyId, String token, double amount, int paymentId) {
        this.policyId = policyId;
        this.token = token;
        this.amount = amount;
        this.paymentId = paymentId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getToken() {
        return token;
    }

    public double getAmount() {
        return amount;
    }

    public int getPaymentId() {
        return paymentId;
    }
}
