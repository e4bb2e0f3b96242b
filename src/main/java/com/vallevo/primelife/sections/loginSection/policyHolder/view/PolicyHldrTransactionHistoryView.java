/*
 * Contract the transaction history logic uses to drive its screen. It hands over the list and each
 * total as an already formatted String, so the view does no number formatting, and then shows
 * either the data or an error message.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.view;

import com.vallevo.primelife.base.BaseView;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.IPaidInstallment;

import java.util.List;

/**
 * Transaction history screen: the paid installments and their totals.
 */
public interface PolicyHldrTransactionHistoryView extends BaseView {
    void setListInAdapter(List<IPaidInstallment> historyList);

    void showDataView();

    void setTotalPaidValueInView(String val);

    void setTotalNetPremiumValueInView(String val);

    void setTotalLateFeeInView(String val);

    void showErrorMsg(String msg);
}
