/*
 * Display names of the two payment options, kept as plain string constants.
 */
package com.vallevo.primelife.helper;

public class PaymentMethods {
    public static final String SELF_PAY   = "Self Pay";
    public static final String KHALTI_PAYMENT = "Khalti";//Khalti
}
