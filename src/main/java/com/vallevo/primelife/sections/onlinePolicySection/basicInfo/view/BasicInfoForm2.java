/*
 * View contract for the second basic-info form, driven by BasicInfoForm2PresenterImpl, which fills
 * its lookup lists, BMI and saved values.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.BMI;
import com.vallevo.primelife.model.BasicForm2Data;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IOccupation;
import com.vallevo.primelife.model.interfaces.IQualification;

import java.util.List;

public interface BasicInfoForm2 extends BaseViewFragment{
    void setValuesInOccupationList(List<IOccupation> occupationList);
    void setValuesInQualification(List<IQualification> qualificationList);
    void setValuesInDistricts(List<IDistrict> districtList);
    void setValuesInBMI(BMI bmi);
    void navigateToNextPage();
    void submitBtnClicked();
    void requestParentFragmentForBackPageNavigation();
    boolean areAllViewsValid();
    /**
     * The presenter modifies the returned object by setting BMI and policy id, then submits it.
     */
    BasicForm2Data getEnteredUserData();
    /**
     * An empty string means no BMI yet, and the presenter then calls startBMIApiCall before
     * submitting.
     */
    String getBMIFromView();
    void showDialogFragmen(String msg);
    void setValuesInViews(BasicForm2Data basicInfoForm2Data);
    void startBMIApiCall();
    void showHideLoadingDialog(boolean visibility);
}
