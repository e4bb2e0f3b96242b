/*
 * Sends a GET request with the policy-compare header to the given URL for form-step data, typed as
 * a map from string keys to integer values.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;

import java.util.HashMap;

/**
 * Binds the callback result type to HashMap<String,Integer> and declares no state beyond what the
 * base class holds.
 */
public class BasicFormContainerInteraterImpl extends BaseInteractorImpl implements BasicFormContainerInterater<HashMap<String,Integer>> {

    public BasicFormContainerInteraterImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
    }

    @Override
    public void fetchFormStep(String url, Callback<HashMap<String,Integer>> callback) {
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonresponse) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
}
