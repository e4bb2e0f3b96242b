/*
 * Holds a single int return id, set at construction and exposed read-only.
 */
package com.vallevo.primelife.model;

public class FormDataRequest {

    int returnId;

    public FormDataRequest(int returnId) {
        this.returnId = returnId;
    }

    public int getReturnId() {
        return returnId;
    }
}
