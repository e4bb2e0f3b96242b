/*
 * Supplies corporate-agent lists from three sources and keeps the local database and a saved sync
 * date in step. A server fetch sends the stored date, applies the returned additions and deletions
 * to the database, saves the new date, and then answers with the whole stored list. The bundled
 * asset file seeds the database on an AsyncTask, and a local read runs on a short-lived
 * HandlerThread. Each path reports an empty result as NoDataException. Server and parsing failures
 * become ServerException, except in the asset path, where they give an empty list.
 */
package com.vallevo.primelife.sections.networkSection.CorporateAgentPage.interacter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.base.CommonInteractor;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.CorporateAgent;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class CorporateAgentInteratorImpl extends BaseInteractorImpl implements CommonInteractor<ArrayList<CorporateAgent>> {

    public CorporateAgentInteratorImpl(Context context, int languageType, ApiRequest apiRequest) {
        super(context, languageType, apiRequest);
    }

    @Override
    public void fetchDataFromServer(int urlType, final Callback<ArrayList<CorporateAgent>> callback) {
        try {
            // The base parameters carry the device token and limit; "date" adds the last stored
            // sync date.
            JsonObject params = getRequestParamsWithDeviceTokenAndLimit();
            params.addProperty("date", sharedPreferenceDate.getCorporateAgentUpdateDate());
            apiRequest.postRequest(apiUrlHelper.getURl(urlType), null, params, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    try {
                        // Additions are stored before deletions are applied, and the date is saved
                        // only after both succeed. A failure in any step skips the date update,
                        // and the next request sends the old date again.
                        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                        // storing and deleting corporate agent in storage from response data
                        databaseManager.storeCorporateAgents(GsonUtils.getListFromJsonArray(
                                jsonObject.getAsJsonArray("AddUpdate"),
                                CorporateAgent.class
                        ));
                        databaseManager.deleteCorporateAgent(
                                GsonUtils.getListFromJsonArray(
                                        jsonObject.getAsJsonArray("Deleted"),
                                        Integer.class
                                )
                        );
                        // save date in local storage
                        saveDateInLocalStorage(jsonObject.get("Date").getAsString());
                        if (callback != null) {
                            // The reply is the full stored list, not just this response's changes.
                            // For example, 3 stored agents plus 2 added and 1 deleted gives a
                            // callback with 4 agents.
                            List<CorporateAgent> agentList = databaseManager.getCorporateAgentList();
                            if (agentList.size() > 0) {
                                callback.onSuccess((ArrayList<CorporateAgent>) agentList);
                            } else {
                                callback.onError(new NoDataException());
                            }
                        }
                    } catch (Exception e) {
                        // Any processing error, including a missing "AddUpdate", "Deleted" or
                        // "Date" key, is routed to onError and reported as ServerException; the
                        // original exception is dropped.
                        onError(e);
                    }

                }

                @Override
                public void onError(Exception e) {
                    if (callback != null) {
                        callback.onError(new ServerException());
                    }
                }
            });
        } catch(Exception e) {
            // Covers failures while building parameters or resolving the URL, before any request
            // is sent.
            if (callback != null) {
                callback.onError(new ServerException());
            }
        }
    }

    @Override
    public void fetchDataFromJsonFile(final Callback<ArrayList<CorporateAgent>> callback) {
        // Reads and stores on a background thread; onPostExecute then delivers the result on the
        // main thread. Only "AddUpdate" is read from the asset, so nothing is deleted. Exceptions
        // are swallowed: an unreadable or malformed file leaves list null, which becomes an empty
        // list and NoDataException. If parsing succeeds but storing or saving the date fails, the
        // parsed list is still returned.
        class BackgroundExecute extends AsyncTask<Void, Integer, List<CorporateAgent>> {
            @Override
            protected List<CorporateAgent> doInBackground(Void... voids) {
                String jsonInString = Utility.readDataFromAssets(context, "corporate_agents.json");
                List<CorporateAgent> list = null;
                try {
                    JsonObject json = GsonUtils.getJsonFromString(jsonInString);
                    list = GsonUtils.getListFromJsonArray(
                            json.getAsJsonArray("AddUpdate"),
                            CorporateAgent.class
                    );
                    DatabaseManager.getInstance(context).storeCorporateAgents(list);
                    saveDateInLocalStorage(json.get("Date").getAsString());
                } catch (Exception e) {

                }
                return list == null ? new ArrayList<CorporateAgent>(): list;
            }
            @Override
            protected void onPostExecute(List<CorporateAgent> list) {
                super.onPostExecute(list);
                if (callback != null) {
                    if (list.size() > 0) {
                        callback.onSuccess((ArrayList<CorporateAgent>) list);
                    } else {
                        callback.onError(new NoDataException());
                    }
                }
            }
        }

        new BackgroundExecute().execute();
    }

    @Override
    public void saveDateInLocalStorage(String date) {
        sharedPreferenceDate.setCorporateAgentDate(date);
    }

    @Override
    public void clearData() {
        // Removes every stored corporate agent; the saved date is left untouched.
        DatabaseManager.getInstance(context).deleteAllCorporateAgent();
    }

    @Override
    public void fetchDataFromLocalStorage(final Callback<ArrayList<CorporateAgent>> callback) {
        // A new thread is started for each call and quit after the single posted task. The
        // callback therefore runs on this worker thread, not the main thread, and receivers must
        // switch threads before touching views.
        final HandlerThread handlerThread = new HandlerThread("corporateAGent");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<CorporateAgent> list = DatabaseManager.getInstance(context).getCorporateAgentList();
                if (list.size() == 0) {
                    callback.onError(new NoDataException());
                } else {
                    callback.onSuccess(list);
                }
                // stop the handler thread
                handlerThread.quit();
            }
        });
    }
}
