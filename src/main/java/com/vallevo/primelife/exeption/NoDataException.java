/*
 * Checked exception whose getMessage returns the public MESSAGE constant.
 */
package com.vallevo.primelife.exeption;

public class NoDataException extends Exception {
    public static final String MESSAGE = "No Data";

    @Override
    public String getMessage() {
        return MESSAGE;
    }
}
