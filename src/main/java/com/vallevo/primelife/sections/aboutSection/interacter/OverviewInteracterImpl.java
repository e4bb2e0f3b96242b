/*
 * Loads the About Us overview, which has a Nepali and an English text, keeps it in a preferences
 * store, and returns the text for the current language through a Callback. fetchDataFromServer
 * sends the last saved overview date, stores the returned "AddUpdate" object, and advances the
 * date only when the chosen language's text is non-empty. fetchDataFromJsonFile does the same from
 * a bundled asset, fetchDataFromLocalStorage rebuilds the text from the stored values, and
 * clearData wipes them. languagetype decides in every path which of the two texts is returned.
 */
package com.vallevo.primelife.sections.aboutSection.interacter;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.base.CommonInteractor;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.helper.LanguageHelper;
import com.vallevo.primelife.model.AboutUsOverview;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.sharedPreference.SharedPreferenceAboutUsOverview;
import com.vallevo.primelife.sharedPreference.SharedPreferenceDate;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

public class OverviewInteracterImpl extends BaseInteractorImpl implements CommonInteractor<String> {

    public OverviewInteracterImpl(Context context, int mode, ApiRequest request) {
        super(context, mode, request);
    }

    public OverviewInteracterImpl(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public void saveDateInLocalStorage(String date) {
        sharedPreferenceDate.setAboutUsOverViewDate(date);
    }

    @Override
    public void fetchDataFromLocalStorage(final Callback<String> callback) {
        // The callback runs on the disk I/O executor thread. Both stored texts are wrapped in a
        // WebData so the same language selection as the other paths picks one; an empty choice
        // becomes NoDataException.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferenceAboutUsOverview sharedPreferenceAboutUsOverview = new SharedPreferenceAboutUsOverview(context);
                WebData webData = new WebData();
                webData.setDataNepali(sharedPreferenceAboutUsOverview.getOverviewNepali());
                webData.setDataEnglish(sharedPreferenceAboutUsOverview.getOverViewEnglish());
                String overview = Utility.getDataInSetLanguage(languagetype, webData);
                if (overview != null && overview.isEmpty()) {
                    callback.onError(new NoDataException());
                } else {
                    callback.onSuccess(overview);
                }
            }
        });
    }

    @Override
    public void fetchDataFromServer(int urlTag, final Callback<String> callback) {
        try {
            // A fresh SharedPreferenceDate reads the date here, while saveDateInLocalStorage
            // writes through the inherited sharedPreferenceDate field.
            SharedPreferenceDate sharedPreferenceDate = new SharedPreferenceDate(context);
            JsonObject object = getRequestParamsWithDeviceToken();
            object.addProperty("date", sharedPreferenceDate.getAboutUsOverViewDate());
            apiRequest.postRequest(apiUrlHelper.getURl(urlTag), null, object, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    try {
                        AboutUsOverview overview = GsonUtils.fromJson(object.get("AddUpdate").toString(), AboutUsOverview.class);
                        SharedPreferenceAboutUsOverview sharedPreferenceAboutUsOverview = new SharedPreferenceAboutUsOverview(context);
                        // The overview is saved before its text is checked. Example: if the
                        // current language's text is empty, the object is still stored, the caller
                        // gets ServerException, and the date is not advanced, so the next request
                        // sends the same date again.
                        sharedPreferenceAboutUsOverview.setOverview(overview);
                        String validOverview = Utility.getDataInSetLanguage(languagetype, overview);
                        if (validOverview.isEmpty()) {
                            onError(new NoDataException());
                        } else {
                            saveDateInLocalStorage(object.get("Date").getAsString());
                            if (callback != null) {
                                callback.onSuccess(validOverview);
                            }
                        }
                    } catch (Exception e) {
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception exception) {
                    // Every failure, including the NoDataException raised in onSuccess, reaches
                    // the caller as ServerException.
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
    public void fetchDataFromJsonFile(final Callback<String> callback) {

        // Work runs on a worker thread and the callback on the main thread through onPostExecute.
        // Unlike the server path, a caught exception is passed to the caller unchanged.
        class BackgroundExecute extends AsyncTask<Object[], Integer, LanguageHelper> {

            private Exception error;

            @Override
            protected LanguageHelper doInBackground(Object[]... objects) {
                String jsonString = Utility.readDataFromAssets(context, "aboutus_overview.json");
                LanguageHelper languageHelper = null;
                if (jsonString != null && !jsonString.isEmpty()) {
                    try {
                        JsonObject object = GsonUtils.getJsonFromString(jsonString);
                        // AboutUsOverview is a LanguageHelper, so the parsed value can be returned
                        // as one and cast back to be stored.
                        languageHelper = GsonUtils.fromJson(object.getAsJsonObject("AddUpdate").toString(), AboutUsOverview.class);
                        SharedPreferenceAboutUsOverview sharedPreferenceAboutUsOverview = new SharedPreferenceAboutUsOverview(context);
                        sharedPreferenceAboutUsOverview.setOverview((AboutUsOverview) languageHelper);
                        // The date is saved after the overview is stored; if "Date" is missing,
                        // the overview stays stored and the callback receives that exception.
                        saveDateInLocalStorage(object.get("Date").getAsString());
                    } catch (Exception e) {
                        // The error is kept and reported once, on the UI thread, in onPostExecute.
                        error = e;
                    }
                }
                return languageHelper;
            }

            @Override
            protected void onPostExecute(LanguageHelper languageHelper) {
                if (callback != null) {
                    // The error is checked first; a null result with no error means the asset was
                    // missing or empty and becomes NoDataException.
                    if (error != null) {
                        callback.onError(error);
                    } else if (languageHelper != null) {
                        String overview = Utility.getDataInSetLanguage(languagetype, languageHelper);
                        callback.onSuccess(overview);
                    } else {
                        callback.onError(new NoDataException());
                    }
                }
            }
        }
        new BackgroundExecute().execute();
    }

    @Override
    public void clearData() {
        SharedPreferenceAboutUsOverview sharedPreferenceAboutUsOverview = new SharedPreferenceAboutUsOverview(context);
        sharedPreferenceAboutUsOverview.clearData();
        // Resets the saved overview date to a fixed start value, which the next
        // fetchDataFromServer sends as "date".
        sharedPreferenceDate.setAboutUsOverViewDate("01/01/2015");
    }
}
