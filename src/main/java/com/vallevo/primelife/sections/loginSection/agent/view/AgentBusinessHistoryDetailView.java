/*
 * Callbacks a business-history detail screen must offer: string setters for the premium, payment
 * and late-fee values, a snackbar message, and a switch to the data layout.
 */
package com.vallevo.primelife.sections.loginSection.agent.view;

import com.vallevo.primelife.base.BaseView;

public interface AgentBusinessHistoryDetailView extends BaseView {
    public void showSnackbar(String message);

    void setTotalPremium(String totalPremium);

    void setLastPaidDate(String lastPaidDate);

    void setLateFee(String lateFee);

    void setDueInstallmentNo(String dueInstallmentNo);

    void setLateDays(String lateDays);

    void setLastLateFee(String lastLateFee);

    void showDataLayoutView();
}
