/*
 * Operations the login form screen offers its presenter: marking single fields red, showing or
 * hiding a loading dialog, showing a message and moving on after login.
 */
package com.vallevo.primelife.sections.loginSection.loginForm.view;

import com.vallevo.primelife.base.BaseViewFragment;

public interface LoginFormView extends BaseViewFragment {

    void loginBtnClicked();

    void setAllHintColorBlack();

    void setHintColorRedPolicyNumber();

    void setHintColorRedLastName();

    void setHintColorRedBirthYear();

    void navigateNextPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void showSnackbar(String s);
}
