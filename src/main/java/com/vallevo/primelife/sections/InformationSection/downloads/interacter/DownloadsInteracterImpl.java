/*
 * Fetches the downloads list over HTTP and starts single file downloads. fetchListFromServer posts
 * to the URL registered for the given id, parses the JSON array under "AddUpdate" into Download
 * objects, and reports either the list or a failure through one callback. downloadFileFromServer
 * hands a URL and name to the injected DownloadHelper.
 */
package com.vallevo.primelife.sections.InformationSection.downloads.interacter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.helper.DownloadHelper;
import com.vallevo.primelife.model.Download;
import com.vallevo.primelife.utility.GsonUtils;

import java.util.List;

public class DownloadsInteracterImpl extends BaseInteractorImpl implements DownloadsInteracter {
    DownloadHelper downloadHelper;

    public DownloadsInteracterImpl(Context context, int languageType,DownloadHelper downloadHelper) {
        super(context, languageType);
        this.downloadHelper = downloadHelper;
    }

    @Override
    public void fetchListFromServer(ApiRequest apiRequest, int apiUrlId, final  Callback<List<Download>> callback) {

        try {

            // No value is passed as the second argument; the request parameters come from the base
            // class helper that adds the device token.
            apiRequest.postRequest(apiUrlHelper.getURl(apiUrlId), null, getRequestParamWithDeviceTokenAndStaticDate(), new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        // A missing or malformed "AddUpdate" array throws here and is routed to
                        // onError below, so the caller sees parse failures the same way as request
                        // failures.
                        List<Download> dlist = GsonUtils.getListFromJsonArray(response.getAsJsonArray("AddUpdate"), Download.class);
                        callback.onSuccess(dlist);
                    }catch (Exception e){
                        onError(e);
                    }

                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        } catch (Exception e) {
            // Catches failures raised while building the URL, the parameters or the request
            // itself, before any response arrives.
            callback.onError(e);
        }
    }

    @Override
    public void downloadFileFromServer(String url,String filename) {
        // A null URL is silently ignored; no callback or message reports it.
        if(url !=null){
            downloadHelper.downloadFile(url,filename);
        }
    }


}
