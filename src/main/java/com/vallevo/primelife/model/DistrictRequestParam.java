/*
 * Immutable request holder carrying one int, stateNo, set by the constructor.
 */
package com.vallevo.primelife.model;

public class DistrictRequestParam {
    private int stateNo;

    public DistrictRequestParam(int stateNo) {
        this.stateNo = stateNo;
    }

    public int getStateNo() {
        return stateNo;
    }
}
