/*
 * Builds the request body for the registration step about existing insurance on the person and the
 * spouse. Unlike PersonalInfo, getJsonObject starts from a fresh JsonObject instead of the
 * superclass's JSON, and the only inherited value it copies is username. The constructor sets the
 * two flags and the step, and setPolicyId must be called before serializing.
 */
package com.vallevo.primelife.model;

import com.google.gson.JsonObject;
import com.vallevo.primelife.model.interfaces.IJsonRequest;

public class PolicyRegistrationForm2 extends BasicPolicyCompareRequest implements IJsonRequest {
    /**
     * Defaults to 0, and 0 is sent as-is when no earlier insurance is chosen.
     */
    private int previousInsuranceId = 0;
    private boolean hasPersonInsurance;
    private boolean hasSpouseInsurance;
    private String policyId;
    private int formStep;

    /**
     * Does not set policyId, so getJsonObject throws until setPolicyId has supplied a numeric
     * string.
     */
    public PolicyRegistrationForm2(boolean hasPersonInsurance, boolean hasSpouseInsurance, int formStep){
        this.hasPersonInsurance = hasPersonInsurance;
        this.hasSpouseInsurance = hasSpouseInsurance;
        this.formStep = formStep;
    }

    public int getPreviousInsuranceId() {
        return previousInsuranceId;
    }

    public boolean isHasPersonInsurance() {
        return hasPersonInsurance;
    }

    public boolean isHasSpouseInsurance() {
        return hasSpouseInsurance;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setPreviousInsuranceId(int previousInsuranceId) {
        this.previousInsuranceId = previousInsuranceId;
    }

    public void setHasPersonInsurance(boolean hasPersonInsurance) {
        this.hasPersonInsurance = hasPersonInsurance;
    }

    public void setHasSpouseInsurance(boolean hasSpouseInsurance) {
        this.hasSpouseInsurance = hasSpouseInsurance;
    }

    public void setFormStep(int formStep) {
        this.formStep = formStep;
    }

    @Override
    public JsonObject getJsonObject(){
        JsonObject jsonObject = new JsonObject();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric policyId; "15" is
        // sent as the number 15.
        jsonObject.addProperty("policyId", Integer.valueOf(this.policyId));
        jsonObject.addProperty("previousInsuranceId", this.previousInsuranceId);
        jsonObject.addProperty("hasPersonInsurance", this.hasPersonInsurance);
        jsonObject.addProperty("hasSpouseInsurance", this.hasSpouseInsurance);
        // As in PersonalInfo, step 0 means unset, so the key is left out.
        if(this.formStep != 0){
            jsonObject.addProperty("formStep", formStep);
        }
        // username comes from BasicPolicyCompareRequest; if it is null, Gson stores a JSON null
        // under the key rather than omitting it.
        jsonObject.addProperty("username", this.username);
        return  jsonObject;
    }
}
