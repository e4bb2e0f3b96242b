/*
 * Lets a container switch the form page by position.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view;

public interface ContainerView {
    void navigateToPage(int pagePosition);
}
