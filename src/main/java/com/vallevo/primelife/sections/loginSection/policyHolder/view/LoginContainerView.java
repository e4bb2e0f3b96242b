package com.vallevo.primelife.sections.loginSection.policyHolder.view;

import androidx.fragment.app.Fragment;

/**
 * The login section's container: shows the login form, the policy page or the agent tabs.
 */
public interface LoginContainerView {
    void changeFragment(Fragment fragment, String tag);

    void changeToolbarTitle(String title);

    void checkForLoginState();

    void showDialogBoxPayment();
}
