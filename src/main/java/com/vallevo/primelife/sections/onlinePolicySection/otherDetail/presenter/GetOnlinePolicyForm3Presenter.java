/*
 * Presenter contract for the third policy form page: submitting its form and loading lookup data
 * for genders, salutations, states, districts per state, local units per district and
 * relationships.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.PolicyRegistrationForm3;

public interface GetOnlinePolicyForm3Presenter extends BaseComparePolicyPresenter {

    void submitDataToServer(PolicyRegistrationForm3 form, Callback callback);

    void fetchGenderDataFromServer();

    void fetchSalutationDataFromServer();

    void fetchStateFromServer();

    void fetchDistrict(int state_id);

    void fetchLocalUnit(int district_id);

    void fetchRelationships();

}
