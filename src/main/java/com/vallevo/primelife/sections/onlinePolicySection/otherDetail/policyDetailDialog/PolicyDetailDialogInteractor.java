/*
 * Contract for loading a policy's registration details, where T is the parsed result type.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.policyDetailDialog;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.PolicyRequestParam;

public interface PolicyDetailDialogInteractor<T> {
    void getPolicyDetailForRegistrationPage(PolicyRequestParam policyRequestParam, String url, Callback<T> callback);
    /**
     * Supplies the policy id used to build the request.
     */
    String getPolicyIdFromLocalStorage();
}
