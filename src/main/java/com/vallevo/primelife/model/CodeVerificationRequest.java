/*
 * Immutable pairing of a numeric policy id with a verification code string; policyId is an int
 * here, unlike the String id in CheckPreviousInsuranceRequest.
 */
package com.vallevo.primelife.model;

public class CodeVerificationRequest {
    int policyId;
    String verificationCode;

    public CodeVerificationRequest(int policyId, String verificationCode) {
        this.policyId = policyId;
        this.verificationCode = verificationCode;
    }

    public int getPolicyId() {
        return policyId;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
