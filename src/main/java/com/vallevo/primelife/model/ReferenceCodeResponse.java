/*
 * Holds a validity flag, a policy id and a form step number, with setters for the flag and the
 * step. policyId has a getter but no setter or constructor, so it stays null unless filled
 * reflectively, as JSON mappers do.
 */
package com.vallevo.primelife.model;

public class ReferenceCodeResponse {
    private boolean isReferenceNumValid;
    private String policyId;
    private int formStep;

    public boolean isReferenceNumValid() {
        return isReferenceNumValid;
    }

    public void setReferenceNumValid(boolean referenceNumValid) {
        isReferenceNumValid = referenceNumValid;
    }

    public String getPolicyId() {
        return policyId;
    }

    public int getFormStep() {
        return formStep;
    }

    public void setFormStep(int formStep) {
        this.formStep = formStep;
    }
}
