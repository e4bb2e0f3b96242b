/*
 * Turns a form-1 or form-2 data object into the Gson JsonObject sent as a POST body, and which
 * properties it holds depends on the constructor called. The object is built once in the
 * constructor, and getRequestJson hands back that same instance, so edits made through it change
 * the body.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter;

import com.google.gson.JsonObject;
import com.vallevo.primelife.base.BaseJsonRequestHelper;
import com.vallevo.primelife.model.BasicForm1Data;
import com.vallevo.primelife.model.BasicForm2Data;
import com.vallevo.primelife.utility.Utility;

public class BasicFormSubmitRequestHelper implements BaseJsonRequestHelper {
    JsonObject requestJson;

    public BasicFormSubmitRequestHelper(BasicForm1Data postBasicForm1Request) {
        requestJson = new JsonObject();
        // Here policyId is converted to a number by Utility.getIntFromString, while form 2 sends
        // its policyId unchanged; string fields that are null become JSON null through Gson's
        // addProperty.
        requestJson.addProperty("policyId", Utility.getIntFromString(postBasicForm1Request.getPolicyId()));
        requestJson.addProperty("productId", postBasicForm1Request.getProductId());
        requestJson.addProperty("personId", postBasicForm1Request.getPersonId());
        requestJson.addProperty("genderId", postBasicForm1Request.getGenderId());
        requestJson.addProperty("firstName", postBasicForm1Request.getFirstName());
        requestJson.addProperty("middleName", postBasicForm1Request.getMiddleName());
        requestJson.addProperty("lastName", postBasicForm1Request.getLastName());
        requestJson.addProperty("dateType", postBasicForm1Request.getDateType());
        requestJson.addProperty("dateOfBirthAD", postBasicForm1Request.getDateOfBirthAD());
        requestJson.addProperty("dateOfBirthBS", postBasicForm1Request.getDateOfBirthBS());
        requestJson.addProperty("mobile", postBasicForm1Request.getMobile());
        requestJson.addProperty("age", postBasicForm1Request.getAge());
        requestJson.addProperty("formStep", postBasicForm1Request.getFormStep());
        requestJson.addProperty("username", postBasicForm1Request.getUsername());
        requestJson.addProperty("currentAddress", postBasicForm1Request.getCurrentAddress());
    }

    public BasicFormSubmitRequestHelper(BasicForm2Data postBasicForm2Data) {
        requestJson = new JsonObject();

        requestJson.addProperty("districtCode", postBasicForm2Data.getDistrictCode());
        requestJson.addProperty("occupationId", postBasicForm2Data.getOccupationId());
        requestJson.addProperty("qualificationId", postBasicForm2Data.getQualificationId());

        // Height becomes a nested object, for example feet 5 and inch 8 give
        // "heightInFeetInch":{"feet":5,"inch":8}, so getHeight() must not be null.
        JsonObject object = new JsonObject();
        object.addProperty("feet", postBasicForm2Data.getHeight().getFeet());
        object.addProperty("inch", postBasicForm2Data.getHeight().getInch());
        requestJson.add("heightInFeetInch", object);
        // Weight goes under weightInKg as given, and nothing here converts units.
        requestJson.addProperty("weightInKg", postBasicForm2Data.getWeight());
        requestJson.addProperty("bmi", postBasicForm2Data.getBmi());
        requestJson.addProperty("formStep", postBasicForm2Data.getFormStep());
        requestJson.addProperty("username", postBasicForm2Data.getUserName());
        requestJson.addProperty("policyId", postBasicForm2Data.getPolicyId());
    }

    @Override
    public JsonObject getRequestJson() {
        // Returns the live object, not a copy.
        return requestJson;
    }
}
