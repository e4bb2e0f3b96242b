package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every login API reply carries; "0" is success.
 */
public class BaseLoginResponse {
    @SerializedName("response_code")
    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
