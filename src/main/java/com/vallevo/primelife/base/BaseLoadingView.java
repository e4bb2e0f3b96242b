/*
 * View callbacks for loading, data and error states, snackbar messages and ending swipe refresh.
 */
package com.vallevo.primelife.base;

public interface BaseLoadingView {

    void showLoading();
    void showDataLayoutView();
    void showErrorMsg(String msg);
    void hideSwipeRefresh();
    void showSnackbar(String msg);

}
