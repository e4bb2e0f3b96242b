package com.vallevo.primelife.utility;

public class StringUtils {

    private static final String EMPTY_VALUE = "-";

    /**
     * Null or blank text shows as "-".
     */
    public static String checkEmptyValue(String value) {
        return value == null || value.trim().isEmpty() ? EMPTY_VALUE : value;
    }

    /**
     * Null or blank text shows as "0".
     */
    public static String replaceEmptyWithZero(String value) {
        return value == null || value.trim().isEmpty() ? "0" : value;
    }

    /**
     * Prefix of the Authorization header; the token follows the space.
     */
    public static String getBearer() {
        return "Bearer ";
    }
}
