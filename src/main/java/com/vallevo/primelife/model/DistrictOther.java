/*
 * Follows the same IDistrict contract as District, but its fields carry the @SerializedName keys
 * DistrictCode and DistrictName so Gson can fill them from JSON.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.IDistrict;

public class DistrictOther implements IDistrict {
    @SerializedName("DistrictCode")
    int districtCode;
    @SerializedName("DistrictName")
    String districtName;

    public DistrictOther(int districtCode, String districtName) {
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
     * Returns the name so anything listing these objects through toString shows the district name
     * rather than an object reference.
     */
    @Override
    public String toString() {
        return districtName;
    }
}
