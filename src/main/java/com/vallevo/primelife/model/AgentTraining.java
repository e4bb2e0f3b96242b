/*
 * Gson-mapped record of one agent training, with English and Nepali fiscal year, dates and
 * location plus a list of training details. Every field also has a plain getter and setter. Only
 * the two Nepali date getters guard against null.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AgentTraining {

    /**
     * A primitive int, so it reads as 0 when the key is missing from the JSON.
     */
    @SerializedName(value = "AgentTrainingId")
    int agentTrainingId;

    @SerializedName(value = "FiscalYear")
    String fiscalYearEn;

    @SerializedName(value = "FiscalYearNP")
    String fiscalYearNp;

    @SerializedName(value = "StartDate")
    String startDateEn;

    /**
     * Starts as "", so a missing key leaves it empty; an explicit JSON null or
     * setStartDateNp(null) can still store null.
     */
    @SerializedName(value = "StartDateNP")
    String startDateNp = "";

    @SerializedName(value = "EndDate")
    String endDateEn;

    @SerializedName(value = "EndDateNP")
    String endDateNp = "";

    @SerializedName(value = "Location")
    String location;

    @SerializedName(value = "LocationNP")
    String locationNp;

    /**
     * Stays null when the "TrainingDetail" key is absent, so check for null before iterating.
     */
    @SerializedName(value = "TrainingDetail")
    ArrayList<TrainingDetail> trainingDetails;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationNp() {
        return locationNp;
    }

    public void setLocationNp(String locationNp) {
        this.locationNp = locationNp;
    }

    public String getFiscalYearEn() {
        return fiscalYearEn;
    }

    public void setFiscalYearEn(String fiscalYearEn) {
        this.fiscalYearEn = fiscalYearEn;
    }

    public String getFiscalYearNp() {
        return fiscalYearNp;
    }

    public void setFiscalYearNp(String fiscalYearNp) {
        this.fiscalYearNp = fiscalYearNp;
    }

    public String getStartDateEn() {
        return startDateEn;
    }

    public void setStartDateEn(String startDateEn) {
        this.startDateEn = startDateEn;
    }

    /**
     * Returns "" when the stored value is null; for example, after setStartDateNp(null) this gives
     * "" rather than null.
     */
    public String getStartDateNp() {
        return startDateNp == null ? "" : startDateNp;
    }

    public void setStartDateNp(String startDateNp) {
        this.startDateNp = startDateNp;
    }

    public String getEndDateEn() {
        return endDateEn;
    }

    public void setEndDateEn(String endDateEn) {
        this.endDateEn = endDateEn;
    }

    /**
     * Same null-to-"" rule as getStartDateNp; the English end date has no such guard and may
     * return null.
     */
    public String getEndDateNp() {
        return endDateNp == null ? "" : endDateNp;
    }

    public void setEndDateNp(String endDateNp) {
        this.endDateNp = endDateNp;
    }

    public ArrayList<TrainingDetail> getTrainingDetails() {
        return trainingDetails;
    }

    public void setTrainingDetails(ArrayList<TrainingDetail> trainingDetails) {
        this.trainingDetails = trainingDetails;
    }

    public int getAgentTrainingId() {
        return agentTrainingId;
    }

    public void setAgentTrainingId(int agentTrainingId) {
        this.agentTrainingId = agentTrainingId;
    }
}
