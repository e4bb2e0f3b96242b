/*
 * Named integer status codes held as public static fields.
 */
package com.vallevo.primelife.api;

public class ResponseCode {

    public static int SUCCESS = 200;
    public static int NO_PREVIOUS_INSURANCE = 100;
    public static int FUTURE_DATE = 701;

}
