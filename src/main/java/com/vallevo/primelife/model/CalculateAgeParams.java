package com.vallevo.primelife.model;

/**
 * A date of birth (or issue date) in parts, sent to CalculateAge as yy, mm, dd and dateType (BS/AD).
 */
public class CalculateAgeParams {

    private String year;
    private String month;
    private String day;
    private String dateType;

    public CalculateAgeParams(String year, String month, String day, String dateType) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.dateType = dateType;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getDateType() {
        return dateType;
    }
}
