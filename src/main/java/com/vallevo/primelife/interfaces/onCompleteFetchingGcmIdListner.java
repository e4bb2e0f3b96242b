/*
 * Callback that receives a single fetched string value when fetching finishes.
 */
package com.vallevo.primelife.interfaces;

public interface onCompleteFetchingGcmIdListner {
    public void onCompleteFetchingGcmId(String s);
}
