/*
 * Loads the information officers from the local database, the server or a bundled JSON asset, and
 * reports through a Callback. The local read runs on the disk executor. The server fetch sends the
 * stored officer date, stores AddUpdate rows, deletes the Deleted ids, saves the reply's Date and
 * returns the full table. The asset load replaces the table and saves its Date, but it prints and
 * swallows parse or store errors instead of passing them on. clearData empties the table and
 * resets the date.
 */
package com.vallevo.primelife.sections.aboutSection.interacter;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.base.CommonInteractor;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.InformationOfficer;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class InformationOfficerInteracterImpl extends BaseInteractorImpl implements CommonInteractor<List<InformationOfficer>> {


    public InformationOfficerInteracterImpl(Context context, int languageType, ApiRequest apiRequest) {
        super(context, languageType, apiRequest);
    }

    public InformationOfficerInteracterImpl(Context context, int languageType) {
        super(context, languageType);
    }

    @Override
    public void fetchDataFromLocalStorage(final Callback<List<InformationOfficer>> callback) {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the disk executor, so the callback fires on that thread; callback must
                // be non-null here.
                List<InformationOfficer>officers = DatabaseManager.getInstance(context).getOfficersList();
                if(officers.size() == 0){
                    callback.onError(new NoDataException());
                }else{
                    callback.onSuccess(officers);
                }
            }
        });
    }

    @Override
    public void fetchDataFromServer(int urlTag, final Callback<List<InformationOfficer>> callback) {
        try {

            JsonObject body = getRequestParamsWithDeviceToken();
            // The stored officer date is sent as "date"; the reply's Date replaces it once the
            // merge succeeds.
            body.addProperty("date",sharedPreferenceDate.getInformationOfficerUpdateDate());

            apiRequest.postRequest(apiUrlHelper.getURl(urlTag), null,body, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {

                        List<InformationOfficer> infoOfficers = GsonUtils.getListFromJsonArray(response.getAsJsonArray("AddUpdate"),InformationOfficer.class);
                        final DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                        // Stored rows and deleted ids are merged into the existing table rather
                        // than replacing it.
                        databaseManager.storeOfficerList(infoOfficers);

                        List<Integer> deletedIds = GsonUtils.getListFromJsonArray(response.getAsJsonArray("Deleted"),Integer.class);
                        databaseManager.deleteOfficerList(deletedIds);
                        // This runs only after both database writes succeed, so a failed merge
                        // leaves the old date for the next fetch.
                        saveDateInLocalStorage(response.get("Date").getAsString());

                        List<InformationOfficer> allInformationOfficers = databaseManager.getOfficersList();
                        // An empty table goes through this callback's onError, which passes the
                        // NoDataException to the caller unchanged.
                        if(allInformationOfficers.isEmpty())
                            onError(new NoDataException());
                        else if(callback != null)
                            callback.onSuccess(allInformationOfficers);

                    } catch (Exception e) {
                        // Any exception while parsing or storing reaches the caller as a
                        // ServerException.
                        callback.onError(new ServerException());
                    }
                }

                @Override
                public void onError(Exception error) {
                    // Errors from the request are forwarded as they arrive, without wrapping.
                    if(callback != null)
                        callback.onError(error);
                }
            });

        } catch (Exception e) {
            // Covers failures while building the body or issuing the request.
            e.printStackTrace();
            if(callback != null)
                callback.onError(new ServerException());
        }
    }

    @Override
    public void fetchDataFromJsonFile(final Callback<List<InformationOfficer>> callback) {
        class BackgroundExecute extends AsyncTask<Void,Integer,List<InformationOfficer>>{
            @Override
            protected List<InformationOfficer> doInBackground(Void... voids) {
                String jsonResponse = Utility.readDataFromAssets(context,"information_officers.json");
                List<InformationOfficer> informationOfficerList = new ArrayList<InformationOfficer>();
                JsonObject jsonObject = null;
                if(jsonResponse != null && !jsonResponse.isEmpty()){
                    try {
                        jsonObject = GsonUtils.getJsonFromString(jsonResponse);
                        informationOfficerList = GsonUtils.getListFromJsonArray(jsonObject.getAsJsonArray("AddUpdate"),InformationOfficer.class);

                        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                        // The asset replaces the table: all officers are deleted before the parsed
                        // list is stored.
                        databaseManager.deleteOfficerList();
                        databaseManager.storeOfficerList(informationOfficerList);

                        saveDateInLocalStorage(jsonObject.get("Date").getAsString());
                    } catch (Exception e) {
                        // The error is only printed, and no error reaches the callback; the result
                        // depends on how far parsing got.
                        e.printStackTrace();
                    }
                }
                // An empty list comes back only when the asset is missing, is empty or is not a
                // JSON object. If parsing succeeded but a later step threw, the parsed list is
                // still returned, so a list of 4 whose store failed still reaches onSuccess with
                // 4.
                return jsonObject == null ? new ArrayList<InformationOfficer>():informationOfficerList;
            }

            @Override
            protected void onPostExecute(List<InformationOfficer> informationOfficers) {
                super.onPostExecute(informationOfficers);

                if(callback != null){
                    // On the main thread, an empty result, including a swallowed failure before
                    // parsing, becomes NoDataException.
                    if (informationOfficers.size()==0){
                        callback.onError(new NoDataException());
                    }else {
                        callback.onSuccess(informationOfficers);
                    }
                }
            }
        }

        new BackgroundExecute().execute();
    }

    @Override
    public void saveDateInLocalStorage(String date) {
        sharedPreferenceDate.setInformationOfficerDate(date);
    }

    @Override
    public void clearData() {
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        // Deletes all officers and resets the officer date to a fixed default, which the next
        // server call will send.
        databaseManager.deleteOfficerList();
        sharedPreferenceDate.setInformationOfficerDate("01/01/2015");
    }
}
