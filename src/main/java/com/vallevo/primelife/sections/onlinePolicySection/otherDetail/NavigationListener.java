package com.vallevo.primelife.sections.onlinePolicySection.otherDetail;

import com.vallevo.primelife.helper.NavigationState;

/**
 * Implemented by the parent fragment that hosts the form pages. The pages call it to change steps.
 */
public interface NavigationListener {
    public void navigateTo(int currentPosition, NavigationState state);
    public void setForwardDisabledPosition(int position);
    // Navigate to a fragment based on the selected indicator.
    public void selectFragmentBasedOnIndicator(int position);
    // An overload method.
    public void navigateTo(int position);
}
