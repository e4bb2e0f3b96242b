/*
 * Carries a policy id and a boolean verification status, both fixed at construction.
 */
package com.vallevo.primelife.model;

public class VerificationStatusRequest {

    int policyId;
    boolean status;

    public VerificationStatusRequest(int policyId, boolean status) {
        this.policyId = policyId;
        this.status = status;
    }

    public int getPolicyId() {
        return policyId;
    }

    public boolean isStatus() {
        return status;
    }
}
