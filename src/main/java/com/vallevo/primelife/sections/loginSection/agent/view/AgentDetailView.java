/*
 * Callbacks an agent-detail screen offers: showing the agent code and full AgentDetail, and
 * returning to the login form.
 */
package com.vallevo.primelife.sections.loginSection.agent.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.sections.loginSection.agent.model.AgentDetail;

public interface AgentDetailView extends BaseViewFragment {
    void setAgentCode(String agentCode);

    void setData(AgentDetail agentDetail);

    void navigateToLoginFormPage();
}
