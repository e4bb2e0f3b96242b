/*
 * Outcome of a payment call, holding the IsDbSuccess flag and the DbMessage text, readable only
 * through getters.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse {

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("IsDbSuccess")
    private boolean IsDbSuccess;

    @SerializedName("DbMessage")
    private String message;

    public boolean isDbSuccess() {
        return IsDbSuccess;
    }


    public String getMessage() {
        return message;
    }


}
