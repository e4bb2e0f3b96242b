/*
 * Wraps the login-service reply that carries an agent's business records, read through Gson field
 * names. It also carries a request id, which it exposes as the agent code.
 */
package com.vallevo.primelife.sections.loginSection.agent.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.BaseLoginResponse;
import com.vallevo.primelife.model.BusinessHistory;

import java.util.ArrayList;
import java.util.List;

public class AgentBusinessHistoryResponse extends BaseLoginResponse {
    @SerializedName("agentBusinessProperties")
    List<BusinessHistory> businessHistories;
    @SerializedName("request_id")
    String id;

    /**
     * Returns a new empty list when the reply had no "agentBusinessProperties" key, so callers can
     * check size without a null test.
     */
    public List<BusinessHistory> getBusinessHistories() {
        return businessHistories == null ? new ArrayList<>() : businessHistories;
    }

    public String getAgentCode() {
        return id;
    }
}
