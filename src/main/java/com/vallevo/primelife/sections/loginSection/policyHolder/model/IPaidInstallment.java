/*
 * View of a paid installment as strings. Unlike the due view it is not Parcelable, and its setters
 * let callers fill in the payment method, transaction id and added-on date after the object is
 * created.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.model;

public interface IPaidInstallment {

    String getInstallmentNo();
    String getReceiptNo();

    String getDueDate();
    String getReceiptDate();
    String getPaymentDate();

    String getAmount();
    String getPremium();
    String getTransactionID();
    String getPaymentMethod();
    String getLateFee();

    void setPaymentMethod(String paymentMethod);
    void setTransactionID(String transactionId);
    void setAddedOnDate(String addedOnDate);
}
