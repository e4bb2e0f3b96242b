/*
 * Declares one call that selects a child fragment by position.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view;

public interface GetOnlinePolicyContainerView {
    void selectFragment(int position);
}
