/*
 * Checked exception that holds a raw error code and turns it into readable text in getMessage.
 */
package com.vallevo.primelife.exeption;

public class LoginException extends Exception {
    String errorCode;

    public LoginException(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        // Codes 200, 201, 203 and 204 map to fixed texts and any other code gives "Unknown Error";
        // a null code throws NullPointerException here.
        if (errorCode.equalsIgnoreCase("201")) {
            return "Policy Not Found";
        } else if (errorCode.equalsIgnoreCase("200")) {
            return "Login failed";
        } else if (errorCode.equalsIgnoreCase("203")) {
            return "Invalid Session Id";
        } else if (errorCode.equalsIgnoreCase("204")) {
            return "Invalid date format";
        }
        return "Unknown Error";
    }
}
