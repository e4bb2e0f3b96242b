/*
 * Supplies one text in its Nepali and English forms.
 */
package com.vallevo.primelife.helper;

public interface LanguageHelper {
    String getNepali();
    String getEnglish();
}
