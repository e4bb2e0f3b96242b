/*
 * Wraps a single policy id as a request parameter, set once in the constructor and only read after
 * that.
 */
package com.vallevo.primelife.model;

public class PolicyRequestParam {

    String policyId;

    public PolicyRequestParam(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyId(){
        return this.policyId;
    }
}
