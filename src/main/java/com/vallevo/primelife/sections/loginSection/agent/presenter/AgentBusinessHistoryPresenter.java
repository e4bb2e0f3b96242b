/*
 * Contract for the agent business-history list: load records from the server, sort and show them,
 * return the stored session id, and open the detail for a clicked record.
 */
package com.vallevo.primelife.sections.loginSection.agent.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.BusinessHistory;

import java.util.List;

public interface AgentBusinessHistoryPresenter<V> extends BasePresenter<V> {
    public void setDataInListAdapter(List<BusinessHistory> businessHistoryList);

    public String fetchStoredSessionId();

    public void fetchDataFromServer(String loginId, String lastName, String dob);

    void manageListItemClick(BusinessHistory businessHistory);
}
