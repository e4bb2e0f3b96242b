/*
 * Read-only summary of a policy shown during registration: money values as doubles, term and age
 * as text, and the rider list. It has only getters and no constructor that assigns fields, so the
 * values are 0.0 or null until something sets the private fields by reflection.
 */
package com.vallevo.primelife.model;

import java.util.List;

public class PolicyDetailForRegistration {

    private double sumAssured;
    private double basicPremium;
    private double riderPremium;
    private double netPremium;
    private String productName;
    /**
     * Term and age are kept as strings, unlike the numeric premium fields.
     */
    private String term;
    private String thumbnail;
    private String age;
    private List<RiderPersonalInfo> riders;

    public String getProductName() {
        return productName;
    }

    public double getSumAssured() {
        return sumAssured;
    }

    public String getTerm() {
        return term;
    }

    public double getBasicPremium() {
        return basicPremium;
    }

    public double getRiderPremium() {
        return riderPremium;
    }

    public double getNetPremium() {
        return netPremium;
    }

    public String getAge() {
        return age;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<RiderPersonalInfo> getRiders() {
        return riders;
    }
}
