/*
 * Matches State but binds its fields to the JSON keys "StateCode" and "StateName" so Gson can fill
 * it, while still exposing them through IState.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.IState;

public class StateOther implements IState {

    public StateOther(int stateCode, String stateName) {
        this.stateCode = stateCode;
        this.stateName = stateName;
    }

    @SerializedName("StateCode")
    int stateCode;

    @SerializedName("StateName")
    String stateName;

    @Override
    public int getStateId() {
        return stateCode;
    }

    @Override
    public String getStateName() {
        return stateName;
    }

    /**
     * Returns the state name for views that display objects through toString.
     */
    @Override
    public String toString() {
        return stateName;
    }
}
