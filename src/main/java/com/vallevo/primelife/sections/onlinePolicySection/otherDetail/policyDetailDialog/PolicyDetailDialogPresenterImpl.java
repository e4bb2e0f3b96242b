/*
 * Drives the detail dialog. It shows loading, asks the interactor for the stored policy's details,
 * and on reply either fills and reveals the data or shows the error message. The view and
 * interactor are held until onDestroy clears them. The reply callbacks read the view afresh and do
 * nothing once it is null.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.policyDetailDialog;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.PolicyDetailForRegistration;
import com.vallevo.primelife.model.PolicyRequestParam;

public class PolicyDetailDialogPresenterImpl implements PolicyDetailDialogPresenter {

    PolicyDetailDialogView view = null;
    PolicyDetailDialogInteractor interactor = null;
    ApiUrlHelper apiUrlHelper;


    public PolicyDetailDialogPresenterImpl(PolicyDetailDialogView view, PolicyDetailDialogInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        this.apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public void fetchDataFromServer() {
        view.showLoading();
        // The policy id is read from local storage on every call, so a reload picks up any id
        // stored since the last fetch.
        interactor.getPolicyDetailForRegistrationPage(new PolicyRequestParam(interactor.getPolicyIdFromLocalStorage()),apiUrlHelper.COMPARE_POLICY_GET_POLICY_DETAIL_FOR_REGISTRATION_PAGE, new Callback<PolicyDetailForRegistration>() {
            @Override
            public void onSuccess(PolicyDetailForRegistration policyDetails) {
                // the view is detached once the presenter is destroyed
                final PolicyDetailDialogView currentView = view;
                if (currentView == null) return;
                    // Fields are filled before the data layout is switched to visible.
                    currentView.setValuesInView(policyDetails);
                    currentView.showDataLayoutView();
            }

            @Override
            public void onError(Exception exception) {
                final PolicyDetailDialogView currentView = view;
                if (currentView == null) return;
                currentView.showErrorMsg(exception.getMessage());
            }
        });
    }

    @Override
    public void changePolicyClickListener() {
        view.navigateToPolicyDetailFragment();
    }

    @Override
    public void onDestroy() {
        this.interactor = null;
        this.view = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
