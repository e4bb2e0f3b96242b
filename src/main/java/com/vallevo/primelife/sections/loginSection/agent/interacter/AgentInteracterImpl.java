/*
 * Fetches agent data over authenticated JSON POST requests. Each method first gets a token through
 * the CommonInteracter and builds an Authorization header from StringUtils.getBearer() plus the
 * token string. It then posts a JsonObject body to a URL from ApiUrlHelperForLogin and parses the
 * reply with GsonUtils. Token errors, request-building exceptions, parse errors and empty or
 * rejected responses all end in callback.onError, and only a validated response reaches
 * callback.onSuccess.
 */
package com.vallevo.primelife.sections.loginSection.agent.interacter;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.api.ApiUrlHelperForLogin;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.AgentResponse;
import com.vallevo.primelife.sections.loginSection.agent.model.AgentBusinessHistoryResponse;
import com.vallevo.primelife.sections.loginSection.commonInteractor.CommonInteracter;
import com.vallevo.primelife.sections.loginSection.commonInteractor.TokenResponse;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AgentInteracterImpl implements AgentInteracter<AgentResponse, AgentBusinessHistoryResponse> {

    private ApiRequestLogin apiRequestForLogin;
    private ApiUrlHelperForLogin apiUrlHelperLogin;
    /**
     * Supplies the token; no agent request is sent until its fetch succeeds.
     */
    private CommonInteracter<TokenResponse> commonInteracter;

    public AgentInteracterImpl(ApiRequestLogin apiRequest, CommonInteracter commonInteracter) {
        this.apiRequestForLogin = apiRequest;
        apiUrlHelperLogin = new ApiUrlHelperForLogin();
        this.commonInteracter = commonInteracter;
    }

    @Override
    public void fetchAgencyDetailFromServer(String agentCode, String lastName, String dob, final Callback<AgentResponse> callback) {
        commonInteracter.fetchToken(new Callback<TokenResponse>() {
            @Override
            public void onSuccess(TokenResponse tokenResponse) {
                // A new header map is built per call and holds only the Authorization header.
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Authorization", StringUtils.getBearer() + tokenResponse.getTokenString());
                try {
                    JsonObject jsonObject = new JsonObject();
                    // The body keys agentId, lastName and DOB carry the arguments exactly as
                    // passed, with no format checks here.
                    jsonObject.addProperty("agentId", agentCode);
                    jsonObject.addProperty("lastName", lastName);
                    jsonObject.addProperty("DOB", dob);
                    apiRequestForLogin.postRequest(apiUrlHelperLogin.AGENT_LOGIN, headerMap, jsonObject, new Callback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            try {
                                AgentResponse agentResponse = GsonUtils.fromJson(jsonObject.toString(), AgentResponse.class);
                                // Only responseCode "0" (case-insensitive) counts as success. A
                                // null parse result or any other code, for example "1", becomes a
                                // NoDataException.
                                if (agentResponse != null && agentResponse.getResponseCode().equalsIgnoreCase("0")) {
                                    callback.onSuccess(agentResponse);
                                } else {
                                    onError(new NoDataException());
                                }
                            } catch (Exception exception) {
                                // Anything thrown inside this try, including by the caller's
                                // onSuccess, is routed through onError to callback.onError.
                                onError(exception);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            callback.onError(e);
                        }
                    });
                } catch (Exception eex) {
                    // This covers exceptions thrown synchronously while building or posting the
                    // request, and they reach the caller as an error.
                    eex.printStackTrace();
                    callback.onError(eex);
                }
            }

            @Override
            public void onError(Exception e) {
                // A token failure is printed and passed on, so no history or detail request is
                // made.
                e.printStackTrace();
                callback.onError(e);
            }
        });

    }

    @Override
    public void fetchBusinessHistoryFromServer(String sessionId, String dateFrom, String dateTo, String businessType, final Callback<AgentBusinessHistoryResponse> callback) {
        commonInteracter.fetchToken(new Callback<TokenResponse>() {
            @Override
            public void onSuccess(TokenResponse tokenResponse) {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Authorization", StringUtils.getBearer() + tokenResponse.getTokenString());
                try {
                    JsonObject jsonObject = new JsonObject();
                    // The sessionId argument is sent under the key agentId, along with the date
                    // range and business type.
                    jsonObject.addProperty("agentId", sessionId);
                    jsonObject.addProperty("fromDate", dateFrom);
                    jsonObject.addProperty("toDate", dateTo);
                    jsonObject.addProperty("businessType", businessType);
                    apiRequestForLogin.postRequest(apiUrlHelperLogin.AGENT_BUSINESS_HISTORY, headerMap, jsonObject, new Callback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            try {
                                AgentBusinessHistoryResponse agentResponse = GsonUtils.fromJson(jsonObject.toString(), AgentBusinessHistoryResponse.class);
                                // An empty history list counts as no data, so a size of 0 gives a
                                // NoDataException. A null list throws inside the try and also
                                // reaches onError.
                                if (agentResponse == null || agentResponse.getBusinessHistories().size() == 0) {
                                    onError(new NoDataException());
                                } else {
                                    callback.onSuccess(agentResponse);
                                }
                            } catch (Exception exception) {
                                onError(exception);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            callback.onError(e);
                        }
                    });
                } catch (Exception eex) {
                    eex.printStackTrace();
                    callback.onError(eex);
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }
        });

    }
}
