/*
 * Mutable holder for the agent application. The form fills it one field at a time through the
 * setters and the getters read it back, with no checks or conversion in between. A field that is
 * never set keeps the Java default: null for the strings, 0 for the ints and the zero char for
 * gender.
 */
package com.vallevo.primelife.model;

/**
 * The agent application form as entered. Dob is "year-month-day" as typed, in the calendar named
 * by DobType ("AD" or "BS"); the JSON sent is built from it in ApplyForAgentInteractorImpl.
 */
public class ApplyAgentRequest {
    private String fullname;
    /**
     * Dob and dobType are set separately, so nothing here keeps the date string and its calendar
     * type in step; callers must set both.
     */
    private String dob;
    /**
     * Gender is one char rather than a string, so the form must reduce its choice to a single
     * character before setting it.
     */
    private char gender;
    private String mobile;
    private String email;
    private String profession;
    private String qualification;
    private String address;
    /**
     * State, district, local unit and ward number are ints, so a value of 0 cannot be told apart
     * from one that was never set.
     */
    private int state;
    private int district;
    private int localUnit;
    private int wardNo;
    private String nearestBranch;
    private String dobType;

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public char getGender() {
        return gender;
    }

    public void setGender(char gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getLocalUnit() {
        return localUnit;
    }

    public void setLocalUnit(int localUnit) {
        this.localUnit = localUnit;
    }

    public int getWardNo() {
        return wardNo;
    }

    public void setWardNo(int wardNo) {
        this.wardNo = wardNo;
    }

    public String getNearestBranch() {
        return nearestBranch;
    }

    public void setNearestBranch(String nearestBranch) {
        this.nearestBranch = nearestBranch;
    }

    public String getDobType() {
        return dobType;
    }

    public void setDobType(String dobType) {
        this.dobType = dobType;
    }
}
