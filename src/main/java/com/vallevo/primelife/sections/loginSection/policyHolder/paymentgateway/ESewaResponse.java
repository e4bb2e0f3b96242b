/*
 * Holds a payment confirmation as Gson fills it: product id and total amount come straight from
 * fields, and the reference id is read from a nested "transactionDetails" object.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway;

import com.google.gson.annotations.SerializedName;

public class ESewaResponse {
    private String productId;
    private String totalAmount;

    public String getProductId() {
        return productId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    @SerializedName("transactionDetails")
    private TransactionDetail transactionDetail;

    /**
     * Returns "" when the nested object is absent, but null when it is present without a reference
     * id.
     */
    public String getReferenceId() {
        if (transactionDetail != null) {
            return transactionDetail.referenceId;
        } else {
            return "";
        }
    }

    private class TransactionDetail {
        private String referenceId;
    }

}
