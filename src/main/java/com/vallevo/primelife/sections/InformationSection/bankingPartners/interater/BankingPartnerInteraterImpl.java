/*
 * Fetches the banking partner list by posting a request (device token plus a date field) to the
 * URL looked up from apiUrlId, then parses the response's AddUpdate array into Bank objects. For a
 * non-empty list, the response's Date value is saved to shared preferences before the caller's
 * callback receives the list. Failures reach the caller through its onError, but in different
 * forms depending on where they happen.
 */
package com.vallevo.primelife.sections.InformationSection.bankingPartners.interater;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.Bank;
import com.vallevo.primelife.utility.GsonUtils;

import java.util.List;

public class BankingPartnerInteraterImpl extends BaseInteractorImpl implements BankingPartnerInteracter {

    public BankingPartnerInteraterImpl(Context context, int languageType) {
        super(context, languageType);
    }

    @Override
    public void fetchListFromServer(ApiRequest apiRequest, int apiUrlId, final Callback<List<Bank>> callBack) {
        try {
            JsonObject jsonObject = getRequestParamsWithDeviceToken();
            // The date parameter is this literal on every call.
            jsonObject.addProperty("date", "01/01/2015");
            apiRequest.postRequest(apiUrlHelper.getURl(apiUrlId), null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        if (result != null) {
                            List<Bank> list = GsonUtils.getListFromJsonArray(result.getAsJsonArray("AddUpdate"), Bank.class);
                            // An empty AddUpdate array goes straight to the caller as
                            // NoDataException and leaves the saved date untouched. The date is
                            // saved before onSuccess, so a missing Date field throws and the list
                            // is never delivered.
                            if(list.size() > 0){
                                saveUpdatedDate(result.get("Date").getAsString());
                                callBack.onSuccess(list);
                            }else{
                                callBack.onError(new NoDataException());
                            }
                        } else {
                            // A null response goes through the inner onError, so the caller sees a
                            // ServerException rather than a NoDataException.
                            onError(new NoDataException());
                        }
                    } catch (Exception e) {
                        // Parse errors, and any exception thrown by the caller's own onSuccess,
                        // also end in the inner onError and become a ServerException.
                        onError(e);
                    }
                }
                @Override
                public void onError(Exception exception) {
                    callBack.onError(new ServerException());
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request reach the caller unwrapped.
            callBack.onError(e);
        }
    }

    @Override
    public void saveUpdatedDate(String date){
        sharedPreferenceDate.setBankPartnerDate(date);
    }
}
