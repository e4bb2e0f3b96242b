/*
 * Loads contact-us details from three sources and hands each result to a Callback as a ContactUs.
 * fetchDataFromServer posts the device-token parameters plus the last saved date.
 * fetchDataFromJsonFile parses a bundled asset off the main thread. Both store the "AddUpdate"
 * object as JSON text in SharedPreferenceContactUs and store its "Date" through
 * saveDateInLocalStorage. fetchDataFromLocalStorage reads that stored copy back, and clearData
 * resets both stored values, so the next server request starts from the reset date.
 */
package com.vallevo.primelife.sections.contactusSection.interater;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.ContactUs;
import com.vallevo.primelife.sharedPreference.SharedPreferenceContactUs;
import com.vallevo.primelife.sharedPreference.SharedPreferenceDate;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

public class ContactUsInteracterImpl extends BaseInteractorImpl implements ContactUsInteracter<ContactUs> {
    public ContactUsInteracterImpl(Context context, int urlType, ApiRequest apiRequest) {
        super(context, urlType, apiRequest);
    }

    public ContactUsInteracterImpl(Context context, int urlType) {
        super(context, urlType);
    }

    /**
     * Every failure reaches the caller as a ServerException: building the request, a missing or
     * null "AddUpdate", a bad payload, or a transport error. This happens because the inner
     * onError discards the exception it is given.
     */
    @Override
    public void fetchDataFromServer(int urlType, Callback<ContactUs> callback) {
        try {
            JsonObject requestParams = getRequestParamsWithDeviceToken();
            // Sends the date saved by the last successful fetch; after clearData this is
            // 01/01/2015.
            requestParams.addProperty("date", new SharedPreferenceDate(context).getContactUsDate());
            apiRequest.postRequest(apiUrlHelper.getURl(urlType), null, requestParams, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        SharedPreferenceContactUs sharedPreferenceContactUs = new SharedPreferenceContactUs(context);
                        // A response without an "AddUpdate" key makes get return null, so calling
                        // isJsonNull on it throws; the catch below turns that into an error
                        // callback.
                        JsonObject data = response.isJsonNull() || response.get("AddUpdate").isJsonNull() ? null : response.getAsJsonObject("AddUpdate");
                        if (data != null) {
                            // The raw object and the response date are stored before parsing. A
                            // payload that maps to null therefore still replaces the stored copy
                            // and moves the saved date forward.
                            sharedPreferenceContactUs.setContactUs(data.toString());
                            saveDateInLocalStorage(response.get("Date").getAsString());
                            ContactUs returnObject = GsonUtils.fromJson(data.toString(), ContactUs.class);
                            if (returnObject != null) {
                                // With a null callback the data is still stored; only the
                                // notification is skipped.
                                if (callback != null) callback.onSuccess(returnObject);
                            } else onError(new NoDataException());

                        } else onError(new NoDataException());

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Calls the sibling onError below, which reports a ServerException rather
                        // than e.
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (callback != null) callback.onError(new ServerException());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when building the parameters or issuing the request throws synchronously.
            if (callback != null) callback.onError(new ServerException());
        }
    }

    /**
     * Reads contact_us.json, which must have the same "AddUpdate" and "Date" members as a server
     * response, and stores it the same way.
     */
    @Override
    public void fetchDataFromJsonFile(Callback<ContactUs> callback) {
        class BackgroundTask extends AsyncTask<Void, Integer, ContactUs> {

            @Override
            protected ContactUs doInBackground(Void... params) {
                // Runs on the AsyncTask worker thread, so the asset read and parsing stay off the
                // main thread.
                String json = Utility.readDataFromAssets(context, "contact_us.json");
                ContactUs returnObject = null;
                if (json != null && !json.isEmpty()) {
                    try {
                        JsonObject jsonObj = GsonUtils.getJsonFromString(json);
                        returnObject = GsonUtils.fromJson(jsonObj.getAsJsonObject("AddUpdate").toString(), ContactUs.class);
                        new SharedPreferenceContactUs(context).setContactUs(jsonObj.getAsJsonObject("AddUpdate").toString());
                        saveDateInLocalStorage(jsonObj.get("Date").getAsString());
                    } catch (Exception ex) {
                        // Any parse or storage failure, including a missing member, yields null,
                        // which onPostExecute reports as NoDataException. Values stored before the
                        // failure are kept.
                        returnObject = null;
                    }

                }
                return returnObject;
            }

            @Override
            protected void onPostExecute(ContactUs contactUs) {
                super.onPostExecute(contactUs);
                if (callback != null) {
                    if (contactUs != null)
                        callback.onSuccess(contactUs);
                    else callback.onError(new NoDataException());
                }
            }
        }

        new BackgroundTask().execute();
    }

    @Override
    public void saveDateInLocalStorage(String date) {
        new SharedPreferenceDate(context).setContactUsDate(date);
    }

    @Override
    public void clearData() {
        // Resets the saved date to a fixed early value and blanks the stored JSON text, so the
        // next fetchDataFromServer asks for data since that date.
        sharedPreferenceDate.setContactUsDate("01/01/2015");
        new SharedPreferenceContactUs(context).setContactUs("");
    }

    @Override
    public void fetchDataFromLocalStorage(final Callback<ContactUs> callback) {
        // The callback is invoked inside the runnable handed to the disk executor, not on the
        // caller's stack.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // This will get the data from local storage
                ContactUs returnObject = (new SharedPreferenceContactUs(context)).getContactUs();
                if (returnObject != null) callback.onSuccess(returnObject);
                else callback.onError(new NoDataException());

            }
        });
    }
}
