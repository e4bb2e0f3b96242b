/*
 * Immutable pair of a policy id and a session id, both text, set once by the constructor and only
 * read afterwards.
 */
package com.vallevo.primelife.model;

public class CheckPreviousInsuranceRequest {
    String policyId;
    String sessionId;

    public CheckPreviousInsuranceRequest(String policyId, String sessionId) {
        this.policyId = policyId;
        this.sessionId = sessionId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
