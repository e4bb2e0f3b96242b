/*
 * Mutable record of a paid installment behind IPaidInstallment. Its setters store strings that the
 * getters return unchanged, with no parsing or checks. Some interface names map to differently
 * named fields, so getAmount reads what setAmount stored and getPaymentDate reads what
 * setAddedOnDate stored. Unlike DueInstallment it is not Parcelable, and equality is Object's
 * identity check.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.model;

public class Installment implements IPaidInstallment {
    private String installmentNo;
    private String receiptNo;
    private String dueDate;
    private String paidAmount;
    private String receiptIssuedOn;
    private String paymentMethod;
    private String transactionId;
    private String addedOnDate;
    private String receiptDate;
    private String lateFee;
    private String basicPremium;
    private String riderPremium;
    private String premium;
    private String collectionType;
    private String policyNo;

    @Override
    public String getInstallmentNo() {
        return installmentNo;
    }

    @Override
    public String getReceiptNo() {
        return receiptNo;
    }

    /**
     * Returns the value passed to setAmount, which is kept in the paidAmount field.
     */
    @Override
    public String getAmount() {
        return paidAmount;
    }

    @Override
    public String getDueDate() {
        return dueDate;
    }

    @Override
    public String getReceiptDate() {
        return receiptDate;
    }

    /**
     * The payment date is whatever setAddedOnDate stored. receiptDate is a separate field, filled
     * only by setReceiptDate.
     */
    @Override
    public String getPaymentDate() {
        return addedOnDate;
    }

    @Override
    public String getTransactionID() {
        return transactionId;
    }

    @Override
    public String getPaymentMethod() {
        return paymentMethod;
    }

    @Override
    public String getPremium() {
        return premium;
    }

    @Override
    public String getLateFee() {
        return lateFee;
    }

    @Override
    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setInstallmentNo(String installmentNo) {
        this.installmentNo = installmentNo;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptIssuedOn(String receiptIssuedOn) {
        this.receiptIssuedOn = receiptIssuedOn;
    }

    public void setAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setLateFee(String lateFee) {
        this.lateFee = lateFee;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    @Override
    public void setTransactionID(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * The value stored here is what getPaymentDate returns.
     */
    @Override
    public void setAddedOnDate(String addedOnDate) {
        this.addedOnDate = addedOnDate;
    }
}
