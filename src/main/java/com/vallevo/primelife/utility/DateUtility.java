/*
 * Converts between epoch milliseconds, Date objects and date strings in several fixed patterns.
 * Nearly every method gets a new formatter from getSimpleDateFormat with an English locale, so
 * month and weekday names parse and print the same on any device. Failures are caught and never
 * reach callers: string methods return an empty string or the original input, and Date methods
 * return the current time. Some parsers try several patterns in turn and fall back to the next one
 * when a pattern throws.
 */
package com.vallevo.primelife.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtility {

    /**
     * Formats epoch milliseconds in the device's default time zone as yyyy-MM-dd. A null argument
     * fails on unboxing inside the try, so the result is then "".
     */
    public static String getSimpleDateFormatFromUnixDate(Long longDate) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(longDate);
            return DateUtility.getFormFieldDateString(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same as above, but with slashes: yyyy/MM/dd.
     */
    public static String getSlashSeparatedDateFormat(Long longDate) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(longDate);
            return DateUtility.getSimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes the epoch milliseconds as decimal text; null, empty or non-numeric input gives "".
     */
    public static String getServerDateFormatFromUnixDate(String date) {
        try {
            if(date == null || date.isEmpty())
                return "";
            Long longDate = Long.valueOf(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(longDate);
            return DateUtility.getSimpleDateFormat(Constants.SERVER_DATE_FORMAT).format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same output as the String overload, but takes the milliseconds directly; null gives "".
     */
    public static String getServerDateFormatFromUnixDate(Long longDate) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(longDate);
            return DateUtility.getSimpleDateFormat(Constants.SERVER_DATE_FORMAT).format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Day-first dashed form, the reverse of getFormFieldDateString.
     */
    public static String getFormFieldDateStringReverse(Date date) {
        try {
            return DateUtility.getSimpleDateFormat("dd-MM-yyyy").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFormFieldDateString(Date date) {
        try {
            return DateUtility.getSimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Prints the day without padding, then the abbreviated English month, the four-digit year, a
     * comma and the abbreviated weekday.
     */
    public static String getNewsDateString(Date date) {
        try {
            return DateUtility.getSimpleDateFormat("d MMM yyyy, EEE").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Abbreviated month and a two-digit year.
     */
    public static String getLoginDateString(Date date) {
        try {
            return DateUtility.getSimpleDateFormat("dd-MMM-yy").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Produces the same yyyy-MM-dd pattern as getFormFieldDateString.
     */
    public static String getSimpleDateString(Date date) {
        try {
            return DateUtility.getSimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Turns a four-digit-year dd-MMM-yyyy string into two-digit-year dd-MMM-yy. Parsing and
     * output both use English month names. If parsing
     * fails, the input comes back unchanged.
     */
    public static String getLoginDateString(String date) {
        try {
            SimpleDateFormat format = DateUtility.getSimpleDateFormat("dd-MMM-yyyy");
            Date newDate = format.parse(date);
            return DateUtility.getLoginDateString(newDate);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }

    }

    /**
     * Converts dd-MMM-yyyy to yyyy-MM-dd and returns the input unchanged if it does not parse.
     */
    public static String convertUserVisibleToSimpleDateString(String date) {
        try {
            SimpleDateFormat format = DateUtility.getSimpleDateFormat("dd-MMM-yyyy");
            Date newDate = format.parse(date);
            return DateUtility.getSimpleDateString(newDate);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Tries three input patterns in order: strict yyyy-MM-dd, then dd-MMM-yy, then MM-dd-yyyy. The
     * first that parses is reprinted as dd-MMM-yyyy, and if none parses the input is returned.
     * Strict mode makes the first pattern throw on out-of-range fields, such as a day number in
     * the thousands, so month-first dashed text falls through to the later patterns instead of
     * being rolled into a wrong date. The later two stay lenient.
     */
    public static String getUserVisibleFormatDateString(String date) {
        try {
            SimpleDateFormat yearFirst = DateUtility.getSimpleDateFormat("yyyy-MM-dd");
            yearFirst.setLenient(false);
            Date newDate = yearFirst.parse(date);
            return DateUtility.getUserVisibleFormatDateString(newDate);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Date newDate = DateUtility.getSimpleDateFormat("dd-MMM-yy").parse(date);
                return DateUtility.getUserVisibleFormatDateString(newDate);
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    Date newDate = DateUtility.getSimpleDateFormat("MM-dd-yyyy").parse(date);
                    return DateUtility.getUserVisibleFormatDateString(newDate);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return date;
            }
        }
    }

    /**
     * Tries yyyy/MM/dd first, then yyyy-MM-dd, and returns the input unchanged if neither parses;
     * both patterns are lenient.
     */
    public static String getUserVisibleFormatDateWithSlash(String date) {
        try {
            Date newDate = DateUtility.getSimpleDateFormat("yyyy/MM/dd").parse(date);
            return DateUtility.getUserVisibleFormatDateString(newDate);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Date newDate = DateUtility.getSimpleDateFormat("yyyy-MM-dd").parse(date);
                return DateUtility.getUserVisibleFormatDateString(newDate);
            } catch (Exception e1) {
                e1.printStackTrace();
                return date;
            }
        }
    }

    /**
     * parse reads only as much text as the pattern needs, so a full timestamp in
     * Constants.SERVER_DATE_FORMAT also parses here, with its time part ignored.
     */
    public static String getUserVisibleFormatDateReverseWithSlash(String date) {
        try {
            Date newDate = DateUtility.getSimpleDateFormat("MM/dd/yyyy").parse(date);
            return DateUtility.getUserVisibleFormatDateString(newDate);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * This is the common output format, dd-MMM-yyyy, that the String-parsing methods above print
     * their result in.
     */
    public static String getUserVisibleFormatDateString(Date date) {
        try {
            return DateUtility.getSimpleDateFormat("dd-MMM-yyyy").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Date getDOBDate(String date) {
        try {
            // Unlike most methods here, this formatter uses the device's default locale.
            return new SimpleDateFormat("dd-MM-yyyy").parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the current moment comes back instead of null, so callers get a non-null
            // Date either way.
            return Calendar.getInstance().getTime();
        }
    }

    public static Date getFormattedDate(String date) {
        try {
            // Two-digit years are placed by SimpleDateFormat within the window from 80 years
            // before to 20 years after the formatter's creation.
            return DateUtility.getSimpleDateFormat("dd-MMM-yy").parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return Calendar.getInstance().getTime();
        }
    }

    public static Date getFormattedDateAgentHolder(String date) {

        try {
            // Month-first dashed input, parsed with the device's default locale.
            return new SimpleDateFormat("MM-dd-yyyy").parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Calendar.getInstance().getTime();
    }

    private static SimpleDateFormat getSimpleDateFormat(String format) {
        // SimpleDateFormat keeps parse state in the instance, so a new one per call means no
        // instance is shared between callers or threads.
        return new SimpleDateFormat(format, Locale.ENGLISH);
    }

    /**
     * Splits on slash first and falls back to dash when that yields a single piece. Text with
     * neither separator comes back as a one-element array holding the whole string. With no try
     * block here, null text throws.
     */
    public static String[] getSplitDate(String text) {
        String[] spliteDate = text.split("/");
        // No slash found: fall back to dash-separated dates
        if (spliteDate.length <= 1)
            spliteDate = text.split("-");
        return spliteDate;
    }

    /**
     * Parses English month abbreviations, whatever the device's locale.
     */
    public  static Date getPolicyDueDate(String dateText){
        try{
            return  DateUtility.getSimpleDateFormat("dd-MMM-yyyy").parse(dateText);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when parsing failed, and returns the current time.
        return  Calendar.getInstance().getTime();
    }

    /**
     * Epoch milliseconds to dd-MMM-yyyy in the default time zone; null fails on unboxing and gives
     * "".
     */
    public static String getUserVisibleDateFormatFromUnixDate(Long date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            return DateUtility.getUserVisibleFormatDateString(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
