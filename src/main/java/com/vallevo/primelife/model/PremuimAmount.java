/*
 * Pairs a payment frequency with its premium amount, discount and rider amount. All four values
 * are set in the constructor and read through getters; there are no setters. The premium is kept
 * as a String, while the discount is a float and the rider amount a double.
 */
package com.vallevo.primelife.model;

public class PremuimAmount {

    String paymentFreq;
    String premiumAmt;
    float discount;
    double riderAmount;

    public PremuimAmount(String paymentFreq, String premiumAmt, float discount, double riderAmount) {
        this.paymentFreq = paymentFreq;
        this.premiumAmt = premiumAmt;
        this.discount = discount;
        this.riderAmount = riderAmount;
    }

    public String getPaymentFreq() {
        return paymentFreq;
    }

    public String getPremiumAmt() {
        return premiumAmt;
    }

    public float getDiscount() {
        return discount;
    }

    public double getRiderAmount() {
        return riderAmount;
    }
}
