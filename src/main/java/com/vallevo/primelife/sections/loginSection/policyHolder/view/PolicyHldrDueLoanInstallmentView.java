package com.vallevo.primelife.sections.loginSection.policyHolder.view;

import com.vallevo.primelife.base.BaseView;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.PremiumDetail;

/**
 * Due installment screen: its tabs are built from one PremiumDetail.
 */
public interface PolicyHldrDueLoanInstallmentView extends BaseView {
    void setTabViews(PremiumDetail premiumDetail);

    void showDataView();

    void showErrorMsg(String msg);
}
