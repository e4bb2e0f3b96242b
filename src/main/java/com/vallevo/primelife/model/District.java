/*
 * Immutable district code and name implementing IDistrict, built directly in code with no JSON key
 * annotations.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IDistrict;

public class District implements IDistrict {
    int districtCode;
    String districtName;

    public District(int districtCode, String districtName) {
        this.districtCode = districtCode;
        this.districtName = districtName;
    }

    @Override
    public int getCode() {
        return districtCode;
    }

    @Override
    public String getDistrictName() {
        return districtName;
    }

    /**
     * Returns the name so widgets that render items through toString, such as an ArrayAdapter,
     * show the district name.
     */
    @Override
    public String toString() {
        return districtName;
    }
}
