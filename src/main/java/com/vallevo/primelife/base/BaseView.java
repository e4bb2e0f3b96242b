/*
 * View contract for context access, showing loading, and setting up views and the presenter.
 */
package com.vallevo.primelife.base;

import android.content.Context;

public interface BaseView {
    Context getContext();
    void showLoading();
    void initiateViews();
    void initiatePresenter();
}
