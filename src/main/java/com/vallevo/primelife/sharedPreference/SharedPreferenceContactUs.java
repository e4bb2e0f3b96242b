/*
 * Keeps the contact-us data as a raw JSON string and parses it into a ContactUs object on each
 * read.
 */
package com.vallevo.primelife.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallevo.primelife.model.ContactUs;
import com.vallevo.primelife.utility.GsonUtils;

public class SharedPreferenceContactUs {
    private static final String shared_pref_contact_us = "shared_pref_contact_us";
    private static final String key_contact_us = "key_contact_us";

    SharedPreferences sharedPreferences;

    public SharedPreferenceContactUs(Context context) {
        sharedPreferences = context.getSharedPreferences(shared_pref_contact_us, Context.MODE_PRIVATE);
    }

    public void setContactUs(String json) {
        // A null argument is ignored, so the JSON stored earlier stays in place.
        if (json != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key_contact_us, json);
            editor.apply();
        }
    }

    public ContactUs getContactUs() {
        // Any exception from GsonUtils.fromJson is printed and becomes a null result, so callers
        // must handle null.
        try {
            return GsonUtils.fromJson(sharedPreferences.getString(key_contact_us, ""), ContactUs.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
