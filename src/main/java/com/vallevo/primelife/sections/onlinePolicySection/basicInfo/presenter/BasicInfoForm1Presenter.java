/*
 * Declares the operations the first basic-info form's view drives on its presenter. These cover
 * loading plans and genders, computing the age from a birth date, checking for an existing
 * proposal before saving, and resuming a saved form through a reference code. Because it extends
 * BasePresenter typed to BasicInfoForm1, the implementation also receives the lifecycle calls.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view.BasicInfoForm1;

public interface BasicInfoForm1Presenter extends BasePresenter<BasicInfoForm1> {
    void submitDataOfCurrentForm();

    /**
     * The implementation calls this with 0 and 0 on first load and when the user starts a new
     * form.
     */
    void fetchComparePolicyProducts(int isCash, int ageOfLifeAssured);

    void fetchGenderProductWise(int productId);

    void calculateAge(CalculateAgeParams params);

    void nextClickListener();

    UserDob getUserDobData();

    void fetchUserDataFromServer();

    void checkNewProposal();

    void startNewClicked();

    void continueFormClicked();

    void fetchFormStep(String refCode);

    void cancelClicked();

    void initiateDataFetching();

    void clearDob();
}
