/*
 * Declares what the agent-application presenter must do. It loads genders, and it loads states,
 * districts by a state id and local units by a district id. It handles the save and reset buttons
 * and submits an ApplyAgentRequest. It also checks a year-month-day date in a chosen calendar
 * type, and isDateValid reports the outcome of the last check.
 */
package com.vallevo.primelife.sections.applyForAgent.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.helper.DateValidator;
import com.vallevo.primelife.model.ApplyAgentRequest;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.IState;

import java.util.List;

public interface ApplyForAgentPresenter<V> extends BasePresenter<V> {
    void fetchGender();
    void fetchStateFromServer();
    void fetchDistrictFromServer(int stateId);
    void fetchLocalUnitsFromServer(int districtId);
    void saveBtnClicked();
    void resetButtonClicked();
    void saveDataInServer(ApplyAgentRequest applyAgentRequest);

    boolean isDateValid();

    void setGenderValuesInView(List<IGender> gender);

    void setStatesInView(List<IState> states);

    void setDistrictInView(List<IDistrict> districts);

    void setLocalUnitsInView(List<ILocalUnit> localUnits);

    /**
     * The three parts arrive as text, and selectedDateType decides how they are read.
     */
    void validateDate(String year, String month, String date, DateValidator.DATE_TYPE selectedDateType);
}
