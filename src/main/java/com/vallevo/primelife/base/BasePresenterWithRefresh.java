/*
 * Presenter lifecycle plus hooks to start loading, read local or server data, and refresh.
 */
package com.vallevo.primelife.base;

public interface BasePresenterWithRefresh<V> extends BasePresenter<V>{
    void initializeDataFetching();
    void fetchFromLocalStorage();
    void fetchFromServer();
    void onRefresh();
}
