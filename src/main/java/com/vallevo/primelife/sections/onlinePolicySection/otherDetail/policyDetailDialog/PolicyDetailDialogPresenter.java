/*
 * Actions the detail dialog asks of its presenter: loading the policy data and handling
 * change-policy clicks.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.policyDetailDialog;

import com.vallevo.primelife.base.BasePresenter;

public interface PolicyDetailDialogPresenter extends BasePresenter {
    void fetchDataFromServer();

    void changePolicyClickListener();

}
