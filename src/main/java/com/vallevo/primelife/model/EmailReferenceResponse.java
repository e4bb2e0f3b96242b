/*
 * Immutable pair of a reference code and an email address, set once in the constructor and read
 * back through two getters.
 */
package com.vallevo.primelife.model;

public class EmailReferenceResponse {
    String referenceCode;
    String email;

    public EmailReferenceResponse(String referenceCode, String email) {
        this.referenceCode = referenceCode;
        this.email = email;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getEmail() {
        return email;
    }
}
