/*
 * Declares the view for the second registration page. It exchanges a PolicyRegistrationForm2 with
 * the screen, reads and sets an insurance checkbox, and adds dialogs for blocked or confirmed
 * forward navigation.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view;

import com.vallevo.primelife.model.PolicyRegistrationForm2;

public interface GetOnlinePolicyForm2View extends BaseRegistrationView {

    boolean hasInsuranceChecked();

    void setHasInsuranceChecked(boolean hasInsuranceChecked);

    void setValuesInViews(PolicyRegistrationForm2 policyRegistrationForm2);

    PolicyRegistrationForm2 getFormData();

    void showCannotProceedDialog();

    void showDialogProceedForwardAndNavigate(int navigateToPrevious);

    void showDialogProceedForward();

    @Override
    void stopNavigationToNextPage();
}
