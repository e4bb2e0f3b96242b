/*
 * Fetches one policy's registration details from the server and turns the JSON reply into a
 * PolicyDetailForRegistration. The outcome is reported through the caller's callback. The API
 * client and the policy-id lookup are both inherited, since neither is declared here.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.policyDetailDialog;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.ResponseCode;
import com.vallevo.primelife.model.PolicyDetailForRegistration;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.BaseComparePolicyPolicyInteracterImpl;
import com.vallevo.primelife.utility.GsonUtils;

public class PolicyDetailDialogInteractorImpl extends BaseComparePolicyPolicyInteracterImpl implements PolicyDetailDialogInteractor<PolicyDetailForRegistration> {

    public PolicyDetailDialogInteractorImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
    }

    @Override
    public void getPolicyDetailForRegistrationPage(PolicyRequestParam policyRequestParam, String url, final Callback<PolicyDetailForRegistration> callback) {
        // The id is appended as a query parameter. For example, a base url ending in /detail with
        // policy id 42 becomes /detail?policyId=42.
        url = url + "?policyId=" + policyRequestParam.getPolicyId();
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // There are three outcomes. A success code with non-null data is parsed and
                // delivered. A success code with absent or JSON-null data becomes a "Server Error"
                // exception. Any other code raises an exception carrying the server's message
                // field. Transport errors are passed through unchanged in onError.
                if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    if(jsonObject.get("data") != null && !jsonObject.get("data").isJsonNull()) {
                        PolicyDetailForRegistration policies = (PolicyDetailForRegistration) GsonUtils.fromJson(jsonObject.get("data").toString(), PolicyDetailForRegistration.class);
                        callback.onSuccess(policies);
                    }else{
                        callback.onError(new Exception("Server Error"));
                    }
                } else {
                    callback.onError(new Exception(jsonObject.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }
}
