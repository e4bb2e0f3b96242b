/*
 * Age range and sum-assured range stored as min/max pairs. There are no setters or constructors,
 * so this class only reads the fields.
 */
package com.vallevo.primelife.model;

public class MultipleProductParameters {

    private int minAge;

    private int maxAge;

    private double minSumAssured;

    private double maxSumAssured;

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public double getMinSumAssured() {
        return minSumAssured;
    }

    public double getMaxSumAssured() {
        return maxSumAssured;
    }
}
