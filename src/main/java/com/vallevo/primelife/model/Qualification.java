/*
 * Immutable id-and-name pair, exposed through IQualification as an id and a title.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IQualification;

public class Qualification implements IQualification {
    private int qualificationId;
    private String qualificationName;

    public Qualification(int qualificationId, String qualificationName) {
        this.qualificationId = qualificationId;
        this.qualificationName = qualificationName;
    }

    @Override
    public int getId() {
        return qualificationId;
    }

    @Override
    public String getTitle() {
        return qualificationName;
    }

    /**
     * String conversion yields the name, so the object prints as its title; it is null if
     * constructed with a null name.
     */
    @Override
    public String toString() {
        return qualificationName;
    }
}
