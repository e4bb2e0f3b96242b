/*
 * Declares the calls behind the second policy form, which covers previous insurance: loading saved
 * answers by policy id, initializing a core API call, checking whether previous insurance exists
 * and saving the form. Type parameters S to V fix the four callback result types in that order.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.CheckPreviousInsuranceRequest;
import com.vallevo.primelife.model.PolicyRegistrationForm2;
import com.vallevo.primelife.model.PolicyRequestParam;

public interface GetOnlinePolicyForm2PolicyInteracter<S, T, U, V> extends BaseComparePolicyInteracter {
    @Override
    String getPolicyIdFromLocalStorage();

    void getPreviousInsuranceByPolicyId(PolicyRequestParam policyRequestParam, String url, Callback<S> callback);

    void initializeCoreApi(PolicyRequestParam policyRequestParam, String url, Callback<T> callback);

    void checkPreviousInsurance(CheckPreviousInsuranceRequest checkPreviousInsuranceRequest, String url, Callback<U> callback);

    void savePreviousInsurance(PolicyRegistrationForm2 policyRegistrationForm2, String url, Callback<V> callback);


}
