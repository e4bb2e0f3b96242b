/*
 * Carries an SMS recipient and policy id along with a fixed username; only getters exist, so
 * values are set once at construction.
 */
package com.vallevo.primelife.model;

public class SmsRequest {

    String to;
    /**
     * Every request carries the username "android".
     */
    String username = "android";
    int policyId;

    public SmsRequest(String to, int policyId) {
        this.to = to;
        this.policyId = policyId;
    }

    public String getTo() {
        return to;
    }

    public int getPolicyId() {
        return policyId;
    }

    public String getUsername() {
        return username;
    }
}
