/*
 * Local unit option that pairs an int code with a name behind ILocalUnit; getId returns the code.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.ILocalUnit;

public class LocalUnit implements ILocalUnit {
    private int localUnitCode;
    private String localUnitName;

    public LocalUnit(int localUnitCode, String localUnitName) {
        this.localUnitCode = localUnitCode;
        this.localUnitName = localUnitName;
    }

    @Override
    public int getId() {
        return localUnitCode;
    }

    @Override
    public String getName() {
        return localUnitName;
    }

    /**
     * Returns the name, so text built from the object shows it; a null name yields null.
     */
    @Override
    public String toString() {
        return localUnitName;
    }

}
