package com.vallevo.primelife.model;

/**
 * A payment method of GetPaymentMethods; the name ("Self Pay", "Khalti") picks the flow, the
 * display name is shown.
 */
public class PaymentMethod {
    private int paymentMethodId;
    private String paymentMethodName;
    private String paymentMethodDisplayName;

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public String getPaymentMethodDisplayName() {
        return paymentMethodDisplayName;
    }
}
