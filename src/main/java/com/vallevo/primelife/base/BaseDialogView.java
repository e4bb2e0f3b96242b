package com.vallevo.primelife.base;

import android.content.Context;
import android.view.View;

/**
 * <p>Description: Base View interface that will be used by  Dialog View to render Ui activities.<br>
 *
 */

public interface BaseDialogView extends BaseLoadingView {


    void initiateViews(View v);
    void initiatePresenter();

    @Override
    void showDataLayoutView();

    Context getContext();
}
