/*
 * Holds a piece of content in English and Nepali and exposes it through LanguageHelper's
 * getEnglish and getNepali. Either text can be replaced later through its setter.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.helper.LanguageHelper;

public class WebData implements LanguageHelper {

    public WebData() {
    }

    public WebData(String dataEnglish, String dataNepali) {
        this.dataEnglish = dataEnglish;
        this.dataNepali = dataNepali;
    }

    String dataEnglish;
    String dataNepali;

    public void setDataEnglish(String dataEnglish) {
        this.dataEnglish = dataEnglish;
    }

    public void setDataNepali(String dataNepali) {
        this.dataNepali = dataNepali;
    }

    /**
     * Returns the English text; with the no-argument constructor this is null until setDataEnglish
     * is called.
     */
    @Override
    public String getEnglish() {
        return dataEnglish;
    }

    @Override
    public String getNepali() {
        return dataNepali;
    }
}
