/*
 * Holds a policy id and an IP address; the constructor sets both, setters can replace them, and
 * neither value is checked.
 */
package com.vallevo.primelife.model;

public class RegisterNewProposalRequest {

    String policyId;

    String ipAddress;

    public RegisterNewProposalRequest(String policyId, String ipAddress) {
        this.policyId = policyId;
        this.ipAddress = ipAddress;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
