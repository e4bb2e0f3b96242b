/*
 * Declares the view for the personal-details page. Each list setter fills one dropdown adapter,
 * and a matching select call picks an entry in it. setValuesInViews fills the form from an
 * IPersonalInfoForm, and getFormData reads it back as a PersonalInfo.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view;

import com.vallevo.primelife.model.PersonalInfo;
import com.vallevo.primelife.model.interfaces.IAnnualIncome;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.IMaritalStatus;
import com.vallevo.primelife.model.interfaces.INationality;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.ISalutation;
import com.vallevo.primelife.model.interfaces.IState;

import java.util.List;

public interface GetOnlinePolicyForm1View extends BaseRegistrationView {

    void setValueInSalutationAdapter(List<ISalutation> salutations);

    void setValueInStateAdapter(List<IState> states);

    void setValueInDistrictAdapter(List<IDistrict> districts);

    void setValuesInGenderAdapter(List<IGender> genders);

    void setValuesInMaritalStatusAdapter(List<IMaritalStatus> maritalStatuses);

    void setValuesInLocalUnitAdapter(List<ILocalUnit> localUnits);

    void setValuesInNationality(List<INationality> nationality);

    void setValuesInAnnualIncome(List<IAnnualIncome> annualIncome);

    void selectSalutation(int position);

    void selectState(int position);

    void selectDistrict(int position);

    void selectGender(int position);

    void selectMaritalStatus(int position);

    void selectLocalUnit(int position);

    /**
     * Unlike the other select calls, nationality is chosen by a string value rather than by a list
     * position.
     */
    void selectNationality(String nationality);

    void selectAnnualIncome(int position);

    void setValuesInViews(IPersonalInfoForm personalInfoForm);

    PersonalInfo getFormData();

    /**
     * Separate from the inherited areAllFieldsValid, this checks the email field alone.
     */
    boolean isEmailValid();
}
