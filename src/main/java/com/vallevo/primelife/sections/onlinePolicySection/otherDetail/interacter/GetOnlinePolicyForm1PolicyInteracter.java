/*
 * Declares the calls behind the first policy form: saving and loading the applicant's personal
 * data, and fetching the lookup lists the form offers, each result delivered asynchronously
 * through a callback. The ten type parameters fix each callback's result type in declaration
 * order, from S for the save result through B for marital status, so an implementation chooses the
 * concrete result types.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.LocalUnitRequest;
import com.vallevo.primelife.model.PersonalForm1Request;
import com.vallevo.primelife.model.PersonalInfo;
import com.vallevo.primelife.model.SalutationRequest;

public interface GetOnlinePolicyForm1PolicyInteracter<S, T, U, V, W, X, Y, Z, A, B> extends BaseComparePolicyInteracter {
    void savePersonalDataInServer(PersonalInfo personalInfo, String url, Callback<S> callback);

    void getPersonalDataServer(PersonalForm1Request personalForm1Request, String url, Callback<T> callback);

    /**
     * Unlike the other lookups this takes no URL, so an implementation may answer without making a
     * request.
     */
    void fetchNationality(Callback<U> callback);

    void fetchState(String url, Callback<V> callback);

    void fetchDistrict(DistrictRequestParam districtRequestParam, String url, Callback<W> callback);

    void fetchLocalUnits(LocalUnitRequest districtRequestParam, String url, Callback<X> callback);

    void fetchSalutations(SalutationRequest salutationRequest, String url, Callback<Y> callback);

    void fetchGender(GenderRequestParam genderRequestParam, String url, Callback<Z> callback);

    void fetchAnnualIncome(String url, Callback<A> callback);

    void fetchMaritalStatus(String url, Callback<B> callback);
}
