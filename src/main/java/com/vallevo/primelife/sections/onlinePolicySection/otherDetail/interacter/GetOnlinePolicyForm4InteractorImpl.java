/*
 * Loads the list of document types, uploads a document form with its optional files as a multipart
 * request, and forwards document, personal-data and age lookups to the inherited repository. The
 * two network methods send the policy-compare headers through the inherited apiRequest and turn
 * each JSON reply into a result or an Exception on the caller's callback. Transport errors are
 * passed through unchanged, and results arrive only through callbacks, since every method returns
 * void.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.ResponseCode;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.DocumentType;
import com.vallevo.primelife.model.PersonalForm1Request;
import com.vallevo.primelife.model.PolicyRegistrationForm4;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.interfaces.IDocumentDetail;
import com.vallevo.primelife.model.interfaces.IDocumentType;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.utility.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The type arguments fix the results handed back: List<IDocumentType> for document types,
 * IPersonalInfoForm for personal data and UserDob for the age calculation.
 */
public class GetOnlinePolicyForm4InteractorImpl extends BaseComparePolicyPolicyInteracterImpl implements GetOnlinePolicyForm4Interactor<List<IDocumentType>, IDocumentDetail,IPersonalInfoForm,UserDob> {

    public GetOnlinePolicyForm4InteractorImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
    }

    @Override
    public void fetchDocumentTypes(String apiLink, final Callback<List<IDocumentType>> callback) {
        apiRequest.getRequest(apiLink, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {

                // A reply counts as success only when its code equals ResponseCode.SUCCESS and it
                // also carries a data member; the parsed DocumentType elements are then collected
                // into a fresh List<IDocumentType>, the type the callback takes, and any other
                // reply becomes an Exception carrying the server's message.
                if (object.get("code").getAsInt() == ResponseCode.SUCCESS && object.has("data")) {
                    List<IDocumentType> documentTypes = new ArrayList<>();
                    documentTypes.addAll(GsonUtils.getListFromJsonArray(object.getAsJsonArray("data"), DocumentType.class));
                    callback.onSuccess(documentTypes);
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
    public void saveDocumentInServer(PolicyRegistrationForm4 policyRegistrationForm4, String apiLink, final Callback callback) {
        // Only files that are set become parts, under the names documentFile and personFile, so a
        // form with neither sends no file parts at all.
        HashMap<String, String> fileMap = new HashMap<>();
        if (policyRegistrationForm4.getDocumentFile() != null) {
            fileMap.put("documentFile", policyRegistrationForm4.getDocumentFile());
        }
        if (policyRegistrationForm4.getPersonImage() != null) {
            fileMap.put("personFile", policyRegistrationForm4.getPersonImage());
        }

        HashMap<String, String> postDataMap = policyRegistrationForm4.getHashMap();
        apiRequest.postMultipart(apiLink, ApiRequestHelper.getPolicyCompareHeader(), postDataMap, fileMap, new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Success here is decided by data.isDbSuccess, not by the response code; a false
                // flag reports the top-level message, and a reply without data gets a fixed
                // server-error text. The raw callback receives null on success.
                if (jsonObject.get("data") != null) {
                    JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
                    if (jsonData.get("isDbSuccess").getAsBoolean()) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(new Exception(jsonObject.get("message").getAsString()));
                    }
                } else {
                    callback.onError(new Exception("Server Error.Please try again"));
                }
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });
    }

    @Override
    public void fetchUserDocumentsData(PolicyRequestParam policyRequestParam, String apiLink, Callback callback) {
        // This and the two lookups below hand the caller's callback straight to the repository, so
        // whatever it reports reaches the caller unchanged.
        repository.fetchDocumentDetailFromServer(policyRequestParam,apiLink,callback);
    }

    @Override
    public void getPersonalDataServer(PersonalForm1Request personalForm1Request,String apiLink, final Callback<IPersonalInfoForm> callback) {
      repository.fetchPersonalDataServer(personalForm1Request,apiLink,callback);
    }

    @Override
    public void calculateAge(CalculateAgeParams calculateAgeParams,String apiLink, Callback<UserDob> callback) {
        repository.calculateAge(calculateAgeParams,apiLink,callback);
    }

}
