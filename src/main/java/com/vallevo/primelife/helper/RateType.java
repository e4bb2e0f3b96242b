/*
 * Rate-type labels compared case-insensitively with each rider's rate type.
 */
package com.vallevo.primelife.helper;

public class RateType {
    public static final String AGE_TERM="Age/Term";
    public static final String AGE_AMOUNT="Age/Amount";
}
