/*
 * Data source for T that reports results through Callback: it reads local storage or a JSON file,
 * fetches from the server by language, saves raw JSON and clears data.
 */
package com.vallevo.primelife.base;

import com.vallevo.primelife.api.Callback;

public interface CommonInteractor<T> extends SimpleCommonInteracter<T> {

    void fetchDataFromJsonFile(Callback<T> callbackJsonApiHelper);
    void fetchDataFromServer(int languageType, Callback<T> callback);
    void saveDateInLocalStorage(String json);
    void clearData();
}
