/*
 * Wraps one district code as a request parameter, fixed at construction.
 */
package com.vallevo.primelife.model;

public class LocalUnitRequest {

    int districtCode;

    public LocalUnitRequest(int districtCode) {
        this.districtCode = districtCode;
    }

    public int getDistrictCode() {
        return districtCode;
    }
}
