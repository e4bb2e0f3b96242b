/*
 * Same shape as LocalUnit, but the annotations let Gson fill it from the JSON keys LocalUnitCode
 * and LocalUnitName.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.ILocalUnit;

public class LocalUnitOther implements ILocalUnit {

    @SerializedName("LocalUnitCode")
    private int localUnitCode;
    @SerializedName("LocalUnitName")
    private String localUnitName;

    /**
     * The constructor sets both values directly; instances created by Gson get them from the JSON
     * keys instead.
     */
    public LocalUnitOther(int localUnitCode, String localUnitName) {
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
     * Returns the name, so text built from the object shows it.
     */
    @Override
    public String toString() {
        return localUnitName;
    }
}
