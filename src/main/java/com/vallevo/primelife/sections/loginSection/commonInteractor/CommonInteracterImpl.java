/*
 * Gets an access token by posting fixed credentials as a JSON body to the login API's TOKEN
 * endpoint and turning the JSON reply into a TokenResponse. The work is asynchronous: the caller's
 * Callback runs from inside the ApiRequestLogin callback, with onSuccess for a parsed token and
 * onError for a request, parsing or setup failure. Each call builds its request afresh, so the
 * class keeps no per-request state.
 */
package com.vallevo.primelife.sections.loginSection.commonInteractor;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.api.ApiUrlHelperForLogin;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.utility.GsonUtils;

public class CommonInteracterImpl implements CommonInteracter<TokenResponse> {

    private ApiRequestLogin  apiRequest;
    private ApiUrlHelperForLogin apiUrlHelper;

    public CommonInteracterImpl(ApiRequestLogin apiRequest) {
        this.apiRequest = apiRequest;
        this.apiUrlHelper = new ApiUrlHelperForLogin();
    }

    @Override
    public void fetchToken(final Callback<TokenResponse> callback) {
        try {

            // Credentials are created on every call and sent as the "username" and "password"
            // properties of the body.
            TokenCredentials tokenCredentials = new TokenCredentials();
            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("username", tokenCredentials.getUsername());
            requestBody.addProperty("password", tokenCredentials.getPassword());

            apiRequest.postRequest(apiUrlHelper.TOKEN, null, requestBody,new Callback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            try {
                                // A reply that cannot be mapped to TokenResponse is passed to
                                // onError, so the caller sees it as a failure instead of an
                                // exception escaping the network callback.
                                TokenResponse tokenResponse = GsonUtils.fromJson(result, TokenResponse.class);
                                callback.onSuccess(tokenResponse);
                            } catch (Exception e) {
                                onError(e);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            callback.onError(e);
                        }
                    }
            );
        } catch (Exception e) {
            // Failures while building or sending the request are also reported through
            // callback.onError.
            e.printStackTrace();
            callback.onError(e);
        }
    }
}
