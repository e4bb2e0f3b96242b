/*
 * Presenter contract for the policy detail screen, adding to the refresh-capable base the history,
 * due-loan and renew tap handlers, the renew search, reading the stored login detail, rendering a
 * server response, and access to the view.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.presenter;

import com.vallevo.primelife.base.BasePresenterWithRefresh;
import com.vallevo.primelife.model.LoginDetail;
import com.vallevo.primelife.model.PolicyHolderPolicyDetail;
import com.vallevo.primelife.model.PolicyHolderResponse;
import com.vallevo.primelife.sections.loginSection.policyHolder.view.PolicyDetailView;

public interface PolicyHolderDetailPresenter<V> extends BasePresenterWithRefresh<V> {
    void viewHistoryButtonClicked(PolicyHolderPolicyDetail policyHolderPolicyDetail);

    void renewButtonClicked(PolicyHolderPolicyDetail value);

    void dueLoanButtonClicked(PolicyHolderPolicyDetail policyHolderPolicyDetail);

    void fetchRenewInfoFromServer(PolicyHolderPolicyDetail value);

    LoginDetail fetchRequestParamsFromLocalStorage();

    void setValueInView(PolicyHolderResponse value);

    PolicyDetailView getPolicyDetailView();
}
