/*
 * Deserialization target: Gson fills token from the JSON key Result and id from the key Id, and
 * neither field has a setter.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

public class IPSConnectTokenResponse {

    @SerializedName("Result")
    private String token;

    @SerializedName("Id")
    private String id;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }
}
