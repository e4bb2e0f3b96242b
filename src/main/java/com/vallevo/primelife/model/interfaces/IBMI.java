package com.vallevo.primelife.model.interfaces;

/**
 * We have to calculate BMI using weight and height
 */

public interface IBMI {

    /**
     * Returns the body mass index worked out from the person's weight and height.
     */
    float getBMI();
}
