/*
 * Marital status option that pairs an int id with a name behind IMaritalStatus; the fields are
 * package-private and have no setters.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IMaritalStatus;

public class MaritialStatus implements IMaritalStatus {
    int maritalStatusId;
    String maritalStatusName;

    public MaritialStatus(int maritalStatusId, String maritalStatusName) {
        this.maritalStatusId = maritalStatusId;
        this.maritalStatusName = maritalStatusName;
    }

    @Override
    public int getId() {
        return maritalStatusId;
    }

    @Override
    public String getName() {
        return maritalStatusName;
    }

    /**
     * Returns the name, so text built from the object shows it; a null name yields null.
     */
    @Override
    public String toString() {
        return maritalStatusName;
    }
}
