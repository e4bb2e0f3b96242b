/*
 * Holds a state code and name behind the IState interface, with getStateId returning the code.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IState;

public class State implements IState {

    int stateCode;
    String stateName;

    public State(int stateCode, String stateName) {
        this.stateCode = stateCode;
        this.stateName = stateName;
    }

    @Override
    public int getStateId() {
        return stateCode;
    }

    @Override
    public String getStateName() {
        return stateName;
    }

    /**
     * Returns the name, so views that render the object with toString show the state name.
     */
    @Override
    public String toString() {
        return stateName;
    }
}
