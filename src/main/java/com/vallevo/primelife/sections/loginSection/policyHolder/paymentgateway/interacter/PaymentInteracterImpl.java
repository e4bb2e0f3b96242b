/*
 * Sends the payment screen's requests to the server through ApiRequest and turns the JSON replies
 * into the result types the presenter expects. Each request method builds a JSON body, posts it to
 * an endpoint from ApiUrlHelper, and wraps the caller's callback in an adapter that unpacks the
 * reply and reports either data or an error. A reply without the expected data becomes a
 * NoDataException. Exceptions thrown while building the request or parsing the reply also end in
 * the caller's onError. The receipt download is handed to DownloadHelper and reports nothing back.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.interacter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.helper.DownloadHelper;
import com.vallevo.primelife.model.EsewaAuthenticationRequest;
import com.vallevo.primelife.model.IPSConnectAuthenticationRequest;
import com.vallevo.primelife.model.IPSConnectTokenRequest;
import com.vallevo.primelife.model.KhaltiAuthenticationRequest;
import com.vallevo.primelife.model.PaymentGateway;
import com.vallevo.primelife.model.PaymentResponse;
import com.vallevo.primelife.model.PrePaymentRequest;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;
import com.vallevo.primelife.utility.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the interface's type parameters: a list of gateways, PaymentResponse for the verifications
 * and the pre-payment log, and a String token.
 */
public class PaymentInteracterImpl implements PaymentInteracter<List<IPaymentGateway>,PaymentResponse,String> {

    /**
     * Supplies the endpoint URL fields that each request method reads.
     */
    ApiUrlHelper apiUrlHelper = new ApiUrlHelper();
    ApiRequest apiRequest;
    DownloadHelper downloadHelper;

    /**
     * Both collaborators are injected. A null ApiRequest shows up as an exception inside each
     * request method's try block, and that exception is reported to the callback.
     */
    public PaymentInteracterImpl(ApiRequest request,DownloadHelper downloadHelper) {
        this.apiRequest = request;
        this.downloadHelper=downloadHelper;
    }

