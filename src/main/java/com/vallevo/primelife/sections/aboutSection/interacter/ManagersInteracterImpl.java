/*
 * Keeps the manager list in the local database in step with the server or a bundled asset, and
 * hands it to a Callback. fetchDataFromServer sends the last saved manager date with the
 * device-token params, stores the returned additions and deletions, saves the new date, then
 * reports the whole list read back from the database. fetchDataFromJsonFile replaces the table
 * with the asset, fetchDataFromLocalStorage only reads it, and clearData empties it. The saved
 * date is shared state: each server call sends it and each complete load moves it forward.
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
import com.vallevo.primelife.model.Manager;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class ManagersInteracterImpl extends BaseInteractorImpl implements CommonInteractor<List<Manager>> {

    public ManagersInteracterImpl(Context context, int mode, ApiRequest request) {
        super(context, mode, request);
    }

    public ManagersInteracterImpl(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public void saveDateInLocalStorage(String date) {
        sharedPreferenceDate.setManagerDate(date);

    }

    @Override
    public void fetchDataFromLocalStorage(final Callback<List<Manager>> callback) {
        // The read runs on the disk I/O executor, so the callback is invoked on that background
        // thread; an empty table is reported as NoDataException, never as an empty success.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<Manager> managers = DatabaseManager.getInstance(context).getManagersList();
                if (managers.size() == 0) {
                    callback.onError(new NoDataException());
                } else {
                    callback.onSuccess(managers);
                }
            }
        });
    }

    @Override
    public void fetchDataFromServer(int urlTag, final Callback<List<Manager>> callback) {
        try {
            JsonObject object = getRequestParamsWithDeviceToken();
            // The stored date goes out as "date"; only a complete successful response replaces it,
            // so a failed call resends the same value.
            object.addProperty("date", sharedPreferenceDate.getManagerUpdateDate());
            apiRequest.postRequest(apiUrlHelper.getURl(urlTag), null, object, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    try {
                        // Any exception in this block, from parsing or storage, is routed to
                        // onError below and reaches the caller as ServerException.
                        List<Manager> managerList = GsonUtils.getListFromJsonArray(object.getAsJsonArray("AddUpdate"), Manager.class);
                        DatabaseManager.getInstance(context).storeManagersList(managerList);
                        //deleted Manager List
                        List<Integer> deletedManager = GsonUtils.getListFromJsonArray(object.getAsJsonArray("Deleted"), Integer.class);
                        DatabaseManager.getInstance(context).deleteManagersList(deletedManager);
                        // The date is saved after the upserts and deletions are stored. If "Date"
                        // is absent, the rows stay stored, the date is not advanced, and the
                        // exception goes to the caller.
                        saveDateInLocalStorage(object.get("Date").getAsString());

                        //get final Manager List from db
                        final List<Manager> managers = DatabaseManager.getInstance(context).getManagersList();
                        // The callback gets the merged contents of the database, not just the rows
                        // in this response.
                        if (managers.isEmpty()) {
                            if (callback != null) {
                                callback.onError(new NoDataException());
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(managers);
                            }
                        }
                    } catch (Exception e) {
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception exception) {
                    // Every failure, whether from the request or passed on from onSuccess, is
                    // replaced by a plain ServerException, so the original cause is not passed on.
                    if (callback != null) {
                        callback.onError(new ServerException());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new ServerException());
            }
        }
    }

    @Override
    public void fetchDataFromJsonFile(final Callback<List<Manager>> callback) {

        // doInBackground runs on a worker thread and onPostExecute on the main thread, so this
        // path delivers its result on the main thread, unlike fetchDataFromLocalStorage.
        class BackgroundExecute extends AsyncTask<Void, Integer, List<Manager>> {
            @Override
            protected List<Manager> doInBackground(Void... voids) {
                List<Manager> managerList = new ArrayList<>();
                String jsonString = Utility.readDataFromAssets(context, "managers.json");
                JsonObject jsonObject = null;
                if (jsonString != null && !jsonString.isEmpty()) {
                    try {
                        jsonObject = GsonUtils.getJsonFromString(jsonString);
                        managerList = GsonUtils.getListFromJsonArray(jsonObject.getAsJsonArray("AddUpdate"), Manager.class);
                        //first clear data
                        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                        // The table is cleared before storing, so the asset replaces the stored
                        // list instead of merging into it as the server path does.
                        databaseManager.deleteManagersList();
                        databaseManager.storeManagersList(managerList);
                        saveDateInLocalStorage(jsonObject.get("Date").getAsString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Example: if "Date" is missing, the asset rows are already stored but an
                        // empty list is returned, so the caller gets NoDataException.
                        managerList = new ArrayList<>();
                    }
                }
                // jsonObject stays null when the asset is missing, empty or unparsable, which also
                // yields an empty list.
                return jsonObject == null ? new ArrayList<Manager>() : managerList;
            }

            @Override
            protected void onPostExecute(List<Manager> managerModels) {
                super.onPostExecute(managerModels);
                if (callback != null) {
                    if (managerModels.size() == 0) {
                        callback.onError(new NoDataException());
                    } else {
                        callback.onSuccess(managerModels);
                    }
                }
            }
        }
        new BackgroundExecute().execute();
    }

    @Override
    public void clearData() {
        databaseManager.deleteManagersList();
        // Resets the saved manager date to a fixed start value, which the next fetchDataFromServer
        // sends as its "date" parameter.
        sharedPreferenceDate.setManagerDate("01/01/2015");
    }
}
