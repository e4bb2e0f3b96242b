/*
 * Agent login response that adds agent details, read from the "properties" key, to the base login
 * fields. getAgentCode returns the value of the "request_id" key.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.sections.loginSection.agent.model.AgentDetail;

public class AgentResponse extends BaseLoginResponse {

    @SerializedName(value = "properties")
    AgentDetail agentDetail;

    @SerializedName(value = "request_id")
    String id;

    public AgentDetail getAgentDetail() {
        return agentDetail;
    }

    public String getAgentCode() {
        return id;
    }
}
