/*
 * Drives the login form: validateValues marks each bad field red on the view and, only when all
 * pass, calls fetchData with the last name trimmed and upper-cased. fetchData checks the network,
 * shows a loading dialog and sends the request to the policy holder interacter or the agent
 * interacter, depending on loginType. Each success callback stores the login details, the JSON
 * response and the login type in SharedPreferenceLogin, then moves to the next page. Errors hide
 * the dialog and show a snackbar. onDestroy clears the view reference, and the callbacks test it
 * for null, so a response arriving after the screen is gone does nothing.
 */
package com.vallevo.primelife.sections.loginSection.loginForm.presenter;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.AgentResponse;
import com.vallevo.primelife.model.LoginDetail;
import com.vallevo.primelife.model.PolicyHolderResponse;
import com.vallevo.primelife.sections.loginSection.agent.interacter.AgentInteracter;
import com.vallevo.primelife.sections.loginSection.loginForm.view.LoginFormView;
import com.vallevo.primelife.sections.loginSection.policyHolder.interacter.PolicyHolderDetailInteracter;
import com.vallevo.primelife.sharedPreference.SharedPreferenceLogin;
import com.vallevo.primelife.utility.Constants;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

public class LoginFormPresenterImpl implements LoginFormPresenter<LoginFormView> {
    /**
     * Held until onDestroy sets it to null; the callbacks check it before touching the screen.
     */
    LoginFormView loginFormView;
    PolicyHolderDetailInteracter policyHolderDetailInteracter;
    AgentInteracter agentInteracter;

    public LoginFormPresenterImpl(LoginFormView loginFormView,
                                  PolicyHolderDetailInteracter policyHolderDetailInteracter,
                                  AgentInteracter agentInteracter) {
        this.loginFormView = loginFormView;
        this.policyHolderDetailInteracter = policyHolderDetailInteracter;
        this.agentInteracter = agentInteracter;

    }

    /**
     * Every check runs instead of stopping at the first failure, so all empty fields turn red
     * together. The strings must be non-null because isEmpty is called on each. Example: a policy
     * holder with birth year "85" fails the length check and nothing is fetched, while an agent
     * with the same year passes. policyNo is passed unchanged, lastname is trimmed and upper-cased
     * (" doe " becomes "DOE"), and birthyear is upper-cased.
     */
    @Override
    public void validateValues(int loginType, String policyNo,
                               String lastname, String birthyear) {
        boolean isValid = true;
        if (policyNo.isEmpty()) {
            isValid = false;
            loginFormView.setHintColorRedPolicyNumber();
        }
        if (lastname.isEmpty()) {
            isValid = false;
            loginFormView.setHintColorRedLastName();
        }
        if (birthyear.isEmpty()) {
            isValid = false;
            loginFormView.setHintColorRedBirthYear();
        } else if (loginType == Constants.POLICY_HOLDER_TYPE && birthyear.length() != 4) {
            // login type 0 is the policy holder, who must enter a four-digit birth year
            isValid = false;
            loginFormView.setHintColorRedBirthYear();
        }
        if (isValid) {
            fetchData(loginType, policyNo, lastname.trim().toUpperCase(), birthyear.toUpperCase());
        }
    }


    /**
     * The values arrive from validateValues as policy number, last name and birth year under the
     * names securityCode, number and birthyear. Without a network only a snackbar is shown and no
     * dialog opens; otherwise the loading dialog stays up until one of the callbacks hides it.
     */
    @Override
    public void fetchData(final int loginType,
                          final String securityCode, final String number, final String birthyear) {
        if (Utility.isNetworkAvailable(loginFormView.getContext())) {
            loginFormView.showLoadingDialog();
            // Built before the branch so the policy holder success callback saves exactly what was
            // sent.
            final LoginDetail loginDetail = new LoginDetail(securityCode, number, birthyear);

            if (loginType == Constants.POLICY_HOLDER_TYPE) {
                policyHolderDetailInteracter.fetchDataFromServer(loginDetail, new Callback<PolicyHolderResponse>() {
                    @Override
                    public void onSuccess(PolicyHolderResponse responses) {
                        // onDestroy may have cleared the view before the response arrives; in that
                        // case the result is dropped and nothing is saved.
                        if (loginFormView != null) {
                            SharedPreferenceLogin saveToPreference = new SharedPreferenceLogin(loginFormView.getContext());
                            saveToPreference.setPolicyHolderLoginDetail(GsonUtils.toJson(loginDetail));
                            saveToPreference.setPolicyLoginResponse(GsonUtils.toJson(responses));
                            saveToPreference.setLoginType(loginType);
                            loginFormView.hideLoadingDialog();
                            loginFormView.navigateNextPage();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (loginFormView != null) {
                            loginFormView.hideLoadingDialog();
                            loginFormView.showSnackbar("Unable to login.Please try again");
                        }
                    }
                });
            } else {
                // The agent interacter takes the three strings directly rather than a LoginDetail.
                agentInteracter.fetchAgencyDetailFromServer(securityCode, number, birthyear, new Callback<AgentResponse>() {
                    @Override
                    public void onSuccess(AgentResponse agentResponse) {
                        if (loginFormView != null) {
                            SharedPreferenceLogin saveToPreference = new SharedPreferenceLogin(loginFormView.getContext());
                            saveToPreference.setAgentLoginDetail(GsonUtils.toJson(new LoginDetail(securityCode, number, birthyear)));
                            // Unlike the policy holder branch, the agent code from the response is
                            // also stored as the login session.
                            saveToPreference.setLoginSession(agentResponse.getAgentCode());
                            saveToPreference.setAgentLoginResponse(GsonUtils.toJson(agentResponse));
                            saveToPreference.setLoginType(loginType);
                            loginFormView.hideLoadingDialog();
                            loginFormView.navigateNextPage();
                        }
                    }


                    @Override
                    public void onError(Exception e) {
                        if (loginFormView != null) {
                            loginFormView.hideLoadingDialog();
                            loginFormView.showSnackbar("Unable to login.Please try again");
                        }
                    }
                });

            }
        } else {
            loginFormView.showSnackbar(loginFormView.getContext().getString(R.string.no_internet));
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the view is what makes the callbacks' null checks skip a late response; only
        // the view and the agent interacter are released here.
        loginFormView = null;
        agentInteracter = null;

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
