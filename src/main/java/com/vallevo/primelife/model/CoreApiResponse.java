/*
 * Immutable wrapper carrying one session id string from the constructor.
 */
package com.vallevo.primelife.model;

public class CoreApiResponse {
    String sessionId;

    public CoreApiResponse(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
