/*
 * Gets a GCM registration token, caches it in private SharedPreferences together with the app's
 * versionCode, and posts it to the app's server. initGcmRegister is the entry point. It checks
 * Play Services, reuses a cached token whose stored version matches, and otherwise fetches a new
 * one on an AsyncTask whose completion posts the token. Each path through it ends by calling the
 * optional listener, either directly, after a two-second delay, or from the server callback, so
 * the listener should be set before initGcmRegister is called.
 */
package com.vallevo.primelife.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.sections.mainSection.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class GcmManager {

    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    static final String TAG = "NEPALI-PAISA";
    TextView mDisplay;
    GoogleCloudMessaging gcm;
    AtomicInteger msgId = new AtomicInteger();
    SharedPreferences prefs;
    Context context;

    String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Holds the latest token; initGcmRegister writes it from the cache and the background task
     * writes it after a fetch.
     */
    String regid;

    public GcmManager(Context context) {
        this.context = context;
    }

    onCompleteFetchingGcmIdListner listner;

    public void setListner(onCompleteFetchingGcmIdListner listner) {
        this.listner = listner;
    }

    public void initGcmRegister() {
        if (checkPlayServices()) {
            regid = getRegistrationId(context);
            // An empty result means either no cached token or a token stored under another app
            // version, and in both cases a new one is fetched.
            if (regid.isEmpty() || regid == null) {
                registerInBackground();
            } else {
                if (listner != null)
                    listner.onCompleteFetchingGcmId();
            }
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
            // new Handler() binds to the calling thread's Looper, so this path needs a thread that
            // has one; the listener is still notified two seconds later, so callers go on without
            // Play Services.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listner != null) {
                        listner.onCompleteFetchingGcmId();
                    }
                }
            }, 2 * 1000);
        }
    }


    private boolean checkPlayServicesOld() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                // The cast fails when context is a Service, as in InstanceIdListener; the catch
                // lets the method still return false without showing a dialog.
                try {
                    googleApiAvailability.getErrorDialog((Activity) context, resultCode,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } catch (Exception e) {
                }
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }


    public String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // The default Integer.MIN_VALUE cannot match a positive versionCode, so a token stored
        // without a version counts as stale; a token stored under version 3 with the app now at 4
        // also returns empty.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }


    /**
     * The keys live in the private preferences file named by MainActivity's simple class name.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The RuntimeException propagates out of both reading and storing the token.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private void registerInBackground() {
        new RegistrationTask().execute();
    }


    /**
     * Posts {"objDevice": {"deviceType": "android", "deviceToken": token}} to the URL that
     * ApiUrlHelper returns for 0.
     */
    private void sendRegistrationTokenToServer(String token) {
        try {
            JsonObject rootObj = new JsonObject();
            JsonObject deviceDetails = new JsonObject();
            deviceDetails.addProperty("deviceType", "android");
            deviceDetails.addProperty("deviceToken", token);
            rootObj.add("objDevice", deviceDetails);

            ApiRequest.getInstance(context).postRequest(new ApiUrlHelper().getURl(0), null, rootObj, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    // The cached token is removed whether the post succeeds or fails, so the next
                    // initGcmRegister finds no cache and fetches again.
                    clearRegistrationId(context);
                    if (listner != null)
                        listner.onCompleteFetchingGcmId();
                }

                @Override
                public void onError(Exception e) {
                    clearRegistrationId(context);
                    if (listner != null)
                        listner.onCompleteFetchingGcmId();
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request ends the same way as the callbacks:
            // the cache is cleared and the listener is notified.
            e.printStackTrace();
            clearRegistrationId(context);
            if (listner != null)
                listner.onCompleteFetchingGcmId();
        }
    }


    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit() writes synchronously, and here it runs on the AsyncTask worker thread.
        editor.commit();
    }

    public void clearRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PROPERTY_REG_ID);
        editor.commit();
    }


    private class RegistrationTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            String msg;
            try {
                InstanceID instanceID = InstanceID.getInstance(context);
                // getToken blocks on the network, so it runs in doInBackground; any failure
                // becomes a log message and nothing is stored.
                regid = instanceID.getToken(SENDER_ID,
                        GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                msg = "Device registered, registration ID=" + regid;
                storeRegistrationId(context, regid);
            } catch (Exception ex) {
                msg = "Error :" + ex.getMessage();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            Log.v("RegistrationID--->>", msg);
            // Reads the token back from preferences rather than from regid, so after a failed
            // fetch the empty string is posted.
            sendRegistrationTokenToServer(getRegistrationId(context));
        }

    }

}
