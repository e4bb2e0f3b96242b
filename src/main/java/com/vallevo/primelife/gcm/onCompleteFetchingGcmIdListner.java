/*
 * Callback that signals GcmManager has finished its attempt to fetch and post the token.
 */
package com.vallevo.primelife.gcm;

public interface onCompleteFetchingGcmIdListner {
    void onCompleteFetchingGcmId();
}
