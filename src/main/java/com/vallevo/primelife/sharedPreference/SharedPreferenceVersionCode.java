/*
 * Stores a single integer version code in a private preferences file and reads it back. The
 * constructor opens the file once, and setVersionCode and getVersionCode then share the same key
 * in it.
 */
package com.vallevo.primelife.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceVersionCode {
    SharedPreferences sharedPreferences;
    private static final String shared_pref_version_code = "shared_pref_version_code";
    private static final String key_version_code = "key_version_code";

    public SharedPreferenceVersionCode(Context context) {
        sharedPreferences=context.getSharedPreferences(shared_pref_version_code,Context.MODE_PRIVATE);
    }

    public void setVersionCode(int versionCode){
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putInt(key_version_code,versionCode);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getVersionCode already sees the new value.
        editor.apply();
    }
    public int getVersionCode(){
        // Returns 0 when no code has been stored yet.
        return sharedPreferences.getInt(key_version_code,0);
    }
}
