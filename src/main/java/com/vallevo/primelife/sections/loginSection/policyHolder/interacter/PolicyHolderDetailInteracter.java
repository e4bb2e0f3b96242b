/*
 * Declares four asynchronous policy-holder operations that report through a Callback, with one
 * type parameter per operation so each implementation picks its own result types.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.LoginDetail;

public interface PolicyHolderDetailInteracter<T, U, V, Y> {
    void fetchDataFromServer(LoginDetail loginDetail, Callback<T> callback);

    void fetchPremiumDetail(LoginDetail loginDetail, Callback<U> callback);

    void searchPolicy(LoginDetail loginDetail, Callback<V> modelCallback);

    void getPolicyPaymentDetail(String policyNo, Callback<Y> modelCallback);
}
