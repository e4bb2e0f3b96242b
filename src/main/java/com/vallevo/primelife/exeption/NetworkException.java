/*
 * Checked exception whose getMessage returns a fixed no-connection text.
 */
package com.vallevo.primelife.exeption;

public class NetworkException extends Exception {
    @Override
    public String getMessage() {
        return "No Internet Connection";
    }
}
