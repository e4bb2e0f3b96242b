/*
 * Implements the final policy form's server calls. Personal, nominee and document lookups go
 * straight to the inherited repository, and policy detail goes through it with a null check, while
 * payments, receipts, payment methods, Khalti verification and proposal registration are sent
 * through the inherited apiRequest with the policy-compare headers. Each JSON reply is checked
 * against ResponseCode.SUCCESS, a data member or an isDbSuccess flag, depending on the call, and
 * mapped to onSuccess or onError on the caller's callback, with transport errors passed through
 * unchanged. Downloads are handed to the DownloadHelper given at construction.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.ResponseCode;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.helper.DownloadHelper;
import com.vallevo.primelife.model.KhaltiPaymentDetail;
import com.vallevo.primelife.model.PaymentDetail;
import com.vallevo.primelife.model.PaymentMethod;
import com.vallevo.primelife.model.PersonalForm1Request;
import com.vallevo.primelife.model.PolicyDetail;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.Receipt;
import com.vallevo.primelife.model.RegisterNewProposalRequest;
import com.vallevo.primelife.model.SavePaymentRequest;
import com.vallevo.primelife.model.interfaces.IDocumentDetail;
import com.vallevo.primelife.model.interfaces.INominee;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.IReceipt;
import com.vallevo.primelife.utility.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding A and B to Object lets Khalti verification and proposal registration hand back the raw
 * data JsonObject of the reply.
 */
public class GetOnlinePolicyForm5InteractorImpl extends BaseComparePolicyPolicyInteracterImpl implements GetOnlinePolicyForm5Interacter<IPersonalInfoForm, INominee, IDocumentDetail, PolicyDetail, IReceipt,List<PaymentMethod>,PaymentDetail, Object,Object> {

    /**
     * Set once by the constructor and used only by downloadFileFromServer.
     */
    DownloadHelper downloadHelper;
    public GetOnlinePolicyForm5InteractorImpl(Context context, ApiRequest apiRequest, DownloadHelper downloadHelper) {
        super(context, apiRequest);
        this.downloadHelper = downloadHelper;
    }

    /**
     * Personal, nominee and document lookups pass the caller's callback directly to the
     * repository, so whatever it reports reaches the caller unchanged.
     */
    @Override
    public void fetchPersonalDataServer(PersonalForm1Request personalForm1Request,String apiLink, Callback<IPersonalInfoForm> callback) {
        repository.fetchPersonalDataServer(personalForm1Request, apiLink,callback);
    }

    @Override
    public void fetchNomineeDataFromServer(PolicyRequestParam policyRequestParam,String apiLink, final Callback<INominee> callback) {
        repository.fetchNomineeDataFromServer(policyRequestParam, apiLink, callback);
    }

    @Override
    public void fetchDocumentDetailFromServer(PolicyRequestParam policyRequestParam,String apiLink, final Callback<IDocumentDetail> callback) {
        repository.fetchDocumentDetailFromServer(policyRequestParam, apiLink, callback);
    }

