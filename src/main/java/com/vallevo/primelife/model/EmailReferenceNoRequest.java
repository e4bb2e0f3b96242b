/*
 * Immutable request holder carrying one policy id string, set only by the constructor.
 */
package com.vallevo.primelife.model;

public class EmailReferenceNoRequest {

    String policyId;

    public EmailReferenceNoRequest(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyId() {
        return policyId;
    }
}
