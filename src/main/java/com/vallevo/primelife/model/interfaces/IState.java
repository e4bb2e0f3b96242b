package com.vallevo.primelife.model.interfaces;

/**
 * Defining model for state name
 * <p>
 * Because we have some states for applying the personal detail of proposer and
 * defining states is important for choosing
 * </p>
 */

public interface IState {
    /**
     * State id and name, used when choosing the proposer's state.
     */
    int getStateId();
    String getStateName();
}
