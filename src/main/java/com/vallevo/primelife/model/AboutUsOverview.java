/*
 * Gson-mapped "about us" text holding one English and one Nepali description, read from
 * AboutUsDesc and AboutUsDescNP and returned through the LanguageHelper getters.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.helper.LanguageHelper;

public class AboutUsOverview implements LanguageHelper {

    @SerializedName("AboutUsDesc")
    String overviewEn;
    @SerializedName("AboutUsDescNP")
    String overviewNep;

    @Override
    public String getEnglish() {
        return overviewEn;
    }

    @Override
    public String getNepali() {
        return overviewNep;
    }
}
