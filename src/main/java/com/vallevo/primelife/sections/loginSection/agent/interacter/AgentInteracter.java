/*
 * Contract for fetching an agent's details and business history asynchronously, with each
 * implementation choosing the result types.
 */
package com.vallevo.primelife.sections.loginSection.agent.interacter;

import com.vallevo.primelife.api.Callback;

public interface AgentInteracter<T, S> {
    void fetchAgencyDetailFromServer(String agentCode, String lastName, String dob, Callback<T> callback);

    void fetchBusinessHistoryFromServer(String sessionId, String dateFrom, String dateTo, String businessType, Callback<S> callback);
}
