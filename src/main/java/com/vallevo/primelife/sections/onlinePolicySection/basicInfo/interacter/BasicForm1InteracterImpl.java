/*
 * Carries out the first basic-information form's operations, either by handing lookups to the
 * Repository or by sending requests through apiRequest, then turns the replies into typed callback
 * results. Plan and gender lists come back with a placeholder entry at index 0 for the picker.
 * Saving the form, resolving a reference code and checking a new proposal each write the server's
 * return id into SharedPreferencePolicyFormData. getSavedReturnId reads that id back, and
 * fetchFormDataFromServer copies it into the rebuilt form; clearPolicyDataFromLocalStorage wipes
 * the store. Replies parsed in this class count as successful only when their code equals
 * ResponseCode.SUCCESS; otherwise the reply's message becomes the error.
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
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.BasicForm1Data;
import com.vallevo.primelife.model.BasicForm1ResponseData;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CheckNewProposal;
import com.vallevo.primelife.model.Gender;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.OnlinePolicyCompareProduct;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ReferenceCodeResponse;
import com.vallevo.primelife.model.interfaces.BasicForm1Response;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sharedPreference.SharedPreferencePolicyFormData;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BasicForm1InteracterImpl extends BaseInteractorImpl
        implements BasicForm1Interacter<List<IOnlineComparePolicyProduct>, List<IGender>, UserDob, BasicForm1Response, ReferenceCodeResponse, String, BasicForm1Data> {
    Repository repository;
    /**
     * Preference store shared by every method here; it holds the return id and, after a successful
     * save, the submitted form with its age, date-of-birth, gender and product fields.
     */
    SharedPreferencePolicyFormData sharedPreferencePolicyForm;

    public BasicForm1InteracterImpl(Context context, ApiRequest apiRequest, Repository repository) {
        super(context, apiRequest);
        this.repository = repository;
        sharedPreferencePolicyForm = new SharedPreferencePolicyFormData(context);
    }

    @Override
    public void fetchOnlineCompareProducts(ProductRequestParams productRequestParams, String url, Callback<List<IOnlineComparePolicyProduct>> callback) {

        repository.fetchOnlineCompareProducts(productRequestParams, url, new Callback<List<IOnlineComparePolicyProduct>>() {
            @Override
            public void onSuccess(List<IOnlineComparePolicyProduct> productList) {
                // Prepends a placeholder with id 0 so that position 0 of the plan list is the
                // prompt; the repository's list is changed in place, so it must be mutable.
                productList.add(0, new OnlinePolicyCompareProduct(0, "Select Plan"));
                callback.onSuccess(productList);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void fetchGendersProductWise(GenderRequestParam onGenderUrlParams, String url, Callback<List<IGender>> callback) {
        repository.fetchGendersProductWise(onGenderUrlParams, url, new Callback<List<IGender>>() {
            @Override
            public void onSuccess(List<IGender> genderList) {
                // Same placeholder rule as for plans: a gender with id 0 takes index 0 of the list
                // and moves every real gender up one position.
                genderList.add(0, new Gender(0, "Select Gender"));
                callback.onSuccess(genderList);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void calculateAge(CalculateAgeParams calculateAgeParams, String url, Callback<UserDob> callback) {
        // Passes straight through with the caller's own callback, so no placeholder or
        // post-processing is applied to the age result.
        repository.calculateAge(calculateAgeParams, url, callback);
    }

    @Override
    public void saveUserData(BasicForm1Data postBasicForm1Request, String url, Callback<BasicForm1Response> callback) {
        // Builds the JSON body from the form-1 fields; the helper also converts policyId to a
        // number.
        BasicFormSubmitRequestHelper helper = new BasicFormSubmitRequestHelper(postBasicForm1Request);

        apiRequest.postRequest(url, ApiRequestHelper.getPolicyCompareHeader(), helper.getRequestJson(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonresponse) {

                // A reply with the success code but no data ends in ServerException; any other
                // code turns the server's message into a plain Exception.
                if (jsonresponse.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    if (jsonresponse.has("data")) {

                        BasicForm1ResponseData form1ResponseData = GsonUtils.fromJson(jsonresponse.get("data").toString(), BasicForm1ResponseData.class);
                        // The caller is notified before the preference writes below run, so work
                        // done inside onSuccess does not yet see this save's values in the store.
                        callback.onSuccess(form1ResponseData);
                        // A return id of "0" is stored as empty
                        sharedPreferencePolicyForm.setReturnId(!"0".equals(form1ResponseData.getReturnId()) ? form1ResponseData.getReturnId() : "");
                        // The whole submitted form is stored as JSON, alongside the separate
                        // fields written next.
                        sharedPreferencePolicyForm.setBasicFormForm1Data(GsonUtils.toJson(postBasicForm1Request));
                        sharedPreferencePolicyForm.setDobType(postBasicForm1Request.getDateType());
                        sharedPreferencePolicyForm.setUserAge(postBasicForm1Request.getAge());
                        // Stores one date of birth: the AD date, unless it is empty after
                        // Utility.filterNull, in which case the BS date; an empty AD date with a
                        // BS date set therefore stores the BS date.
                        sharedPreferencePolicyForm.setDob(Utility.filterNull(postBasicForm1Request.getDateOfBirthAD()).isEmpty() ? postBasicForm1Request.getDateOfBirthBS() : postBasicForm1Request.getDateOfBirthAD());
                        sharedPreferencePolicyForm.setGenderId(postBasicForm1Request.getGenderId());
                        sharedPreferencePolicyForm.setProductId(postBasicForm1Request.getProductId());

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
    public void fetchFormDataFromServer(PolicyRequestParam policyRequestParam, String formFetchUrl, Callback<BasicForm1Data> callback) {
        // Rebuilds form 1 from the server's personal-info record, but its first argument is the
        // locally saved return id rather than a field from that record.
        repository.fetchPersonalDataServer(policyRequestParam, formFetchUrl, new Callback<IPersonalInfoForm>() {

            @Override
            public void onSuccess(IPersonalInfoForm iPersonalInfoForm) {
                BasicForm1Data basicForm1Data = new BasicForm1Data(getSavedReturnId(),
                        iPersonalInfoForm.getProductId(),
                        iPersonalInfoForm.getPersonId(),
                        iPersonalInfoForm.getGenderId(),
                        iPersonalInfoForm.getFirstName(),
                        iPersonalInfoForm.getMiddleName(),
                        iPersonalInfoForm.getLastName(),
                        iPersonalInfoForm.getDobType(),
                        iPersonalInfoForm.getDobInAD(),
                        iPersonalInfoForm.getDonInBS(),
                        iPersonalInfoForm.getMobileNo(),
                        iPersonalInfoForm.getAge(),
                        iPersonalInfoForm.getCurrentAddress(), 0);

                callback.onSuccess(basicForm1Data);

            }


            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public String getSavedReturnId() {

        // Reads whichever id was last written by saveUserData, fetchUserPolicyIdAndFormStep or
        // checkNewProposal.
        return sharedPreferencePolicyForm.getReturnId();
    }

    @Override
    public void fetchUserPolicyIdAndFormStep(String referenceCode, String url, Callback<ReferenceCodeResponse> callback) {
        try {
            // The reference code is URL-encoded as UTF-8, so a code such as "AB 12" is sent as
            // ?referenceCode=AB+12.
            url = url + "?" + "referenceCode" + "=" + URLEncoder.encode(referenceCode, "UTF-8");
            apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonresponse) {

                    if (jsonresponse.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        ReferenceCodeResponse response;
                        response = GsonUtils.fromJson(jsonresponse.get("data").toString(), ReferenceCodeResponse.class);
                        // The policy id from the reply becomes the stored return id, which later
                        // getSavedReturnId and fetchFormDataFromServer calls use.
                        sharedPreferencePolicyForm.setReturnId(response.getPolicyId());
                        callback.onSuccess(response);
                    } else {
                        callback.onError(new Exception(jsonresponse.get("message").getAsString()));
                    }
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void clearPolicyDataFromLocalStorage() {
        sharedPreferencePolicyForm.clearAllData();
    }


    @Override
    public void checkNewProposal(CheckNewProposal checkNewProposal, String url, Callback<String> callback) {
        // Builds the query by hand: the product id is appended raw, while each other value goes
        // through String.valueOf and then encodeParam.
        String finalUrl = url + "?" + "productId" + "=" + checkNewProposal.getProductId() + "&" + "dateOfBirthAD" + "=" + encodeParam(String.valueOf(checkNewProposal.getDateOfBirthAD())) + "&" + "firstName" + "=" + encodeParam(String.valueOf(checkNewProposal.getFirstName())) + "&" + "lastName" + "=" + encodeParam(String.valueOf(checkNewProposal.getLastName())) + "&" + "mobile" + "=" + encodeParam(String.valueOf(checkNewProposal.getMobileNumber()));
        // middleName is added only when it is non-null and non-empty, so a blank middle name
        // leaves the parameter out entirely.
        if (checkNewProposal.getMiddleName() != null && !checkNewProposal.getMiddleName().isEmpty())
            finalUrl = finalUrl + "&" + "middleName" + "=" + encodeParam(checkNewProposal.getMiddleName());
        apiRequest.getRequest(finalUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonresponse) {
                if (jsonresponse.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    if (jsonresponse.has("data")) {
                        JsonObject object = jsonresponse.get("data").getAsJsonObject();
                        // Both returnId and dbMessage are read from the data object, and the
                        // stored return id is updated before the caller receives the message.
                        sharedPreferencePolicyForm.setReturnId(object.get("returnId").getAsString());
                        callback.onSuccess(object.get("dbMessage").getAsString());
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

    /**
     * URL-encodes a value as UTF-8, for example "first last" becomes "first+last", and returns the
     * value unencoded if the charset is unsupported.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
