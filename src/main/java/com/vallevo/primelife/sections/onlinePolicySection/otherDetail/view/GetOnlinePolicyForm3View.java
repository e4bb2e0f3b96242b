/*
 * Declares the view for the nominee page. It has dropdown setters and position-based select calls
 * for salutation, state, district, gender, local unit and relationship. setValuesInViews fills the
 * form from an INominee, and getFormData returns a PolicyRegistrationForm3.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view;

import com.vallevo.primelife.model.PolicyRegistrationForm3;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.INominee;
import com.vallevo.primelife.model.interfaces.IRelationship;
import com.vallevo.primelife.model.interfaces.ISalutation;
import com.vallevo.primelife.model.interfaces.IState;

import java.util.List;

public interface GetOnlinePolicyForm3View extends BaseRegistrationView {

    void setValueInSalutationAdapter(List<ISalutation> salutations);

    void setValueInStateAdapter(List<IState> states);

    void setValueInDistrictAdapter(List<IDistrict> districts);

    void setValuesInGenderAdapter(List<IGender> genders);

    void setValuesInLocalUnitAdapter(List<ILocalUnit> localUnits);

    void setValuesInRelationship(List<IRelationship> relationship);

    void selectSalutation(int position);

    void selectState(int position);

    void selectDistrict(int position);

    void selectGender(int position);

    void selectLocalUnit(int position);

    void selectRelationship(int position);

    void setValuesInViews(INominee nominee);

    PolicyRegistrationForm3 getFormData();

    /**
     * Complements the inherited areAllFieldsValid with a check on whether every field is empty.
     */
    boolean areAllFieldsEmpty();
}
