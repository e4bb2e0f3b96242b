/*
 * Passes the given policy id straight to the PolicyRequestParam constructor and adds nothing else.
 */
package com.vallevo.primelife.model;

public class PersonalForm1Request extends PolicyRequestParam {
    public PersonalForm1Request(String policyId) {
        super(policyId);
    }
}
