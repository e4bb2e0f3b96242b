/*
 * Contract for the agent profile screen: show an AgentDetail, read the stored login parameters and
 * session, and display the agent code, with refresh support.
 */
package com.vallevo.primelife.sections.loginSection.agent.presenter;

import com.vallevo.primelife.base.BasePresenterWithRefresh;
import com.vallevo.primelife.model.LoginDetail;
import com.vallevo.primelife.sections.loginSection.agent.model.AgentDetail;

public interface AgentDetailPresenter<T> extends BasePresenterWithRefresh<T> {
    public void setDataInView(AgentDetail agentDetail);

    public LoginDetail fetchRequestParamsFromLocalStorage();

    public String fetchStoredSessionId();

    public void setAgentCodeData();
}
