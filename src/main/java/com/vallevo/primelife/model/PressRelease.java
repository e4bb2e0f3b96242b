/*
 * Holds one press release parsed by Gson from keys prefixed with "PressRelease". It has a heading,
 * a body and dates in En and Np forms, plus a separate date string and a Unix timestamp. The item
 * is exposed through NewsNoticeModel, whose getters and setters read and write these fields
 * directly.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;

public class PressRelease implements NewsNoticeModel {
    @SerializedName("PressReleaseId")
    int id;

    @SerializedName("PressReleaseHeading")
    String pressReleaseHeadingEn;

    @SerializedName("PressReleaseHeadingNP")
    String pressReleaseHeadingNp;

    @SerializedName("PressReleaseBody")
    String pressReleaseBody;

    @SerializedName("PressReleaseBodyNP")
    String pressReleaseBodyNp;

    /**
     * There are three date fields: the plain date, the NP date and the NP date string, each bound
     * to its own JSON key.
     */
    @SerializedName("PressReleaseDate")
    String pressReleaseDateEn;

    @SerializedName("PressReleaseDateNP")
    String pressReleaseDateNp;

    @SerializedName("PressReleaseDateNPString")
    String pressReleaseDateNpString;

    /**
     * A boxed Long, so it is null when not provided; with no annotation, Gson matches the key
     * "dateUnix".
     */
    Long dateUnix;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getHeadingEn() {
        return pressReleaseHeadingEn;
    }

    @Override
    public String getHeadingNp() {
        return pressReleaseHeadingNp;
    }

    /**
     * Reads pressReleaseBody, whose key "PressReleaseBody" carries no En suffix, unlike the Np
     * field.
     */
    @Override
    public String getBodyEn() {
        return pressReleaseBody;
    }

    @Override
    public String getBodyNp() {
        return pressReleaseBodyNp;
    }

    @Override
    public String getDateEn() {
        return pressReleaseDateEn;
    }

    @Override
    public String getDateNp() {
        return pressReleaseDateNp;
    }

    @Override
    public String getDateNpString() {
        return pressReleaseDateNpString;
    }

    @Override
    public Long getDateUnix() {
        return dateUnix;
    }

    /**
     * The setters let callers fill or overwrite any field after parsing, including the timestamp.
     */
    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setHeadingEn(String headingEn) {
        this.pressReleaseHeadingEn = headingEn;
    }

    @Override
    public void setHeadingNp(String headingNp) {
        this.pressReleaseHeadingNp = headingNp;
    }

    @Override
    public void setBodyEn(String bodyEn) {
        this.pressReleaseBody = bodyEn;
    }

    @Override
    public void setBodyNp(String bodyNp) {
        this.pressReleaseBodyNp = bodyNp;
    }

    @Override
    public void setDateEn(String dateEn) {
        this.pressReleaseDateEn = dateEn;
    }

    @Override
    public void setDateNp(String dateNp) {
        this.pressReleaseDateNp = dateNp;
    }

    @Override
    public void setDateNpString(String dateNpString) {
        this.pressReleaseDateNpString = dateNpString;
    }

    @Override
    public void setDateUnix(Long dateUnix) {
        this.dateUnix = dateUnix;
    }
}
