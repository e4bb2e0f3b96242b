/*
 * Single-method contract for anything that can build a Gson JsonObject on demand.
 */
package com.vallevo.primelife.base;

import com.google.gson.JsonObject;

public interface BaseJsonRequestHelper {
    JsonObject getRequestJson();
}
