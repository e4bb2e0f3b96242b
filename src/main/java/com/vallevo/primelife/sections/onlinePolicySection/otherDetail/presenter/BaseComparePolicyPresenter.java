/*
 * Declares the actions shared by compare-policy form presenters: page navigation, next and
 * save-and-exit clicks, email confirmation and loading user data, on top of BasePresenter.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.base.BasePresenter;

public interface BaseComparePolicyPresenter extends BasePresenter {
    void navigatedToPreviousPage(int position);
    void saveExitClickListener();
    void nextClickListener();
    void saveDataAndExit();
    void manageNavigationToLaterPages(int position);
    void emailConfirmationDialogPositiveClickListener();
    void fetchUserDataFromServer();
}
