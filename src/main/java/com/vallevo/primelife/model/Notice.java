/*
 * Gson-mapped notice with the same shape as a news item, reached through NewsNoticeModel. The JSON
 * keys carry a Notice prefix, for example NoticeId, NoticeHeadingNP and NoticeDateNPString, and
 * SerializedName maps each one to a field. Every accessor reads or writes only its own field, so
 * notices and news items can be handled by the same code through the shared interface.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;

public class Notice implements NewsNoticeModel {

    @SerializedName("NoticeId")
    int id;

    @SerializedName("NoticeHeading")
    String headingEn;

    @SerializedName("NoticeHeadingNP")
    String headingNp;

    @SerializedName("NoticeBody")
    String bodyEn;

    @SerializedName("NoticeBodyNP")
    String bodyNp;

    @SerializedName("NoticeDate")
    String dateEn;

    @SerializedName("NoticeDateNP")
    String dateNp;

    /**
     * Comes from NoticeDateNPString and is kept separate from dateNp, which is bound to
     * NoticeDateNP.
     */
    @SerializedName("NoticeDateNPString")
    String dateNpString;

    /**
     * Not annotated, so Gson matches it to a key named dateUnix. It is null unless that key is
     * present or setDateUnix is called.
     */
    Long dateUnix;


    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getHeadingEn() {
        return headingEn;
    }

    @Override
    public String getHeadingNp() {
        return headingNp;
    }

    @Override
    public String getBodyEn() {
        return bodyEn;
    }

    @Override
    public String getBodyNp() {
        return bodyNp;
    }

    @Override
    public String getDateEn() {
        return dateEn;
    }

    @Override
    public String getDateNp() {
        return dateNp;
    }

    @Override
    public String getDateNpString() {
        return dateNpString;
    }

    @Override
    public Long getDateUnix() {
        return dateUnix;
    }

    @Override
    public void setId(int id) {
            this.id = id;
    }

    @Override
    public void setHeadingEn(String headingEn) {
        this.headingEn = headingEn;
    }

    @Override
    public void setHeadingNp(String headingNp) {
        this.headingNp = headingNp;
    }

    @Override
    public void setBodyEn(String bodyEn) {
        this.bodyEn = bodyEn;
    }

    @Override
    public void setBodyNp(String bodyNp) {
        this.bodyNp = bodyNp;
    }

    @Override
    public void setDateEn(String dateEn) {
        this.dateEn = dateEn;
    }

    @Override
    public void setDateNp(String dateNp) {
        this.dateNp = dateNp;
    }

    @Override
    public void setDateNpString(String dateNpString) {
        this.dateNpString = dateNpString;
    }

    @Override
    public void setDateUnix(Long dateUnix) {
        this.dateUnix = dateUnix;
    }
}
