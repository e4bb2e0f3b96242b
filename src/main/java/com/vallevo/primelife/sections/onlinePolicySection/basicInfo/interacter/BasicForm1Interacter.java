/*
 * Declares the operations behind the first basic-information form of an online policy. They load
 * plan and gender choices, work out age, save and reload the form, resolve a reference code, check
 * for an existing proposal, and read or clear the policy data kept on the device. Each network
 * call reports through a Callback whose result type is one of the seven type parameters.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractor;
import com.vallevo.primelife.model.BasicForm1Data;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CheckNewProposal;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.ProductRequestParams;

public interface BasicForm1Interacter<T, U, V, W, X, Y, Z> extends BaseInteractor {
    void fetchOnlineCompareProducts(ProductRequestParams paramObject, String Url, Callback<T> callback);

    void fetchGendersProductWise(GenderRequestParam paramObject, String url, Callback<U> genderListCallback);

    void calculateAge(CalculateAgeParams paramObject, String url, Callback<V> dobCallback);

    void saveUserData(BasicForm1Data postBasicForm1Request, String submitBasicForm1Url, Callback<W> callback);

    void fetchFormDataFromServer(PolicyRequestParam paramObject, String fetchBasicForm1DataUrl, Callback<Z> callback);

    /**
     * Returns the policy id kept on the device, without making a network call.
     */
    String getSavedReturnId();

    void fetchUserPolicyIdAndFormStep(String referenceCode, String getReferenceIdUrl, Callback<X> callback);

    void clearPolicyDataFromLocalStorage();

    void checkNewProposal(CheckNewProposal paramObject, String newPropoSalUrl, Callback<Y> callback);
}
