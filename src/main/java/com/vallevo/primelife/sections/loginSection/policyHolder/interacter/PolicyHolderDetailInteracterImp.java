/*
 * Fetches policy-holder data for a login over two transports: a tag-selected SOAP call whose XML
 * reply goes to the inherited parser, and JSON POSTs through ApiRequest for policy search and
 * payment history. The SOAP path must register its SoapCallBacks on the shared soapApiCalls before
 * issuing the request. The JSON paths build a body, post it without headers and map the reply with
 * GsonUtils. Results and failures all end in the caller's Callback, as onSuccess with a model or
 * onError with the exception.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.interacter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.MParser;
import com.vallevo.primelife.api.RequestParameters;
import com.vallevo.primelife.api.SoapApiCalls;
import com.vallevo.primelife.api.SoapCallBacks;
import com.vallevo.primelife.base.BaseLoginInteratoImpl;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.helper.XmlParcer;
import com.vallevo.primelife.model.LoginDetail;
import com.vallevo.primelife.model.PolicyPaymentResponse;
import com.vallevo.primelife.model.SearchPolicy;
import com.vallevo.primelife.utility.GsonUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Binds the interface's four result types to a list of maps, a single map, SearchPolicy and a list
 * of PolicyPaymentResponse.
 */
public class PolicyHolderDetailInteracterImp extends BaseLoginInteratoImpl implements PolicyHolderDetailInteracter<ArrayList<Map<String, Object>>, Map<String, Object>, SearchPolicy, ArrayList<PolicyPaymentResponse>> {

    private ApiUrlHelper apiUrlHelper;
    private ApiRequest apiRequest;

    /**
     * The SOAP client and parser go to the base class, and the tag method reads them back as
     * inherited fields; apiRequest serves only the JSON methods.
     */
    public PolicyHolderDetailInteracterImp(SoapApiCalls soapApiCalls, MParser xmlPullParser, ApiRequest apiRequest) {
        super(soapApiCalls, xmlPullParser);
        this.apiRequest = apiRequest;
        apiUrlHelper = new ApiUrlHelper();
    }

    /**
     * Sends findPolicy for tag 801 or premiumDetail for tag 802, using the login id, last name and
     * birth year as SOAP parameters. Any other tag registers callbacks but sends nothing, so the
     * callback is never called.
     */
    public void fetchDataFromServer(final int tag, final LoginDetail login, final Callback<ArrayList<Map<String, Object>>> callback) {
        RequestParameters parameters = new RequestParameters();
        parameters.addParameter("strPolicyNo", login.getLoginId());
        parameters.addParameter("strLastName", login.getLastName());
        parameters.addParameter("strBirthYear", login.getDobData());

        // Registered before either request goes out, so the reply for this call reaches this
        // handler.
        soapApiCalls.setCallBacks(new SoapCallBacks() {
            @Override
            public void onLoadingComplete(String xmlResponse, String method) {
                // A fresh XmlParcer wraps this call's callback on each reply, so the parsed result
                // goes to whoever started this request.
                xmlPullParser.setCallback(new XmlParcer<>(callback));
                // Both known method names are parsed the same way; a reply for any other method
                // name is dropped and the callback is not called.
                if (method.equalsIgnoreCase("findPolicy")) {
                    xmlPullParser.readXml(xmlResponse);
                } else if (method.equalsIgnoreCase("premiumDetail")) {
                    xmlPullParser.readXml(xmlResponse);
                }

            }

            @Override
            public void onExcptionOccured(Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }

            @Override
            public void onLoadingStarted() {

            }
        });
        if (tag == 801) {
            soapApiCalls.getFindPolicy(parameters);

        } else if (tag == 802) {
            soapApiCalls.getPremiumDetail(parameters);

        }


    }

    @Override
    public void fetchDataFromServer(LoginDetail login, Callback<ArrayList<Map<String, Object>>> callback) {

    }

    @Override
    public void fetchPremiumDetail(LoginDetail login, Callback<Map<String, Object>> callback) {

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
                                    // Routing through this anonymous callback's own onError gives
                                    // null bodies and parse exceptions the same path to the
                                    // caller.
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
            // Catches exceptions thrown while building or sending the request, for example a null
            // loginDetail.
            e.printStackTrace();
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
                                // The result is cast to ArrayList; if the helper returns another
                                // List type, the ClassCastException goes to onError.
                                ArrayList<PolicyPaymentResponse> paymentResponse = (ArrayList<PolicyPaymentResponse>) GsonUtils.getListFromJsonArray(jsonArray, PolicyPaymentResponse.class);
                                // A null list is replaced by an empty one, so a successful reply
                                // always hands the caller a non-null list.
                                if (paymentResponse == null) {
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
            callback.onError(e);
        }
    }

}
