package com.vallevo.primelife.model.interfaces;

import com.google.gson.JsonObject;

/**
 * A interface to get the json object
 */

public interface IJsonRequest {

    /**
     * Returns the request body as a Gson JsonObject.
     */
    JsonObject getJsonObject();
}
