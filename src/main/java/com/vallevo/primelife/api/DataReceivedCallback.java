/*
 * Listener that signals completion without data; a failure passes only an error message.
 */
package com.vallevo.primelife.api;

public interface DataReceivedCallback {

    void onSuccess();
    void onError(String errorMessage);
}
