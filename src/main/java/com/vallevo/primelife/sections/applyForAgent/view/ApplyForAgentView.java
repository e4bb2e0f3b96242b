/*
 * Lists what the agent-application screen offers its presenter. It fills the gender, state,
 * district and local-unit spinners, validates the form and reads it out as an ApplyAgentRequest,
 * and clears it. It also shows titled dialogs and date error text, which the presenter clears by
 * passing an empty string.
 */
package com.vallevo.primelife.sections.applyForAgent.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.ApplyAgentRequest;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.IState;

import java.util.List;

public interface ApplyForAgentView extends BaseViewFragment {
    void setValueInGenderSpinner(List<IGender> genders);
    void setValueInStateSpinner(List<IState> states);
    void setValueInDistrictSpinner(List<IDistrict> districts);
    void setValuesInLocalUnits(List<ILocalUnit> localUnits);

    boolean isFieldsValid();
    void showErrorAfterValidation();
    ApplyAgentRequest getUserEnteredData();
    void resetView();
    void showSimpleDialog(String title,String message);
    void showErrorInDate(String message);
    /**
     * Takes no arguments, unlike the presenter's validateDate, so the view has to collect the
     * parts and date type itself.
     */
    void validateDate();
}
