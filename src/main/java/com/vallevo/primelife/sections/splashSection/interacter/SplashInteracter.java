/*
 * Contract for splash-time data work: fetching all server data, reloading rider data and clearing
 * stored data, each reporting through a callback.
 */
package com.vallevo.primelife.sections.splashSection.interacter;

import com.vallevo.primelife.api.Callback;

public interface SplashInteracter<T> {
    void fetchAllDataFromServer(Callback<T> callback);
    void clearAndAddAllRiderData(Callback<T> callback);
    void clearAllData(Callback<Boolean> callback);
}
