package com.vallevo.primelife.model;

/**
 * A date of birth as typed: day, month (1 to 12) and year, in AD or BS.
 */
public class DateModel {

    int date;
    int month;
    int year;

    public DateModel(int date, int month, int year) {
        this.date = date;
        this.month = month;
        this.year = year;
    }

    public int getDate() {
        return date;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
