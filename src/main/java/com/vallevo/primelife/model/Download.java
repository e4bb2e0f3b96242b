/*
 * Describes one downloadable item by id, English and NP titles and a file name. It is bound from
 * JSON by Gson and exposed through LanguageHelper.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.helper.LanguageHelper;

public class Download implements LanguageHelper {
    /**
     * The initializer runs in the implicit no-arg constructor that Gson uses, so a missing
     * DownloadId key leaves the id at 1 rather than 0.
     */
    @SerializedName("DownloadId") int downloadId = 1;
    @SerializedName("DownloadTitle") String downloadTitleEn;
    @SerializedName("DownloadTitleNP") String downloadTitleNp;
    @SerializedName("DownloadFileName") String downloadFile;

    public int getDownloadId() {
        return downloadId;
    }

    public String getDownloadTitleEn() {
        return downloadTitleEn;
    }

    public String getDownloadTitleNp() {
        return downloadTitleNp;
    }

    public String getDownloadFile() {
        return downloadFile;
    }

    /**
     * getEnglish and getNepali return the two titles, letting code written against LanguageHelper
     * pick the text by language.
     */
    @Override
    public String getEnglish() {
        return downloadTitleEn;
    }

    @Override
    public String getNepali() {
        return downloadTitleNp;
    }
}
