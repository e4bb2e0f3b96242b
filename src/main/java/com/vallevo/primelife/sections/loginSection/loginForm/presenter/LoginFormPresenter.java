/*
 * Contract for the login form presenter: validateValues checks the typed fields and, if all pass,
 * hands them to fetchData, which performs the login request.
 */
package com.vallevo.primelife.sections.loginSection.loginForm.presenter;

import com.vallevo.primelife.base.BasePresenter;

public interface LoginFormPresenter<V> extends BasePresenter<V> {

    void validateValues(int loginType,String policyNo, String lastname, String birthyear);
    void fetchData(int loginType,String securityCode, String number, String birthyear);

}
