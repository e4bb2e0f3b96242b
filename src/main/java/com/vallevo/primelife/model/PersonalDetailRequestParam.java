/*
 * Holds one policy id as a String, set once in the constructor and read through the getter.
 */
package com.vallevo.primelife.model;

public class PersonalDetailRequestParam {
     String policyId;

    public PersonalDetailRequestParam(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyId() {
        return policyId;
    }
}
