/*
 * Wraps a single float BMI value behind the IBMI interface.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IBMI;

public class BMI implements IBMI {

    float bmi;

    public BMI(float bmi) {
        this.bmi = bmi;
    }

    @Override
    public float getBMI() {
        return bmi;
    }
}
