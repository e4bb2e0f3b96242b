/*
 * Checked exception whose getMessage returns a fixed outdated-version text.
 */
package com.vallevo.primelife.exeption;

public class VersionOutdatedException extends Exception {
    @Override
    public String getMessage() {
        return "App Version outdated";
    }
}
