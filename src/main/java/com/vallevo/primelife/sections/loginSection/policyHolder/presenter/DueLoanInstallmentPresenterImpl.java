/*
 * Loads one policy's premium detail for the due-loan installment screen and hands it to the view's
 * tabs. fetchData shows loading, checks the network, builds a LoginDetail from its three arguments
 * and asks the interacter; success flows through setValueInViews, failure shows the exception
 * message. onDestroy drops both the view and interacter references.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.presenter;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.LoginDetail;
import com.vallevo.primelife.sections.loginSection.policyHolder.interacter.PolicyHolderDetailInteracter;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.PremiumDetail;
import com.vallevo.primelife.sections.loginSection.policyHolder.view.PolicyHldrDueLoanInstallmentView;
import com.vallevo.primelife.utility.Utility;

public class DueLoanInstallmentPresenterImpl implements DueLoanInstallmentPresenter<PolicyHldrDueLoanInstallmentView> {
    PolicyHldrDueLoanInstallmentView view;
    PolicyHolderDetailInteracter interacter;

    public DueLoanInstallmentPresenterImpl(PolicyHldrDueLoanInstallmentView transactionHistoryView, PolicyHolderDetailInteracter interacter) {
        this.view = transactionHistoryView;
        this.interacter = interacter;
    }

    @Override
    public void setValueInViews(PremiumDetail premiumDetail) {
        // Tabs are filled before the data view is shown, so it appears already populated.
        view.setTabViews(premiumDetail);
        view.showDataView();
    }

    @Override
    public void fetchData(String policyNumber, String lastName, String dob) {
        view.showLoading();
        boolean ifNetAvailable = Utility.isNetworkAvailable(view.getContext());
        if (ifNetAvailable) {
            LoginDetail requestParams = new LoginDetail(policyNumber, lastName, dob);
            interacter.fetchPremiumDetail(requestParams, new Callback<PremiumDetail>() {
                @Override
                public void onSuccess(PremiumDetail value) {
                    setValueInViews(value);
                }

                @Override
                public void onError(Exception ex) {
                    view.showErrorMsg(ex.getMessage());
                }
            });
        } else {
            // Offline: no request is started and the message comes from the no_internet string
            // resource.
            view.showErrorMsg(view.getContext().getString(R.string.no_internet));
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        view = null;
        interacter = null;
    }
}
