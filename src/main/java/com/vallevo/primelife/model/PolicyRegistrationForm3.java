/*
 * Holds a nominee's name, contact, relationship and address details for one step of a multi-step
 * policy registration and turns them into a JSON request body. The constructor takes the values
 * typed into the form, and setters add the policy id, nominee id, form step and the salutation and
 * gender titles afterwards. The INominee getters return the stored values as they are.
 * getJsonObject starts from the parent's JSON and adds only the fields that hold a value. No
 * method in this class assigns the state, district, local unit or relation name fields.
 */
package com.vallevo.primelife.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.IJsonRequest;
import com.vallevo.primelife.model.interfaces.INominee;

public class PolicyRegistrationForm3 extends BasicPolicyCompareRequest implements INominee, IJsonRequest {
    private int genderId;
    private int salutationId;
    private String firstName;
    private String middleName;
    private String lastName;
    private String mobile;
    private String email;
    private int relationId;
    /**
     * Stays 0 until setNomineeId is called, and is still written to the JSON at 0, unlike the
     * other numeric fields.
     */
    private int nomineeId;

    /**
     * Gson maps this field to the key "fatherName", the same key getJsonObject writes by hand at
     * the end.
     */
    @SerializedName("fatherName")
    private String fatherOrMotherName;
    private int stateCode;
    private int districtCode;
    private int localUnitCode;
    private int ward;
    private int formStep;
    /**
     * The salutation and gender titles are display text only and are never added to the JSON.
     */
    private String salutationTitle;
    private String genderTitle;
    private String policyId;
    private String stateName;
    private String districtName;
    private String localUnitName;
    private String relationName;

    /**
     * Each String argument that getJsonObject checks with isEmpty must be non-null, or that call
     * throws a NullPointerException.
     */
    public PolicyRegistrationForm3(int genderId, int salutationId, String firstName, String middleName,
                                   String lastName, String mobile, String email, int relationId,
                                   String fatherOrMotherName, int stateCode, int districtCode,
                                   int localUnitCode, int ward, int formStep) {
        this.genderId = genderId;
        this.salutationId = salutationId;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.mobile = mobile;
        this.email = email;
        this.relationId = relationId;
        this.fatherOrMotherName = fatherOrMotherName;
        this.stateCode = stateCode;
        this.districtCode = districtCode;
        this.localUnitCode = localUnitCode;
        this.ward = ward;
        this.formStep = formStep;
    }

    /**
     * Call this before getJsonObject; otherwise policyId goes out as a JSON null.
     */
    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setFormStep(int formStep) {
        this.formStep = formStep;
    }

    public void setNomineeId(int nomineeId) {
        this.nomineeId = nomineeId;
    }

    public void setSalutationTitle(String salutationTitle) {
        this.salutationTitle = salutationTitle;
    }

    @Override
    public int getSalutationId() {
        return this.salutationId;
    }

    @Override
    public String getSalutationTitle() {
        return this.salutationTitle;
    }

    @Override
    public String getFirstName() {
        return this.firstName;
    }

    @Override
    public String getMiddleName() {
        return this.middleName;
    }

    @Override
    public String getLastName() {
        return this.lastName;
    }


    @Override
    public int getGenderId() {
        return this.genderId;
    }

    public void setGenderTitle(String genderTitle) {
        this.genderTitle = genderTitle;
    }

    @Override
    public String getGenderTitle() {
        return this.genderTitle;
    }

    @Override
    public String getMobileNo() {
        return this.mobile;
    }

    @Override
    public int getRelationshipId() {
        return this.relationId;
    }

    @Override
    public String getEmailAddress() {
        return this.email;
    }

    @Override
    public String getNomineeFatherName() {
        return this.fatherOrMotherName;
    }

    @Override
    public int getStateCode() {
        return this.stateCode;
    }

    @Override
    public int getDistrictCode() {
        return this.districtCode;
    }

    @Override
    public int getLocalUnitId() {
        return this.localUnitCode;
    }

    @Override
    public int getWardNo() {
        return this.ward;
    }

    @Override
    public int getNomineeId() {
        return nomineeId;
    }
    @Override
    public String getState() {
        return this.stateName;
    }
    @Override
    public String getDistrict() {
        return this.districtName;
    }
    @Override
    public String getLocalUnit() {
        return this.localUnitName;
    }
    @Override
    public String getRelationship() {
        return this.relationName;
    }

    @Override
    public JsonObject getJsonObject() {
        // The parent builds the base object and this method appends to it, so any key repeated
        // here replaces the parent's value.
        JsonObject jsonObject=  super.getJsonObject();
        // policyId and nomineeId are added every time; Gson stores a null String as JsonNull.
        jsonObject.addProperty("policyId", this.policyId);
        jsonObject.addProperty("nomineeId", this.nomineeId);
        // Zero means "not chosen": genderId 0 leaves the key out, while genderId 2 adds
        // "genderId": 2.
        if (this.genderId != 0) {
            jsonObject.addProperty("genderId", this.genderId);
        }
        if (this.salutationId != 0) {
            jsonObject.addProperty("salutationId", this.salutationId);
        }
        // Empty strings are skipped, so a blank middle name sends no "middleName" key at all.
        if (!firstName.isEmpty()) {
            jsonObject.addProperty("firstName", this.firstName);
        }
        if (!middleName.isEmpty()) {
            jsonObject.addProperty("middleName", this.middleName);
        }
        if (!lastName.isEmpty()) {
            jsonObject.addProperty("lastName", this.lastName);
        }
        if (!mobile.isEmpty()) {
            jsonObject.addProperty("mobile", this.mobile);
        }
        if (!email.isEmpty()) {
            jsonObject.addProperty("email", this.email);
        }
        if (this.relationId != 0) {
            jsonObject.addProperty("relationId", this.relationId);
        }
        // The key is "fatherName" even though the value may be a mother's name, which keeps it
        // matching the SerializedName above.
        if (!fatherOrMotherName.isEmpty()) {
            jsonObject.addProperty("fatherName", this.fatherOrMotherName);
        }
        if (this.stateCode != 0) {
            jsonObject.addProperty("stateCode", this.stateCode);
        }
        if (this.districtCode != 0) {
            jsonObject.addProperty("districtCode", this.districtCode);
        }
        if (this.localUnitCode != 0) {
            jsonObject.addProperty("localUnitCode", this.localUnitCode);
        }
        if (this.ward != 0) {
            jsonObject.addProperty("ward", this.ward);
        }
        // A formStep of 0 is left out, so the step is sent only once it has been set to a non-zero
        // value.
        if (this.formStep != 0) {
            jsonObject.addProperty("formStep", this.formStep);
        }
        return jsonObject;

    }
}
