/*
 * Declares the navigation, validation and dialog calls shared by the registration form views;
 * GetOnlinePolicyForm1View through GetOnlinePolicyForm5View all extend it and add their own
 * members.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view;

import com.vallevo.primelife.base.BaseViewFragment;

public interface BaseRegistrationView extends BaseViewFragment {

    void displaySaveExitConfirmationDialog();

    void navigateHomePageWithSetResult();

    void navigateToSelectedPage(int newState);

    void navigatePrevPage();

    void navigateNextPage();

    void showErrorAfterValidation();

    boolean areAllFieldsValid();

    void stopNavigationToNextPage();

    void showEmailConfirmationDialog(String message, String emailValidationCode);
}
