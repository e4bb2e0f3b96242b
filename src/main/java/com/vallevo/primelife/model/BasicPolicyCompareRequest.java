/*
 * Base for policy-compare requests; getJsonObject starts a JSON body that holds only the username.
 */
package com.vallevo.primelife.model;

import com.google.gson.JsonObject;

public class BasicPolicyCompareRequest {

    protected String username = "android";

    protected JsonObject getJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", username);
        return jsonObject;
    }
}
