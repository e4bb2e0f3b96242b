/*
 * Declares what the second basic-info form's presenter offers: loading saved details and the
 * qualification, occupation and district lists, a BMI lookup, and back and submit handling that
 * hands the collected BasicForm2Data to submitUserData.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.BasicForm2Data;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view.BasicInfoForm2;

public interface BasicInfoForm2Presenter extends BasePresenter<BasicInfoForm2> {
    void fetchUserDataFromServer();
    void fetchQualification();
    void fetchOccupation();
    void fetchDistricts();

    void fetchBMI(String bmiEnabled, int productId, int feetToInti);

    void backClickListener();

    void submitClickListener();

    void submitUserData(BasicForm2Data basicForm2Data);
}
