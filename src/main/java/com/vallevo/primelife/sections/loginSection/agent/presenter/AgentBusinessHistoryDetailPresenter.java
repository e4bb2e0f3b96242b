/*
 * Contract for the screen that shows one business record's due installment and its last payment,
 * given the BusinessHistory picked from the list.
 */
package com.vallevo.primelife.sections.loginSection.agent.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.BusinessHistory;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.IDueInstallment;

public interface AgentBusinessHistoryDetailPresenter<V> extends BasePresenter<V> {
    void setValueInViews(IDueInstallment iDueInstallment);

    void fetchData(BusinessHistory businessHistory);
}
