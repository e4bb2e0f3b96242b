package com.vallevo.primelife.model;

/**
 * The payment saved for a policy (GetPaymentDetails); an empty or "0" transaction id means unpaid.
 */
public class PaymentDetail {
    private int paymentId;
    private String transactionId;
    private double payAmount;

    public int getPaymentId() {
        return paymentId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public double getPayAmount() {
        return payAmount;
    }
}
