/*
 * Declares the calls behind the fourth policy form, which covers documents: fetching document
 * types, saving and loading the user's documents, calculating age and reloading personal data,
 * each through a callback. T, U, W and V type those results, and the save takes a raw Callback.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.PersonalForm1Request;
import com.vallevo.primelife.model.PolicyRegistrationForm4;
import com.vallevo.primelife.model.PolicyRequestParam;

public interface GetOnlinePolicyForm4Interactor<T, U, V, W> extends BaseComparePolicyInteracter {
    void fetchDocumentTypes(String url, Callback<T> callback);

    void saveDocumentInServer(PolicyRegistrationForm4 policyRegistrationForm4, String url, Callback policyRegistrationForm4Callback);

    void fetchUserDocumentsData(PolicyRequestParam policyRequestParam, String url, Callback<U> callback);

    void calculateAge(CalculateAgeParams calculateAgeParams, String url, Callback<W> callback);

    void getPersonalDataServer(PersonalForm1Request personalForm1Request, String url, Callback<V> callback);
}
