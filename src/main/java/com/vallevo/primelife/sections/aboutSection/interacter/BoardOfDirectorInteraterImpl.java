/*
 * Loads the board of directors from three sources and reports the result through a Callback. The
 * local read queries the database on the disk executor. The server fetch sends the stored director
 * date, merges the reply's added, updated and deleted rows into the database, saves the reply's
 * Date and returns the whole table. The asset load parses a bundled JSON file, replaces the table
 * and saves its Date. In every path an empty result reaches the caller as NoDataException, and
 * clearData empties the table and resets the date.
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
import com.vallevo.primelife.model.Director;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class BoardOfDirectorInteraterImpl extends BaseInteractorImpl implements CommonInteractor<List<Director>> {


    public BoardOfDirectorInteraterImpl(Context context, int languageType,ApiRequest apiRequest) {
        super(context, languageType, apiRequest);
    }

    public BoardOfDirectorInteraterImpl(Context context, int languageType) {
        super(context, languageType);
    }

    @Override
    public void fetchDataFromLocalStorage(final Callback<List<Director>> callback) {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the disk executor, so the callback fires on that thread rather than the
                // main one; callback must be non-null here.
                ArrayList<Director>directors = DatabaseManager.getInstance(context).getDirectorsList();
                if(directors.size() == 0){
                    callback.onError(new NoDataException());
                }else{
                    callback.onSuccess(directors);
                }
            }
        });
    }

    @Override
    public void fetchDataFromServer(int urlTag, final Callback<List<Director>> callback) {
        try {

            JsonObject body =getRequestParamsWithDeviceToken();
            // The stored director date goes into the body as "date"; a successful reply's Date
            // replaces it for the next call.
            body.addProperty("date",sharedPreferenceDate.getDirectorUpdateDate());

            apiRequest.postRequest(apiUrlHelper.getURl(urlTag), null,body, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        // AddUpdate rows are stored and Deleted ids removed, which merges into the
                        // existing table instead of replacing it.
                        ArrayList<Director> arrDirector = (ArrayList<Director>) GsonUtils.getListFromJsonArray(response.getAsJsonArray("AddUpdate"),Director.class);
                        DatabaseManager.getInstance(context).storeDirectorsList(arrDirector);

                        ArrayList<Integer> deletedIds = (ArrayList<Integer>) GsonUtils.getListFromJsonArray(response.getAsJsonArray("Deleted"),Integer.class);
                        DatabaseManager.getInstance(context).deleteDirectorsList(deletedIds);
                        // The date is saved only after both database writes succeed; if anything
                        // above throws, the old date stays and the next fetch sends it again.
                        saveDateInLocalStorage(response.get("Date").getAsString());

                        // The caller receives the whole table after the merge, not just the rows
                        // that changed.
                        List<Director> directors = DatabaseManager.getInstance(context).getDirectorsList();

                        // An empty table reaches the caller as NoDataException.
                        if(directors.isEmpty()) {
                            if(callback != null)
                                callback.onError(new NoDataException());
                        } else if(callback != null)
                            callback.onSuccess(directors);

                    } catch (Exception e) {
                        // Missing keys, parse failures and database errors are routed to this
                        // callback's own onError, so they surface as ServerException.
                        onError(e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception error) {
                    // The original error is replaced by a ServerException.
                    if(callback != null)
                        callback.onError(new ServerException());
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
    public void fetchDataFromJsonFile(final Callback<List<Director>> callback) {


        // In an AsyncTask, doInBackground runs off the main thread and onPostExecute runs on it,
        // so this callback arrives on the main thread.
        class BackgroundExecute extends AsyncTask<Void,Integer,ArrayList<Director>>{

            private Exception error;

            @Override
            protected ArrayList<Director> doInBackground(Void... voids) {
                String response =Utility.readDataFromAssets(context,"board_of_directors.json");
                ArrayList<Director> listDirectors =new ArrayList<Director>();
                if(response != null && !response.isEmpty()){
                    try {

                        JsonObject jsonObject = GsonUtils.getJsonFromString(response);

                        listDirectors = (ArrayList<Director>) GsonUtils.getListFromJsonArray(jsonObject.getAsJsonArray("AddUpdate"),Director.class);
                        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                        // The asset replaces the table outright: existing directors are deleted
                        // before the parsed list is stored.
                        databaseManager.deleteDirectors();
                        databaseManager.storeDirectorsList(listDirectors);

                        saveDateInLocalStorage(jsonObject.get("Date").getAsString());
                    }catch (Exception e){
                        // The error is kept for onPostExecute. If Date is missing after the table
                        // was already replaced, listDirectors still holds the rows, but the error
                        // takes precedence.
                        error = e;
                    }
                }
                // A null list from the parser becomes empty, so onPostExecute can safely call
                // size().
                return listDirectors == null ? new ArrayList<Director>():listDirectors;
            }

            @Override
            protected void onPostExecute(ArrayList<Director> listDirectors) {
                super.onPostExecute(listDirectors);

                if(callback != null){
                    // A stored error is checked first, then an empty list becomes NoDataException,
                    // and only otherwise is the list delivered.
                    if (error != null){
                        callback.onError(error);
                    }else if (listDirectors.size()==0){
                        callback.onError(new NoDataException());
                    }else {
                        callback.onSuccess(listDirectors);
                    }
                }
            }
        }

        new BackgroundExecute().execute();
    }

    @Override
    public void saveDateInLocalStorage(String date) {
        sharedPreferenceDate.setDirectorDate(date);
    }

    @Override
    public void clearData() {
        databaseManager.deleteDirectors();
        // Deletes all directors and sets the director date to a fixed default, which the next
        // server call will send.
        sharedPreferenceDate.setDirectorDate("01/01/2015");
    }
}
