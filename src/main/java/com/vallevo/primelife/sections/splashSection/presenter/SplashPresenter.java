/*
 * Declares splash steps: check launch state, set up or fetch data, then open the next page,
 * language switcher or start button.
 */
package com.vallevo.primelife.sections.splashSection.presenter;

import com.vallevo.primelife.base.BasePresenter;

public interface SplashPresenter<V> extends BasePresenter<V>{

    void setUpApp(boolean isFirstLogin);

    void fetchRequiredData(boolean isFirstLogin);

    void navigateToNextPage(boolean delay);

    void checkInitialStatus();

    void navigateToLanguageSwitcherPage();

    void dislayStartButton();

}
