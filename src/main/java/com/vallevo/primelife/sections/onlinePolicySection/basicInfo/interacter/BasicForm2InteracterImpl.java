/*
 * Carries out the second basic-information form's operations, some through its own Repository and
 * others as direct GET or POST calls on apiRequest, and hands typed results to callbacks. Picker
 * lists come back with a placeholder entry at index 0. A successful submit stores the server's
 * return id and the submitted form as JSON in SharedPreferencePolicyFormData. getUserPoliycId and
 * the no-argument fetchForm2Data read those values back, while fetchForm2Data with a request
 * rebuilds the form from the server's personal-info record instead.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.ResponseCode;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.comparePolicyRepo.Repository;
import com.vallevo.primelife.comparePolicyRepo.RepositoryImpl;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.BMI;
import com.vallevo.primelife.model.BasicForm2Data;
import com.vallevo.primelife.model.BasicForm2ResponseData;
import com.vallevo.primelife.model.District;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.Occupation;
import com.vallevo.primelife.model.OccupationRequestParam;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.Qualification;
import com.vallevo.primelife.model.QualificationRequestParam;
import com.vallevo.primelife.model.interfaces.BasicForm2Response;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IOccupation;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.IQualification;
import com.vallevo.primelife.sharedPreference.SharedPreferencePolicyFormData;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class BasicForm2InteracterImpl extends BaseInteractorImpl implements BasicForm2Interacter<List<IOccupation>
        , List<IQualification>
        , List<IDistrict>
        , BMI
        , BasicForm2Response
        , BasicForm2Data
        > {
    /**
     * Built in the constructor from the same apiRequest the base class receives, rather than
     * passed in.
     */
    private Repository repository;
    /**
     * Holds the return id and the saved form-2 JSON.
     */
    private SharedPreferencePolicyFormData sharedPreferencePolicyFormData;

    public BasicForm2InteracterImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
        repository = new RepositoryImpl(apiRequest);
        sharedPreferencePolicyFormData = new SharedPreferencePolicyFormData(context);
    }


    @Override
    public void fetchOccupations(OccupationRequestParam onOccupationUrlParams, String url, Callback<List<IOccupation>> callback) {

        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonresponse) {
                // This reply is judged by whether it has a data array, not by its code; without
                // one, the server's message becomes the error.
                if (jsonresponse.has("data")) {
                    List<IOccupation> occupationList = new ArrayList<IOccupation>();
                    occupationList.addAll(GsonUtils.getListFromJsonArray(jsonresponse.getAsJsonArray("data"), Occupation.class));
                    // The placeholder goes in only when real entries exist; an empty array yields
                    // NoDataException, so callers never get a list holding just the prompt.
                    if (occupationList.size() > 0) {
                        occupationList.add(0, new Occupation(0, "Select Occupation"));
                        callback.onSuccess(occupationList);
                    } else {
                        callback.onError(new NoDataException());
                    }
                } else {
                    callback.onError(new Exception(jsonresponse.get("message").getAsString()));
                }

            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }


    @Override
    public void fetchQualifications(QualificationRequestParam onQualificationRequestUrlParams, String url, Callback<List<IQualification>> callback) {
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonresponse) {
                // Same rules as fetchOccupations, written as an early return: a reply with no data
                // array reports the server's message as the error.
                if (!jsonresponse.has("data")) {
                    callback.onError(new Exception(jsonresponse.get("message").getAsString()));
                    return;
                }
                List<IQualification> qualificationList = new ArrayList<>();
                qualificationList.addAll(GsonUtils.getListFromJsonArray(jsonresponse.getAsJsonArray("data"), Qualification.class));
                if (qualificationList.size() > 0) {
                    // An empty array ends in NoDataException instead of a list holding only the
                    // prompt.
                    qualificationList.add(0, new Qualification(0, "Select Qualification"));
                    callback.onSuccess(qualificationList);
                } else {
                    callback.onError(new NoDataException());
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }


    @Override
    public void fetchDistricts(DistrictRequestParam districtRequestDistrictUrlParams, String url, Callback<List<IDistrict>> callback) {
        // The repository supplies the list, and the placeholder district with id 0 is inserted in
        // place at index 0, so that list must be mutable.
        repository.fetchDistricts(districtRequestDistrictUrlParams, url, new Callback<List<IDistrict>>() {
            @Override
            public void onSuccess(List<IDistrict> iDistricts) {
                iDistricts.add(0, new District(0, "Select District"));
                callback.onSuccess(iDistricts);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }


    @Override
    public void calculateBMI(String weight, int feetValue, int InchValue, String url, Callback<BMI> callback) {
        // Builds the query from the raw values; for example, weight "70", feet 5 and inch 8 give
        // ?weight=70&feet=5&inch=8, with weight appended unencoded.
        url = url + "?" +
                "weight" + "=" + weight +
                "&" + "feet" + "=" + feetValue +
                "&" + "inch" + "=" + InchValue;
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonresponse) {
                if (jsonresponse.has("data")) {
                    // The JSON text of the bmi element is parsed by Utility.getFloatFromString and
                    // wrapped in a BMI; a reply with no data gives NoDataException.
                    float bmi = Utility.getFloatFromString(jsonresponse.getAsJsonObject("data").get("bmi").toString());
                    callback.onSuccess(new BMI(bmi));
                } else {
                    callback.onError(new NoDataException());
                }

            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });

    }

    @Override
    public void submitBasicUserForm2Data(BasicForm2Data basicForm2Data, String url, Callback<BasicForm2Response> callback) {
        // The form-2 constructor of the helper nests height as a feet and inch object inside the
        // body.
        BasicFormSubmitRequestHelper helper = new BasicFormSubmitRequestHelper(basicForm2Data);

        apiRequest.postRequest(url, ApiRequestHelper.getPolicyCompareHeader(), helper.getRequestJson(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonresponse) {

                // A reply with the success code but no data is a ServerException; any other code
                // becomes an Exception carrying the server's message.
                if (jsonresponse.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    if (jsonresponse.has("data")) {
                        BasicForm2ResponseData form2ResponseData = GsonUtils.fromJson(jsonresponse.get("data").toString(), BasicForm2ResponseData.class);
                        // The caller is notified first; the return id and the local copy of the
                        // submitted form are written afterward.
                        callback.onSuccess(form2ResponseData);
                        sharedPreferencePolicyFormData.setReturnId(form2ResponseData.getReturnId());
                        saveDataLocally(basicForm2Data);
                    } else {
                        callback.onError(new ServerException());
                    }
                } else {
                    callback.onError(new Exception(jsonresponse.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void fetchForm2Data(PolicyRequestParam policyRequestParam, String formFetchUrl, Callback<BasicForm2Data> callback) {
        repository.fetchPersonalDataServer(policyRequestParam, formFetchUrl, new Callback<IPersonalInfoForm>() {

            @Override
            public void onSuccess(IPersonalInfoForm iPersonalInfoForm) {
                // Only district, occupation, qualification, height, weight and bmi come from the
                // server record; the last constructor argument is a fixed 1.
                BasicForm2Data basicForm2Data = new BasicForm2Data(iPersonalInfoForm.getDistrictCode(),
                        iPersonalInfoForm.getOccupationId(),
                        iPersonalInfoForm.getQualificationId(),
                        iPersonalInfoForm.getHeight(),
                        iPersonalInfoForm.getWeight(),
                        iPersonalInfoForm.getBmi(),
                        1

                );
                callback.onSuccess(basicForm2Data);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Reads the form-2 JSON written by saveDataLocally through a new preference wrapper on the
     * base class context and parses it back into BasicForm2Data; this overload is not part of the
     * interface.
     */
    public BasicForm2Data fetchForm2Data() {
        return GsonUtils.fromJson(new SharedPreferencePolicyFormData(context).getBasicForm2Data(), BasicForm2Data.class);
    }

    @Override
    public String getUserPoliycId() {
        // Returns the stored return id, which a successful submitBasicUserForm2Data in this class
        // sets.
        return sharedPreferencePolicyFormData.getReturnId();
    }

    @Override
    public void saveDataLocally(BasicForm2Data postBasicForm2Data) {
        // Serialises the whole form with Gson; the no-argument fetchForm2Data reverses this.
        sharedPreferencePolicyFormData.setBasicFormForm2Data(GsonUtils.toJson(postBasicForm2Data));
    }
}
