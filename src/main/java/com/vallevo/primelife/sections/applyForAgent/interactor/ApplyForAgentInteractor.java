/*
 * Contract for the agent-application data layer. It covers submitting the form with a result
 * callback, fetching states, districts filtered by a state code and local units filtered by a
 * district code, and fetching the gender options. Every call reports its result through a callback
 * rather than a return value.
 */
package com.vallevo.primelife.sections.applyForAgent.interactor;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.DataReceivedCallback;
import com.vallevo.primelife.base.BaseInteractor;
import com.vallevo.primelife.model.ApplyAgentRequest;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.IState;

import java.util.List;

public interface ApplyForAgentInteractor extends BaseInteractor {
    public void saveDataInServer(ApplyAgentRequest applyAgentData , DataReceivedCallback callback) ;
    void fetchStateFromServer(Callback<List<IState>> callback);
    void fetchDistrictFromServer(int state,Callback<List<IDistrict>> callback);
    void fetchLocalUnitsFromServer(int district,Callback<List<ILocalUnit>> callback);
    void fetchGender(Callback<List<IGender>> callback);

}
