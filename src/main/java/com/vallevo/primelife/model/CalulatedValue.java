/*
 * Mutable holder for a payment frequency name with its payment value and discount amount, filled
 * through setters.
 */
package com.vallevo.primelife.model;

/**
 * Has only the implicit no-arg constructor, so the name stays null and both amounts stay 0.0 until
 * the setters are called.
 */
public class CalulatedValue {
    String paymentFrquencyName;
    double discountAmount;
    double paymentValue;

    public String getPaymentFrquencyName() {
        return paymentFrquencyName;
    }

    public void setPaymentFrquencyName(String paymentFrquencyName) {
        this.paymentFrquencyName = paymentFrquencyName;
    }

    public double getPaymentValue() {
        return paymentValue;
    }

    public void setPaymentValue(double paymentValue) {
        this.paymentValue = paymentValue;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }
}
