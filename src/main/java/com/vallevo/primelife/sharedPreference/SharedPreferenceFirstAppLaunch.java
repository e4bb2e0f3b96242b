/*
 * Holds a single flag telling whether the app is on its first launch.
 */
package com.vallevo.primelife.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceFirstAppLaunch {

    private static final String shared_pref_first_launch = "shared_pref_first_launch";
    private static final String key_is_first_app_launch = "key_is_first_app_launch";
    SharedPreferences sharedPreferences;

    public SharedPreferenceFirstAppLaunch(Context context) {
        sharedPreferences = context.getSharedPreferences(shared_pref_first_launch, Context.MODE_PRIVATE);
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key_is_first_app_launch, isFirstLogin);
        editor.apply();
    }

    public boolean getIsFirstLogin() {
        // Defaults to true, so a fresh install counts as a first launch until false is written;
        // SplashPresenterImpl.checkInitialStatus writes false after calling setUpApp.
        return sharedPreferences.getBoolean(key_is_first_app_launch, true);
    }

}
