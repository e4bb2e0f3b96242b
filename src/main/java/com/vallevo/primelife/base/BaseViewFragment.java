/*
 * Extends the loading view callbacks with setup from a root View, presenter setup, keyboard
 * hiding, and a loading dialog shown or hidden with a message.
 */
package com.vallevo.primelife.base;

import android.content.Context;
import android.view.View;

public interface BaseViewFragment extends BaseLoadingView {
    Context getContext();
    void initiateViews(View view);
    void initiatePresenter();
    void hideKeyboard();
    @Override void showDataLayoutView();
    void showHideLoadingDialog(boolean isLoading, String msg);


}
