/*
 * View contract for the first basic-info form. Its presenter pushes names, mobile, date of birth,
 * gender and product choices into it, and reads the entered data, validity and date parts back. It
 * also opens the continue, terminate and reference-code dialogs and asks the parent fragment to
 * navigate.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view;

import android.view.View;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.BasicForm1Data;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;

import java.util.List;

public interface BasicInfoForm1 extends BaseViewFragment {
    void showDialogFragmen(String msg);

    void setCurrentCity(String currentCity);

    void setValuesInProductList(List<IOnlineComparePolicyProduct> productList);

    void setValuesInGenderView(List<IGender> memberTypes);

    void setDay(String day);

    void setMonth(String month);

    void setYear(String year);

    void setDobType(String dobType);

    void selectPlan(int position);

    void selectGender(int gender);

    String getDate();

    void showUserAge(int USER_AGE);

    String getMonth();

    String getYear();

    String getDateType();

    void navigateHomePage();

    void requestParentFragmentForNextPageNavigation();

    void dismissContinueDialog();

    void displayDialogToContinue();

    void setFirstName(String firstName);

    void setMiddleName(String middleName);

    void setLastName(String lastName);

    void setMobile(String mobile);
    View getReferenceDialog();
    void navigateToRegistrationForm(int IS_REFERENCE_EXIST);
    /**
     * Checked before getEnteredUserData is trusted for sending.
     */
    boolean areAllFieldsValid();
    void displayTerminateDialog();
    String getMobileNumber();
    void clearFormData();
    BasicForm1Data getEnteredUserData();
    void displayDialogToGetReferenceCode();
    void showHideLoadingDialog(boolean visibility);
    /**
     * Redeclares the message variant inherited from BaseViewFragment, next to the overload without
     * a message above.
     */
    @Override
    void showHideLoadingDialog(boolean visibility, String message);
}
