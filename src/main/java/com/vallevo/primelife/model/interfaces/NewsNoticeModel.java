/*
 * Mutable news, notice or press item holding heading and body in Nepali and English, plus its date
 * as a Unix value, English text, Nepali value and Nepali display string.
 */
package com.vallevo.primelife.model.interfaces;

/**
 * Model interface for News notice press
 */

public interface NewsNoticeModel {
    int getId();

    String getHeadingNp();

    String getHeadingEn();

    String getBodyNp();

    String getBodyEn();

    /**
     * Boxed Long, so the Unix date can be null.
     */
    Long getDateUnix();

    String getDateEn();

    String getDateNp();

    String getDateNpString();

    void setId(int id);

    void setHeadingNp(String headingNp);

    void setHeadingEn(String headingEn);

    void setBodyNp(String body_np);

    void setBodyEn(String body_en);

    void setDateUnix(Long date_unix);

    void setDateEn(String date_en);

    void setDateNp(String date_np);

    void setDateNpString(String date_np_string);
}
