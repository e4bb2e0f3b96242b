/*
 * Holds one agent's profile as read from JSON by Gson. Unannotated fields bind to JSON keys of the
 * same name. The annotated fields bind to the JSON keys "bankBranchName", "licIssuedBranch",
 * "mobile", "email" and "panNumber". The getters return the raw strings unchanged.
 */
package com.vallevo.primelife.sections.loginSection.agent.model;

import com.google.gson.annotations.SerializedName;

public class AgentDetail {
    String agentName;
    String agencyType;
    String accountNo;
    String agentCode;
    String licenseNo;
    String bankName;
    @SerializedName("bankBranchName")
    String branch;
    @SerializedName("licIssuedBranch")
    String branchLicIssue;

    @SerializedName("mobile")
    String contactNo;
    @SerializedName("email")
    String emailId;
    String licIssuedOn;
    String expiryDate;
    @SerializedName("panNumber")
    String panNo;

    public String getAgentName() {
        return agentName;
    }

    /**
     * Gives the same value as getLicenseNo; both read licenseNo.
     */
    public String getLicenseNumber() {
        return licenseNo;
    }

    /**
     * Gives the same value as getExpiryDate; both read expiryDate.
     */
    public String getLicenseExpireDate() {
        return expiryDate;
    }

    /**
     * Returns the empty string whatever was parsed, since no field backs it.
     * AgentDetailPresenterImpl passes this to setAgentCode and then at once overwrites it with the
     * stored login id.
     */
    public String getSessionId() {
        return "";
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getLicIssuedOn() {
        return licIssuedOn;
    }

    public String getBankName() {
        return bankName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getAgencyType() {
        return agencyType;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getBranch() {
        return branch;
    }
}
