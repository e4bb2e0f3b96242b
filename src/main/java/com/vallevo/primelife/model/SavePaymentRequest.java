/*
 * Builds the JSON body for saving a payment by taking the object produced by the superclass
 * getJsonObject and adding payment fields to it. Callers fill the form step, payment method,
 * policy id, transaction id, payment id and amount through the constructor or setters before
 * calling getJsonObject.
 */
package com.vallevo.primelife.model;

import com.google.gson.JsonObject;
import com.vallevo.primelife.model.interfaces.IJsonRequest;
import com.vallevo.primelife.utility.Utility;

public class SavePaymentRequest extends BasicPolicyCompareRequest implements IJsonRequest {


    public SavePaymentRequest(int formStep, PaymentMethod paymentMethod) {
        this.formStep = formStep;
        this.paymentMethod = paymentMethod;
    }

    public SavePaymentRequest() {

    }

    private int formStep;

    private PaymentMethod paymentMethod;
    private String policyId;
    private String transactionId;
    private int paymentId;


    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setFormStep(int formStep) {
        this.formStep = formStep;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public int getFormStep() {
        return formStep;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    private double payAmount;

    /**
     * Starts from the superclass JSON so its properties are kept, then adds or overwrites the
     * payment keys below.
     */
    @Override
    public JsonObject getJsonObject() {
        JsonObject object = super.getJsonObject();

        // formStep is sent only when it is nonzero, so with the no-argument constructor's default
        // of 0 the key is left out entirely.
        if (formStep !=0 )
            object.addProperty("formStep", formStep);
        // A null paymentMethod sends 0 instead of throwing.
        object.addProperty("paymentMethodId", paymentMethod != null ? paymentMethod.getPaymentMethodId() : 0);

        // policyId is held as a String but sent as a number through Utility.getIntFromString, so
        // "125" goes out as 125.
        object.addProperty("policyId", Utility.getIntFromString(policyId));

        object.addProperty("payAmount", payAmount);
        // A null transactionId is added as a JSON null value.
        object.addProperty("transactionId", transactionId);
        object.addProperty("paymentId", paymentId);

        return object;
    }


}
