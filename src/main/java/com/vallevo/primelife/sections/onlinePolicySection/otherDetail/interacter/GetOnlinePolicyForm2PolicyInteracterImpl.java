/*
 * Implements the second policy form's calls on the base interactor. Loading and saving previous
 * insurance go through the repository, and the save sends the form's JSON object.
 * initializeCoreApi and checkPreviousInsurance build GET URLs with query parameters and send them
 * with the policy-compare header. They unwrap the response envelope themselves, turning an
 * unsuccessful code or an unexpected shape into an error on the callback.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.ResponseCode;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.CheckPreviousInsuranceRequest;
import com.vallevo.primelife.model.CheckPreviousResponse;
import com.vallevo.primelife.model.CoreApiResponse;
import com.vallevo.primelife.model.PolicyRegistrationForm2;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.utility.GsonUtils;

public class GetOnlinePolicyForm2PolicyInteracterImpl extends BaseComparePolicyPolicyInteracterImpl implements GetOnlinePolicyForm2PolicyInteracter<PolicyRegistrationForm2, CoreApiResponse, CheckPreviousResponse, Object> {

    public GetOnlinePolicyForm2PolicyInteracterImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
    }

    @Override
    public void getPreviousInsuranceByPolicyId(PolicyRequestParam policyRequestParam, String url, Callback<PolicyRegistrationForm2> callback) {
        repository.fetchPreviousInsuranceByPolicyId(policyRequestParam, url, callback);
    }

    @Override
    public void initializeCoreApi(PolicyRequestParam policyRequestParam, String url, final Callback<CoreApiResponse> callback) {
        // For a url of base and policy id 42 the request targets base?policyId=42; the value is
        // appended without URL encoding.
        String coreApiUrl = url + "?policyId=" + policyRequestParam.getPolicyId();
        apiRequest.getRequest(coreApiUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The outer envelope must carry a code equal to ResponseCode.SUCCESS; otherwise
                // its "message" string becomes the error text.
                if (data.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    if (data.get("data") != null) {
                        // The payload is nested: the envelope's data object holds another data
                        // object, which carries responseCode. That inner object is parsed whole
                        // into CoreApiResponse only when the code equals "000", ignoring case.
                        JsonObject coreData = data.get("data").getAsJsonObject();
                        if (coreData.get("data").getAsJsonObject().get("responseCode").getAsString().equalsIgnoreCase("000")) {
                            callback.onSuccess(GsonUtils.fromJson(coreData.get("data").toString(), CoreApiResponse.class));
                        } else {
                            // Any other core response code is reported as a generic Server Error
                            // that does not include the code itself.
                            callback.onError(new Exception("Server Error"));
                        }

                    } else {
                        callback.onError(new Exception("Server Error"));
                    }
                } else {
                    callback.onError(new Exception(data.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception anError) {
                callback.onError(anError);
            }
        });
    }

    @Override
    public void checkPreviousInsurance(CheckPreviousInsuranceRequest checkPreviousInsuranceRequest, String url, final Callback<CheckPreviousResponse> callback) {
        // Both ids go into the query string, for example ?policyId=42&sessionId=abc after the url;
        // neither value is URL encoded.
        String requestUrl = url + "?policyId=" + checkPreviousInsuranceRequest.getPolicyId() + "&sessionId=" + checkPreviousInsuranceRequest.getSessionId();
        apiRequest.getRequest(requestUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                if (data.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    JsonObject response = data.get("data").getAsJsonObject();
                    // A data object without responseCode counts as a ServerException rather than
                    // as either answer.
                    if (response.has("responseCode")) {
                        // Only ResponseCode.NO_PREVIOUS_INSURANCE maps to false; any other numeric
                        // responseCode yields true.
                        if (response.get("responseCode").getAsInt() == ResponseCode.NO_PREVIOUS_INSURANCE) {
                            callback.onSuccess(new CheckPreviousResponse(false));
                        } else {
                            callback.onSuccess(new CheckPreviousResponse(true));
                        }
                    } else {
                        callback.onError(new ServerException());
                    }
                } else {
                    callback.onError(new Exception(data.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }


    @Override
    public void savePreviousInsurance(PolicyRegistrationForm2 policyRegistrationForm2, String url, Callback<Object> callback) {
        // Saving uses the same repository call as the first form, with this form's JSON object.
        repository.saveUserDataInServer(policyRegistrationForm2.getJsonObject(), url, callback);
    }
}
