/*
 * Holds one agent training entry as filled by Gson from the annotated JSON keys: ids, the place in
 * English and Nepali, and applicant and participant counts. The English counts are stored as ints
 * but returned as Strings, while the Nepali counts are stored and returned as Strings exactly as
 * received.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

public class TrainingDetail {

    @SerializedName("AgentTrainingDetailId")
    int agentTrainingDetailId;

    @SerializedName("AgentTrainingId")
    int agentTrainingId;

    @SerializedName("TrainingPlace")
    String trainingPlaceEn;

    @SerializedName("TrainingPlaceNP")
    String trainingPlaceNp;

    /**
     * An int from JSON; getApplicationCountEn turns it into text.
     */
    @SerializedName("ApplicantCount")
    int applicationCountEn;

    @SerializedName("ApplicantCountNP")
    String applicationCountNp;

    /**
     * Starts at 10, and participantCountNp starts as an empty string; because Gson builds this
     * class through its implicit no-argument constructor, these defaults stay when the JSON lacks
     * the keys.
     */
    @SerializedName("ParticipantCount")
    int participantCountEn =10;
    @SerializedName("ParticipantCountNP")
    String participantCountNp ="";

    public int getAgentTrainingDetailId() {
        return agentTrainingDetailId;
    }

    public void setAgentTrainingDetailId(int agentTrainingDetailId) {
        this.agentTrainingDetailId = agentTrainingDetailId;
    }

    public String getTrainingPlaceEn() {
        return trainingPlaceEn;
    }

    public void setTrainingPlaceEn(String trainingPlaceEn) {
        this.trainingPlaceEn = trainingPlaceEn;
    }

    public String getTrainingPlaceNp() {
        return trainingPlaceNp;
    }

    public void setTrainingPlaceNp(String trainingPlaceNp) {
        this.trainingPlaceNp = trainingPlaceNp;
    }

    /**
     * Converts the int to text by concatenation, so 5 becomes "5"; the setter still takes an int.
     */
    public String getApplicationCountEn() {
        return applicationCountEn + "";
    }

    public void setApplicationCountEn(int applicationCountEn) {
        this.applicationCountEn = applicationCountEn;
    }

    public String getApplicationCountNp() {
        return applicationCountNp;
    }

    public void setApplicationCountNp(String applicationCountNp) {
        this.applicationCountNp = applicationCountNp;
    }

    /**
     * Same conversion as the applicant count, so with no JSON value this returns "10".
     */
    public String getParticipantCountEn() {
        return participantCountEn + "";
    }

    public void setParticipantCountEn(int participantCountEn) {
        this.participantCountEn = participantCountEn;
    }

    public String getParticipantCountNp() {
        return participantCountNp;
    }

    public void setParticipantCountNp(String participantCountNp) {
        this.participantCountNp = participantCountNp;
    }

    public int getAgentTrainingId() {
        return agentTrainingId;
    }

    public void setAgentTrainingId(int agentTrainingId) {
        this.agentTrainingId = agentTrainingId;
    }
}
