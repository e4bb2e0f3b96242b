/*
 * Display side of the policy detail dialog: binding views, building the presenter, showing fetched
 * policy values and handing off navigation when the user wants another policy.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.policyDetailDialog;

import android.view.View;

import com.vallevo.primelife.base.BaseLoadingView;
import com.vallevo.primelife.model.PolicyDetailForRegistration;

public interface PolicyDetailDialogView extends BaseLoadingView {

    void initiateViews(View view);

    @Override
    void showDataLayoutView();

    void initiatePresenter();

    void setValuesInView(PolicyDetailForRegistration policyDetails);

    void navigateToPolicyDetailFragment();
}
