/*
 * Checked exception that carries a message from the caller about a future date.
 */
package com.vallevo.primelife.exeption;

public class FutureDateException extends Exception {

    public FutureDateException(String message) {
        super(message);
    }
}
