/*
 * Wraps a single flag telling whether a previous insurance exists; the constructor sets it and the
 * setter can overwrite it later.
 */
package com.vallevo.primelife.model;

public class CheckPreviousResponse {
    boolean previousInsuranceExist;

    public CheckPreviousResponse(boolean previousInsuranceExist) {
        this.previousInsuranceExist = previousInsuranceExist;
    }

    public boolean isPreviousInsuranceExist() {
        return previousInsuranceExist;
    }

    public void setPreviousInsuranceExist(boolean previousInsuranceExist) {
        this.previousInsuranceExist = previousInsuranceExist;
    }
}
