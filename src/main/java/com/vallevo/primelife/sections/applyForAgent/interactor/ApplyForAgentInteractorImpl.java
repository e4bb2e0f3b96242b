/*
 * Implements the agent-application data layer over ApiRequest POST calls. saveDataInServer packs
 * the form into a nested request object inside the base parameters from
 * getRequestParamsWithDeviceToken, and it reports success only when the reply sets IsDbSuccess to
 * true. The three lookup fetches chain by code: states, then districts for a stateCode, then local
 * units for a districtCode. Each parses the JSON array into model objects and puts a placeholder
 * with id 0 at the front. fetchGender builds its list locally and answers before returning.
 */
package com.vallevo.primelife.sections.applyForAgent.interactor;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.DataReceivedCallback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.helper.DateValidator;
import com.vallevo.primelife.model.ApplyAgentRequest;
import com.vallevo.primelife.model.DistrictOther;
import com.vallevo.primelife.model.Gender;
import com.vallevo.primelife.model.LocalUnitOther;
import com.vallevo.primelife.model.StateOther;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.IState;
import com.vallevo.primelife.utility.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyForAgentInteractorImpl extends BaseInteractorImpl implements ApplyForAgentInteractor {
    public ApplyForAgentInteractorImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
    }

    @Override
    public void saveDataInServer(ApplyAgentRequest applyAgentData, final DataReceivedCallback callback) {
        // appending for api call
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("fullName",applyAgentData.getFullname());
        requestParams.addProperty("gender",Character.valueOf(applyAgentData.getGender()));
        // The date of birth goes only into the field that matches dobType, compared
        // case-insensitively with the enum name. Example: dobType "bs" puts the date in
        // dateOfBirthBS and sends dateOfBirthAD as JSON null, while "AD" fills dateOfBirthAD and
        // sends an empty string for dateOfBirthBS.
        requestParams.addProperty("dateOfBirthAD",applyAgentData.getDobType().equalsIgnoreCase(DateValidator.DATE_TYPE.AD.name())?applyAgentData.getDob():null);
        requestParams.addProperty("dateOfBirthBS",applyAgentData.getDobType().equalsIgnoreCase(DateValidator.DATE_TYPE.BS.name())?applyAgentData.getDob():"");
        requestParams.addProperty("mobileNo",applyAgentData.getMobile());
        requestParams.addProperty("email",applyAgentData.getEmail());
        requestParams.addProperty("profession",applyAgentData.getProfession());
        requestParams.addProperty("qualification",applyAgentData.getQualification());
        requestParams.addProperty("address",applyAgentData.getAddress());
        requestParams.addProperty("stateCode",applyAgentData.getState());
        requestParams.addProperty("districtCode",applyAgentData.getDistrict());

        requestParams.addProperty("localUnitCode",applyAgentData.getLocalUnit());
        requestParams.addProperty("wardNo",applyAgentData.getWardNo());
        requestParams.addProperty("nearestBranch",applyAgentData.getNearestBranch());

        JsonObject finalParams = getRequestParamsWithDeviceToken();

        // dobType and the nested request object sit at the top level, beside whatever
        // getRequestParamsWithDeviceToken supplies, not inside request.
        finalParams.addProperty("dobType",applyAgentData.getDobType());
        finalParams.add("request",requestParams);

        apiRequest.postRequest(apiUrlHelper.APPLY_FOR_AGENT, null, finalParams, new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // A reply that lacks IsDbSuccess, or has it false, counts as a failure; for
                // example, {"IsDbSuccess": false} yields the "Server Error" message.
                if (response.has("IsDbSuccess") && response.get("IsDbSuccess").getAsBoolean()) {
                    callback.onSuccess();
                } else {
                    callback.onError("Server Error");
                }
            }

            @Override
            public void onError(Exception e) {
                // Transport failures are reported with a fresh ServerException's message, not the
                // original exception's.
                callback.onError(new ServerException().getMessage());
            }
        });
    }

    @Override
    public void fetchStateFromServer(final Callback<List<IState>> callback) {
        JsonObject request = getRequestParamsWithDeviceToken();
        apiRequest.postRequest(apiUrlHelper.GET_ALL_STATES,null,request, new Callback<JsonArray>() {
            @Override
            public void onSuccess(JsonArray jsonArray) {
                List allStates = GsonUtils.getListFromJsonArray(jsonArray, StateOther.class);
                // Example: 7 parsed states become 8 entries with the placeholder at index 0. An
                // empty array yields NoDataException, so a caller never receives a list holding
                // only the placeholder.
                if(allStates.size() != 0){
                    allStates.add(0,new StateOther(0,"Select State"));
                    // The list is handled raw, and a new ArrayList copy of it is what reaches the
                    // callback as the typed list.
                    callback.onSuccess(new ArrayList<>(allStates));
                }
                else{
                    callback.onError(new NoDataException());

                }
            }

            @Override
            public void onError(Exception exception) {
                // Request errors are passed through unchanged here, unlike in saveDataInServer.
                callback.onError(exception);
            }
        });
    }

    @Override
    public void fetchDistrictFromServer(int state, final Callback<List<IDistrict>> callback) {
        JsonObject request = getRequestParamsWithDeviceToken();
        // The state code is the only filter added to the base parameters.
        request.addProperty("stateCode",state);
        apiRequest.postRequest(apiUrlHelper.GET_DISTRICTS,null,request, new Callback<JsonArray>() {
            @Override
            public void onSuccess(JsonArray jsonArray) {
                List districts = GsonUtils.getListFromJsonArray(jsonArray, DistrictOther.class);
                if(districts.size() != 0){
                    // Same rule as for states: the placeholder goes first, and an empty result
                    // becomes NoDataException.
                    districts.add(0,new DistrictOther(0,"Select District"));
                    callback.onSuccess(new ArrayList<>(districts));
                }else{
                    callback.onError(new NoDataException());
                }
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public void fetchLocalUnitsFromServer(int district, final Callback<List<ILocalUnit>> callback) {
        JsonObject request = getRequestParamsWithDeviceToken();
        // The district code is the only filter added to the base parameters.
        request.addProperty("districtCode",district);
        apiRequest.postRequest(apiUrlHelper.GET_LOCAL_UNITS,null,request, new Callback<JsonArray>() {
            @Override
            public void onSuccess(JsonArray jsonArray) {
                List units = GsonUtils.getListFromJsonArray(jsonArray, LocalUnitOther.class);
                if(units.size() != 0){
                    // Placeholder with id 0 first; an empty array becomes NoDataException instead.
                    units.add(0,new LocalUnitOther(0,"Select Local unit"));
                    callback.onSuccess(new ArrayList<>(units));
                }else{
                    callback.onError(new NoDataException());
                }
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public void fetchGender(Callback<List<IGender>> callback) {
        // No server call: four fixed entries with id 0 as the placeholder, delivered to the
        // callback on the calling thread before the method returns.
        List<IGender> genders = new ArrayList<>();
        genders.add(new Gender(0,"Select Gender"));
        genders.add(new Gender(1,"Male"));
        genders.add(new Gender(2,"Female"));
        genders.add(new Gender(3,"Other"));
        callback.onSuccess(genders);
    }
}
