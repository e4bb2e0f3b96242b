/*
 * Persists the chosen app language as an int in its own private preferences file.
 */
package com.vallevo.primelife.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallevo.primelife.helper.Language;

public class SharedPreferenceLanguage {
    private static final String shared_pref_language = "shared_pref_language";
    private static final String key_language = "key_language";
    SharedPreferences sharedPreferences;

    public SharedPreferenceLanguage(Context context) {
        sharedPreferences = context.getSharedPreferences(shared_pref_language, Context.MODE_PRIVATE);
    }

    public void setAppLanguageType(int type) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key_language, type);
        editor.apply();
    }

    public int getAppLanguageType() {
        // Falls back to Language.English when no type has been stored, so this getter returns a
        // value even before a language is ever chosen.
        return sharedPreferences.getInt(key_language, Language.English);
    }
}
