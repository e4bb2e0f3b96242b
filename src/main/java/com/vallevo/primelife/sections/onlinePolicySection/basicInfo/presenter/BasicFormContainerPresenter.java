/*
 * Contract through which a form container asks its presenter to load the data for the current form
 * step.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.presenter;

public interface BasicFormContainerPresenter {
    void fetchFormStepData();
}
