/*
 * Checks day and month numbers against fixed ranges; the day's upper bound depends on the int
 * calendar code that is passed in.
 */
package com.vallevo.primelife.helper;

public class DateValidator {

    public static final int daySelected = 2;
    public static final int monthSelected = 1;
    public static final int AD = 1;
    public static final int BS = 0;

    /**
     * AD allows days 1 to 31 and BS allows 1 to 32; any other code, such as 5, returns false.
     */
    public static boolean isDateValid(int date, int dateType) {
        if (dateType == AD) {
            return date > 0 && date <= 31;
        } else if (dateType == BS) {
            return date > 0 && date <= 32;
        }

        return false;
    }

    public static boolean isMonthValid(int month) {
        return month > 0 && month <= 12;
    }

    public enum DATE_TYPE {
        AD, BS
    }
}
