/*
 * Minimal data source for T that reads local storage and reports the result through a Callback.
 */
package com.vallevo.primelife.base;

import com.vallevo.primelife.api.Callback;

public interface SimpleCommonInteracter<T> {
    void fetchDataFromLocalStorage(Callback<T> callback);
}
