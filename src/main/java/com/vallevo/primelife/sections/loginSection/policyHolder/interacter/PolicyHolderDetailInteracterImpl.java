/*
 * Fetches policy-holder data over JSON. Policy lookup and premium detail first obtain a token from
 * the CommonInteracter. Only then do they post to the login endpoints with a bearer Authorization
 * header. Policy search and payment history post straight to the general endpoints without
 * headers. Each reply is mapped with GsonUtils into a model. A missing body, parse exception,
 * request failure or token failure is passed to the caller's onError.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.interacter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.ApiUrlHelperForLogin;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.LoginDetail;
import com.vallevo.primelife.model.PolicyHolderResponse;
import com.vallevo.primelife.model.PolicyPaymentResponse;
import com.vallevo.primelife.model.SearchPolicy;
import com.vallevo.primelife.sections.loginSection.commonInteractor.CommonInteracter;
import com.vallevo.primelife.sections.loginSection.commonInteractor.TokenResponse;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.PremiumDetail;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds the interface's result types to PolicyHolderResponse, PremiumDetail, SearchPolicy and a
 * list of PolicyPaymentResponse.
 */
public class PolicyHolderDetailInteracterImpl implements PolicyHolderDetailInteracter<PolicyHolderResponse, PremiumDetail, SearchPolicy, ArrayList<PolicyPaymentResponse>> {

    private ApiUrlHelper apiUrlHelper;
    private ApiRequest apiRequest;
    /**
     * Supplies the token that fetchDataFromServer and fetchPremiumDetail must obtain before each
     * request.
     */
    private CommonInteracter<TokenResponse> commonInteracter;

    /**
     * Login-side URL holder and request client, used only by the two token-protected calls.
     */
    private ApiUrlHelperForLogin apiUrlHelperLogin;
    private ApiRequestLogin apiRequestForLogin;

    /**
     * The raw CommonInteracter parameter is stored in the TokenResponse-typed field, so the caller
     * must pass one that yields TokenResponse.
     */
    public PolicyHolderDetailInteracterImpl(ApiRequestLogin apiRequestLogin, ApiRequest apiRequest, final CommonInteracter commonInteracter) {
        this.apiRequest = apiRequest;
        this.apiRequestForLogin = apiRequestLogin;
        apiUrlHelperLogin = new ApiUrlHelperForLogin();
        apiUrlHelper = new ApiUrlHelper();
        this.commonInteracter = commonInteracter;
    }

