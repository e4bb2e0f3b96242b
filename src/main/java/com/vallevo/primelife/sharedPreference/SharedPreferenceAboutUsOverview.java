/*
 * Stores the about-us overview text in English and Nepali in its own private preferences file; the
 * getters return "" when nothing is stored.
 */
package com.vallevo.primelife.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallevo.primelife.helper.LanguageHelper;

public class SharedPreferenceAboutUsOverview {
    private static final String shared_pref_about_us_overview = "shared_pref_oveview";
    private static final String key_overview_en = "key_overview_en";
    private static final String key_overview_nep = "key_overview_nep";

    SharedPreferences sharedPreferences;

    public SharedPreferenceAboutUsOverview(Context context) {
        sharedPreferences = context.getSharedPreferences(shared_pref_about_us_overview, Context.MODE_PRIVATE);
    }

    public void setOverview(LanguageHelper overview) {
        // Both strings are put on one editor and applied once, so they change together.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key_overview_en, overview.getEnglish());
        editor.putString(key_overview_nep, overview.getNepali());
        editor.apply();
    }

    public String getOverViewEnglish() {
        return sharedPreferences.getString(key_overview_en, "");
    }

    public String getOverviewNepali() {
        return sharedPreferences.getString(key_overview_nep, "");
    }

    /**
     * Wipes both language strings at once; the getters then return "" until setOverview runs
     * again.
     */
    public void clearData() {
        sharedPreferences.edit().clear().apply();
    }
}
