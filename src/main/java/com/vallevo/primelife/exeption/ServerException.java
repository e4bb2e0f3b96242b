/*
 * Checked exception whose constructor sets a fixed server-contact error message.
 */
package com.vallevo.primelife.exeption;

public class ServerException extends Exception {

    public ServerException() {
        super("Error contacting Server");
    }
}