    @Override
    public void fetchDataFromServer(final LoginDetail login, final Callback<PolicyHolderResponse> holderResponseCallback) {
        commonInteracter.fetchToken(new Callback<TokenResponse>() {
            @Override
            public void onSuccess(final TokenResponse response) {
                final Map<String, String> header = new HashMap<>();
                // The header value is getBearer() followed directly by the token string; no
                // separator is added here, so any space must come from getBearer().
                header.put("Authorization", StringUtils.getBearer() + response.getTokenString());
                try {
                    JsonObject jsonBody = new JsonObject();
                    jsonBody.addProperty("policyNo", login.getLoginId());
                    jsonBody.addProperty("lastName", login.getLastName());
                    jsonBody.addProperty("birthYear", login.getDobData());
                    // Sent through the login client, not apiRequest, because this endpoint needs
                    // the Authorization header built above.
                    apiRequestForLogin.postRequest(apiUrlHelperLogin.FIND_POLICY, header, jsonBody,
                            new Callback<JsonObject>() {
                                @Override
                                public void onSuccess(final JsonObject jsonObject) {
                                    try {
                                        PolicyHolderResponse body = GsonUtils.fromJson(jsonObject.toString(), PolicyHolderResponse.class);
                                        if (body == null) {
                                            // A null mapping result is reported as NoDataException
                                            // instead of passing null to the caller.
                                            onError(new NoDataException());
                                        } else
                                            holderResponseCallback.onSuccess(body);
                                    } catch (Exception e) {
                                        onError(e);
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    holderResponseCallback.onError(e);
                                }
                            });
                } catch (Exception e) {
                    // Covers exceptions thrown while building or sending the request inside the
                    // token success path.
                    e.printStackTrace();
                    holderResponseCallback.onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                holderResponseCallback.onError(e);
            }
        });
    }

    @Override
    public void fetchPremiumDetail(final LoginDetail login, final Callback<PremiumDetail> holderResponseCallback) {

        commonInteracter.fetchToken(new Callback<TokenResponse>() {
            @Override
            public void onSuccess(final TokenResponse response) {
                final Map<String, String> header = new HashMap<>();
                // Built for each call from a freshly fetched token, never cached in a field.
                header.put("Authorization", StringUtils.getBearer() + response.getTokenString());
                try {
                    JsonObject jsonBody = new JsonObject();
                    jsonBody.addProperty("policyNo", login.getLoginId());
                    jsonBody.addProperty("lastName", login.getLastName());
                    jsonBody.addProperty("birthYear", login.getDobData());
                    apiRequestForLogin.postRequest(apiUrlHelperLogin.PREMIUM_DETAIL, header, jsonBody,
                            new Callback<JsonObject>() {
                                @Override
                                public void onSuccess(final JsonObject jsonObject) {
                                    try {
                                        // Maps the whole reply object to PremiumDetail; a reply
                                        // Gson cannot map throws and is routed to onError below.
                                        PremiumDetail body = GsonUtils.fromJson(jsonObject.toString(), PremiumDetail.class);
                                        if (body == null) {
                                            // Treats a null mapping result as missing data so the
                                            // caller never gets a null PremiumDetail.
                                            onError(new NoDataException());
                                        } else
                                            holderResponseCallback.onSuccess(body);
                                    } catch (Exception e) {
                                        onError(e);
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    holderResponseCallback.onError(e);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Catches failures while assembling the premium request, such as a null login.
                    holderResponseCallback.onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                holderResponseCallback.onError(e);
            }
        });
    }

    @Override
    public void searchPolicy(LoginDetail loginDetail, final Callback<SearchPolicy> callback) {
        try {
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("policyNo", loginDetail.getLoginId());
            jsonBody.addProperty("lastName", loginDetail.getLastName());
            jsonBody.addProperty("birthYear", loginDetail.getDobData());
            apiRequest.postRequest(apiUrlHelper.SEARCH_POLICY, null, jsonBody,
                    new Callback<JsonObject>() {
                        @Override
                        public void onSuccess(final JsonObject jsonObject) {
                            try {
                                SearchPolicy body = GsonUtils.fromJson(jsonObject.toString(), SearchPolicy.class);
                                if (body == null) {
                                    // Null results and parse exceptions share one route to the
                                    // caller through this callback's onError.
                                    onError(new NoDataException());
                                } else
                                    callback.onSuccess(body);
                            } catch (Exception e) {
                                onError(e);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            callback.onError(e);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Reports exceptions raised before the request is handed off, such as a null
            // loginDetail.
            callback.onError(e);
        }
    }

    @Override
    public void getPolicyPaymentDetail(String policyNo, final Callback<ArrayList<PolicyPaymentResponse>> callback) {
        try {
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("policyNo", policyNo);
            apiRequest.postRequest(apiUrlHelper.GET_PAYMENT_DETAIL, null, jsonBody,
                    new Callback<JsonArray>() {
                        @Override
                        public void onSuccess(final JsonArray jsonArray) {
                            try {
                                // The helper's result is cast to ArrayList; any other list type
                                // throws here and reaches onError.
                                ArrayList<PolicyPaymentResponse> paymentResponse = (ArrayList<PolicyPaymentResponse>) GsonUtils.getListFromJsonArray(jsonArray, PolicyPaymentResponse.class);
                                if (paymentResponse == null) {
                                    // An absent list becomes empty so the caller's success path
                                    // never sees null.
                                    paymentResponse = new ArrayList<>();
                                }
                                callback.onSuccess(paymentResponse);
                            } catch (Exception e) {
                                onError(e);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            callback.onError(e);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while building the payment request reach the caller's onError.
            callback.onError(e);
        }
    }
}
