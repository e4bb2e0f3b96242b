/*
 * Adds the first form's operations to the shared presenter actions: submitting a PersonalInfo with
 * a completion callback, and loading each lookup list, with districts chosen by state id and local
 * units by district code.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.PersonalInfo;

public interface GetOnlinePolicyForm1Presenter extends BaseComparePolicyPresenter{
    void submitDataToServer(PersonalInfo personalInfo, Callback callback);
    void fetchStateFromServer();
    void fetchDistrict(int stateId);
    void fetchLocalUnits(int districtCode);
    void fetchSalutations();
    void fetchGender();
    void fetchNationality();
    void fetchAnnualIncome();
    void fetchMaritalStatus();
}
