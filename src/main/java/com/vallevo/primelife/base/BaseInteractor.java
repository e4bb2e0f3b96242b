package com.vallevo.primelife.base;

import com.google.gson.JsonObject;

import org.json.JSONException;

/**
 * <p>Description: Base Interactor interface to create basic methods for Interactor.<br>
 *
 */
public interface BaseInteractor {

    public JsonObject getRequestParamsWithDeviceToken();
    /**
     * Variant of getRequestParamsWithDeviceToken that may throw JSONException while building
     * parameters.
     */
    public JsonObject getRequestParamsWithDeviceTokenAndLimit() throws JSONException;
}