    @Override
    public void fetchUserPolicyDetail(PolicyRequestParam policyRequestParam, String apiLink, final Callback<PolicyDetail> callback) {
        // The wrapper turns a null PolicyDetail from the repository into a NoDataException, so the
        // caller's onSuccess only ever receives a non-null value.
        repository.fetchPolicyDetailFromServer(policyRequestParam, apiLink, new Callback<PolicyDetail>() {
            @Override
            public void onSuccess(PolicyDetail policyDetail) {
                if (policyDetail != null) {
                    callback.onSuccess(policyDetail);
                } else {
                    callback.onError(new NoDataException());
                }
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });
    }

    @Override
    public void savePaymentInServer(SavePaymentRequest savePaymentRequest,String apiLink, final Callback callback) {
        JsonObject jsonObject = savePaymentRequest.getJsonObject();
        apiRequest.postRequest(apiLink, ApiRequestHelper.getPolicyCompareHeader(), jsonObject, new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Only the response code is checked here; on SUCCESS the raw callback receives
                // null, and any other code becomes an Exception with the server's message.
                if(jsonObject.get("code").getAsInt()==ResponseCode.SUCCESS)
                {
                    callback.onSuccess(null);
                }
                else
                {
                    callback.onError(new Exception(jsonObject.get("message").getAsString()));
                }

            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });
    }
    @Override
    public void fetchReceiptUrlFromServer(PolicyRequestParam policyRequestParam,String apiLink, final Callback<IReceipt> callback) {
        // The policy id is appended as the query, so apiLink must not already contain one; for id
        // 42 the request goes to apiLink followed by ?policyId=42.
        String modifiedUrl = apiLink + "?policyId=" + policyRequestParam.getPolicyId();
        apiRequest.getRequest(modifiedUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {

                if (object.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    // With a SUCCESS code but no data member, the caller still gets a Receipt
                    // built with null rather than an error; Gson's get returns null only when the
                    // member is absent.
                    if (object.get("data") == null) {
                       callback.onSuccess(new Receipt(null));
                    } else {
                       callback.onSuccess(GsonUtils.fromJson(object.get("data").toString(),Receipt.class));
                    }
                } else {
                    callback.onError(new Exception(object.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });
    }

    @Override
    public void downloadFileFromServer(String fileName,String apiLink) {
        // A null URL is ignored and no download starts.
        if (fileName != null) {
            downloadHelper.downloadFile(fileName,apiLink);
        }
    }

    @Override
    public void fetchPaymentMethods(String apiLink, Callback<List<PaymentMethod>> callback) {
        apiRequest.getRequest(apiLink, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {

                // Both an absent data member and an explicit JSON null are reported as a
                // ServerException; otherwise the array is parsed into a new list of PaymentMethod.
                // Unlike the receipt call, the response code is not checked.
                if (object.get("data")!=null && !object.get("data").isJsonNull()) {
                    List<PaymentMethod> paymentMethodArrayList = new ArrayList<>();
                    paymentMethodArrayList.addAll(GsonUtils.getListFromJsonArray(object.get("data").getAsJsonArray(), PaymentMethod.class));
                    callback.onSuccess(paymentMethodArrayList);

                } else {
                    callback.onError(new ServerException());
                }
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });    }

    @Override
    public void fetchPaymentDetails(PolicyRequestParam policyRequestParam,String apiLink, final Callback<PaymentDetail> callback) {
        // As with the receipt URL, the policy id is added as the only query parameter.
        String modifiedLink=apiLink+"?"+"policyId="+policyRequestParam.getPolicyId();
        apiRequest.getRequest(modifiedLink, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {
                // has is true even when data holds JSON null, so three outcomes follow: no data
                // member gives a ServerException, a JSON null gives onSuccess(null), which callers
                // must handle, and any other value is parsed into a PaymentDetail. The response
                // code is not consulted.
                if (object.has("data") == false) {
                    callback.onError(new ServerException());
                } else {
                    if (!object.get("data").isJsonNull()) {
                        PaymentDetail paymentDetail = GsonUtils.fromJson(object.get("data").toString(), PaymentDetail.class);
                        callback.onSuccess(paymentDetail);
                    } else if (object.get("data").isJsonNull()) {
                        callback.onSuccess(null);
                    }
                }

            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });
    }

    @Override
    public void verifyAndSaveKhaltiPayment(KhaltiPaymentDetail khaltiPaymentDetail,String apiLink, final Callback<Object> callback) {
        // The amount in paisa is rounded to the nearest one, as the checkout was charged, so
        // 1878734.9 goes out as 1878735.
        int amount = (int) Math.round(khaltiPaymentDetail.getAmount());

        // The query carries the policy id, Khalti token, rounded amount, payment id and the fixed
        // username android; for example policy 7, token abc, amount 1878735 and payment 3 give
        // ?policyId=7&token=abc&amount=1878735&paymentId=3&username=android.
        String modifiedApiLink = apiLink+ "?policyId=" + khaltiPaymentDetail.getPolicyId() + "&token=" + khaltiPaymentDetail.getToken() + "&amount=" + amount + "&paymentId=" + khaltiPaymentDetail.getPaymentId() + "&username=android";
        apiRequest.getRequest(modifiedApiLink, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {

                // Success needs three checks in order: a SUCCESS code, a data member, and
                // data.isDbSuccess present and true, in which case the data object itself is
                // returned. A failed flag reports data.dbMessage or Unknown Error, missing data a
                // ServerException, and any other code the top-level message.
                if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    if (jsonObject.get("data") != null) {
                        JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
                        if (jsonData.has("isDbSuccess") && jsonData.get("isDbSuccess").getAsBoolean()) {
                            callback.onSuccess(jsonData);
                        } else {
                            callback.onError(new Exception(jsonData.has("dbMessage") ? jsonData.get("dbMessage").getAsString() : "Unknown Error"));
                        }
                    } else {
                        callback.onError(new ServerException());
                    }

                } else {
                    callback.onError(new Exception(jsonObject.get("message").getAsString()));
                }

            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });
    }

    @Override
    public void registerNewProposal(RegisterNewProposalRequest registerNewProposalRequest,String apiLink, final Callback<Object> callback) {


        // The proposal is registered by a GET whose query holds the policy id, the client's IP
        // address and the fixed username android.
        String modifiedApiLink = apiLink + "?policyId=" + registerNewProposalRequest.getPolicyId() + "&ipAddress=" + registerNewProposalRequest.getIpAddress() + "&username=android";
        apiRequest.getRequest(modifiedApiLink, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {

                // Replies are judged exactly as in verifyAndSaveKhaltiPayment: SUCCESS code, then
                // data, then isDbSuccess, with the data object passed on success.
                if (jsonObject.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    if (jsonObject.get("data") != null) {
                        JsonObject jsonData = jsonObject.get("data").getAsJsonObject();

                        if (jsonData.has("isDbSuccess") && jsonData.get("isDbSuccess").getAsBoolean()) {
                            callback.onSuccess(jsonData);
                        } else {
                            callback.onError(new Exception(jsonData.has("dbMessage") ? jsonData.get("dbMessage").getAsString() : "Unknown Error"));
                        }
                    } else {
                        callback.onError(new ServerException());
                    }

                } else {
                    callback.onError(new Exception(jsonObject.get("message").getAsString()));
                }
            }
            // Failures of the request itself reach the caller unchanged.
            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });
    }
}
