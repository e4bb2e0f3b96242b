/*
 * Declares the calls behind the third policy form, which covers the nominee: fetching the lookup
 * lists the nominee fields need and fetching and saving the nominee's data, each result delivered
 * through a callback. Type parameters S to Y fix the callback result types in declaration order,
 * with Y for the nominee. The save takes a raw Callback, so its result type is unchecked.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.LocalUnitRequest;
import com.vallevo.primelife.model.PolicyRegistrationForm3;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.SalutationRequest;

public interface GetOnlinePolicyForm3Interactor<S, T, U, V, W, X, Y> extends BaseComparePolicyInteracter {

    void fetchSalutations(SalutationRequest salutationRequest, String url, Callback<S> callback);

    void fetchGender(GenderRequestParam genderRequestParam, String url, Callback<T> callback);

    void fetchRelationShips(String url, Callback<U> callback);

    void fetchState(String url, Callback<V> callback);

    void fetchDistrict(DistrictRequestParam districtRequestParam, String url, Callback<W> callback);

    void fetchLocalUnits(LocalUnitRequest localUnitRequest, String url, Callback<X> callback);

    void saveNomineeDataInServer(PolicyRegistrationForm3 policyRegistrationForm3, String url, Callback callback);

    void fetchNomineeDataFromServer(PolicyRequestParam policyRequestParam, String url, Callback<Y> callback);

}
