/*
 * Packs a date of birth in both AD and BS forms, the date type, the age and a policy id into a
 * JSON request body through getRequestParams. Values are fixed at construction.
 */
package com.vallevo.primelife.model;

import com.google.gson.JsonObject;

public class UserDOBSaveRequest  {

    String dateOfBirthAD;
    String dateOfBirthBS;
    String dateType;
    int age;
    String policyId;

    public UserDOBSaveRequest(String dateOfBirthAD,
                              String dateOfBirthBS,
                              String dateType,
                              int age,
                              String policyId) {
        this.dateOfBirthAD = dateOfBirthAD;
        this.dateOfBirthBS = dateOfBirthBS;
        this.dateType = dateType;
        this.age = age;
        this.policyId = policyId;
    }

    /**
     * Builds a new JsonObject on each call. A null string field is added as a JSON null value, age
     * goes out as a number, and policyId is sent as the string it was given, not converted to a
     * number.
     */
    public JsonObject getRequestParams() {
        JsonObject object = new JsonObject();
        object.addProperty("dateOfBirthAD", dateOfBirthAD);
        object.addProperty("dateOfBirthBS", dateOfBirthBS);
        object.addProperty("dateType", dateType);
        object.addProperty("age", age);
        object.addProperty("policyId", policyId);
        return object;
    }
}
