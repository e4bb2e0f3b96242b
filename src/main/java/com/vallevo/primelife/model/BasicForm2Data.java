/*
 * Values collected on the second form step: district, occupation, qualification, height, weight
 * and BMI. It also carries the step number, a fixed user name, and a policy id that is set
 * separately.
 */
package com.vallevo.primelife.model;

public class BasicForm2Data {

    private int districtCode;
    private String weight;
    private String bmi;
    private int formStep;
    private Height height;
    /**
     * Fixed to "android"; there is no setter.
     */
    private String userName = "android";
    /**
     * Not part of the constructor, so it stays null until setPolicyId is called.
     */
    private String policyId;
    private int qualificationId;
    private int occupationId;

    /**
     * The argument order differs from the field order, and the first three are adjacent ints, so
     * swapping them compiles silently.
     */
    public BasicForm2Data(int districtCode,  int occupationId, int qualification, Height height,
                          String weight, String bmi, int formStep) {
        this.districtCode = districtCode;
        this.occupationId = occupationId;
        this.qualificationId = qualification;
        this.weight = weight;
        this.bmi = bmi;
        this.formStep = formStep;
        this.height = height;

    }

    /**
     * The BMI can be replaced after construction, for example once it has been recalculated from
     * the height and weight.
     */
    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBmi() {
        return bmi;
    }

    public int getDistrictCode() {
        return districtCode;
    }

    public int getOccupationId() {
        return occupationId;
    }

    public int getQualificationId() {
        return qualificationId;
    }

    public String getWeight() {
        return weight;
    }

    public int getFormStep() {
        return formStep;
    }

    public Height getHeight() {
        return height;
    }

    public String getUserName() {
        return userName;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }


}
