/*
 * UI callbacks the splash presenter drives: loading text, data view, start button, finishing, and
 * opening the next screens.
 */
package com.vallevo.primelife.sections.splashSection.view;

import com.vallevo.primelife.base.BaseView;

public interface SplashView extends BaseView {

    void startNextActivtyGridMenu();

    void finishPage(String message);

    void showDataView();

    void showGettingStartedButton();
    void setLoadingText(String loadingText);

    void startLanguageSwitcherActivity();
}
