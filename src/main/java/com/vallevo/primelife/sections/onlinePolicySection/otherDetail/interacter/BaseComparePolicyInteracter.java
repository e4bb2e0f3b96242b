/*
 * Declares the calls every policy form interactor shares: reading the stored policy id and
 * requesting an email reference number through a callback.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.EmailReferenceNoRequest;
import com.vallevo.primelife.model.EmailReferenceResponse;

public interface BaseComparePolicyInteracter {
    String getPolicyIdFromLocalStorage();

    void requestEmailReference(EmailReferenceNoRequest emailReferenceNoRequest, String url, Callback<EmailReferenceResponse> callback);
}
