package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.INationality;

/**
 * A nationality option; toString returns the name shown in the spinner.
 */
public class Nationality implements INationality {
    String code;
    String name;

    public Nationality(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
