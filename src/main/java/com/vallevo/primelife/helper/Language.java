/*
 * Int codes for the two app languages: Nepali is 1 and English is 2.
 */
package com.vallevo.primelife.helper;

public class Language {
    public static int Nepali = 1;
    public static int English = 2;
}
