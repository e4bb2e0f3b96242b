package com.vallevo.primelife.sections.loginSection.agent.view;

import com.vallevo.primelife.base.BaseView;

/**
 * Detail screen for one business history entry; each setter receives its value as display text.
 */
public interface AgentBusinessHistoryDetailView extends BaseView {
    public void showSnackbar(String message);

    void setTotalPremium(String valueOf);

    void setLastPaidDate(String valueOf);

    void setLateFee(String valueOf);

    void setDueInstallmentNo(String valueOf);

    void setLateDays(String valueOf);

    void setLastLateFee(String valueOf);

    void showDataLayoutView();
}