    @Override
    public void fetchPaymentGateways(final Callback<List<IPaymentGateway>> callback) {
        try {

            // The gateway list endpoint is posted an empty JSON object as its body, and its reply
            // is read as a JSON array.
            JsonObject requestBodyObject = new JsonObject();
            apiRequest.postRequest(apiUrlHelper.PAYMENT_GATEWAYS, null, requestBodyObject, new Callback<JsonArray>() {

                @Override
                public void onSuccess(JsonArray response) {
                    try{

                        List<IPaymentGateway> list = new ArrayList<>();

                        // Gson maps each array element to a PaymentGateway. Copying the result
                        // into a list of the interface type widens it to IPaymentGateway.
                        List<PaymentGateway> gateways = GsonUtils.getListFromJsonArray(response, PaymentGateway.class);

                        list.addAll(gateways);

                        // An empty array is reported as NoDataException rather than as an empty
                        // list, so the caller's onSuccess always receives at least one gateway.
                        if (list.size() == 0 && list.size() == 0) {
                            onError(new NoDataException());
                        } else {
                            callback.onSuccess(list);
                        }
                    }catch(Exception e){
                        // Parsing failures go through this adapter's onError, which forwards them
                        // to the caller. An exception thrown by the caller's own onSuccess is
                        // caught here too and reported to its onError.
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });

        }catch (Exception e){
            // Exceptions raised before the request is sent, for example while building the body,
            // are logged and reported through the same callback.
            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void authenticateKhaltiInServer(KhaltiAuthenticationRequest khaltiAuthenticationRequest, final Callback<PaymentResponse> callback) {
        try {

            // The request model is serialized to a JSON string with Gson and parsed back, which
            // gives the JsonObject body that postRequest takes.
            JsonObject jsonObject = GsonUtils.getJsonFromString(GsonUtils.toJson(khaltiAuthenticationRequest));

            apiRequest.postRequest(apiUrlHelper.KHALTI_AUTHENTICATION, null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try{

                        // The payload sits under the "Result" key, and that subtree is
                        // reserialized and mapped onto PaymentResponse. A reply without the key is
                        // treated as no data.
                        if(response.has("Result")){
                            PaymentResponse paymentResponse =GsonUtils.fromJson(response.get("Result").toString(),PaymentResponse.class);

                            callback.onSuccess(paymentResponse);

                        }else{
                            onError(new NoDataException());
                        }

                    }catch(Exception e){
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        }catch (Exception e){

            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void authenticateEsewaInServer(EsewaAuthenticationRequest esewaAuthenticationRequest, final Callback<PaymentResponse> callback) {
        try {

            JsonObject jsonObject = GsonUtils.getJsonFromString(GsonUtils.toJson(esewaAuthenticationRequest));

            // Reply handling matches the Khalti request; only the endpoint and the request model
            // differ.
            apiRequest.postRequest(apiUrlHelper.ESEWA_AUTHENTICATION, null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try{

                        if(response.has("Result")){
                            PaymentResponse paymentResponse =GsonUtils.fromJson(response.get("Result").toString(),PaymentResponse.class);

                            callback.onSuccess(paymentResponse);

                        }else{
                            onError(new NoDataException());
                        }

                    }catch(Exception e){
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        }catch (Exception e){

            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void authenticateIPSConnectInServer(IPSConnectAuthenticationRequest ipsConnectAuthenticationRequest, final Callback<PaymentResponse> callback) {
        try {

            JsonObject jsonObject = GsonUtils.getJsonFromString(GsonUtils.toJson(ipsConnectAuthenticationRequest));

            // Reply handling again matches the Khalti request.
            apiRequest.postRequest(apiUrlHelper.IPS_CONNECT_AUTHENTICATION, null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try{

                        if(response.has("Result")){
                            PaymentResponse paymentResponse =GsonUtils.fromJson(response.get("Result").toString(),PaymentResponse.class);

                            callback.onSuccess(paymentResponse);

                        }else{
                            onError(new NoDataException());
                        }

                    }catch(Exception e){
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        }catch (Exception e){

            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void policyPrePaymentLog(PrePaymentRequest prePaymentRequest, final Callback<PaymentResponse> callback) {
        try {

            JsonObject jsonObject = GsonUtils.getJsonFromString(GsonUtils.toJson(prePaymentRequest));

            // The pre-payment log uses the same reply format as the verifications: a
            // PaymentResponse under "Result".
            apiRequest.postRequest(apiUrlHelper.PRE_PAYMENT_LOG, null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try{

                        if(response.has("Result")){
                            PaymentResponse paymentResponse =GsonUtils.fromJson(response.get("Result").toString(),PaymentResponse.class);

                            callback.onSuccess(paymentResponse);

                        }else{
                            onError(new NoDataException());
                        }

                    }catch(Exception e){
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        }catch (Exception e){

            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void getIPSConnectToken(IPSConnectTokenRequest ipsConnectTokenRequest, final Callback<String> callback) {
        try {

            JsonObject jsonObject = GsonUtils.getJsonFromString(GsonUtils.toJson(ipsConnectTokenRequest));

            apiRequest.postRequest(apiUrlHelper.GET_IPS_CONNECT_TOKEN, null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try{

                        // Only a null reply counts as no data here. If the reply lacks "Result",
                        // get returns null and getAsString throws a NullPointerException, which is
                        // caught below and reported as an error.
                        if(response!=null){

                            // The token is the "Result" value read as a plain string; for example,
                            // the reply {"Result":"abc"} yields "abc".
                            callback.onSuccess(response.get("Result").getAsString());

                        }else{
                            onError(new NoDataException());
                        }

                    }catch(Exception e){
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        }catch (Exception e){

            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public void getReceipt(String policyNumber, final Callback<String> callback) {

        try {

            JsonObject jsonObject = new JsonObject();
            // The receipt request carries only the policy number, under the key "policyNo".
            jsonObject.addProperty("policyNo",policyNumber);

            // This uses the string-response variant of postRequest, so the reply reaches onSuccess
            // as a String and is handed on without JSON parsing.
            apiRequest.postRequestWithStringResponse(apiUrlHelper.GET_RECEIPT, null, jsonObject, new Callback<String>() {
                @Override
                public void onSuccess(String response) {
                    try{

                        if(response!=null){

                            callback.onSuccess(response);

                        }else{
                            // A null reply goes straight to the caller's onError and skips this
                            // adapter's stack-trace logging.
                            callback.onError(new NoDataException());
                        }

                    }catch(Exception e){
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callback.onError(e);
        }

    }

    @Override
    public void downloadFileFromServer(String fileUrl,String fileName) {

        // A null URL is ignored silently. With no callback, the caller cannot tell whether a
        // download started.
        if(fileUrl!=null){
            downloadHelper.downloadFile(fileUrl,fileName);
        }

    }


}
