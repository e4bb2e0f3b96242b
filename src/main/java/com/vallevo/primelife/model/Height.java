/*
 * Holds feet and inch as separate strings, fixed at construction, with no parsing or range checks.
 */
package com.vallevo.primelife.model;

public class Height {
    private String feet;
    private String inch;

    public Height(String feet, String inch) {
        this.feet = feet;
        this.inch = inch;
    }

    public String getFeet() {
        return feet;
    }

    public String getInch() {
        return inch;
    }
}
