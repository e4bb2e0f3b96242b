/*
 * Shows the logged-in agent's profile and keeps the stored login data current. The constructor
 * calls initializeDataFetching. That method either goes to the login form, shows a cached agent
 * response and then refreshes, or loads from the server. fetchFromServer reads the stored
 * LoginDetail for its request. On success it saves the agent code as the session, the full
 * response, and a new LoginDetail whose login id is the agent code. It then updates the view, so
 * later calls use the saved values.
 */
package com.vallevo.primelife.sections.loginSection.agent.presenter;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.LoginException;
import com.vallevo.primelife.model.AgentResponse;
import com.vallevo.primelife.model.LoginDetail;
import com.vallevo.primelife.sections.loginSection.agent.interacter.AgentInteracter;
import com.vallevo.primelife.sections.loginSection.agent.model.AgentDetail;
import com.vallevo.primelife.sections.loginSection.agent.view.AgentDetailView;
import com.vallevo.primelife.sharedPreference.SharedPreferenceLogin;
import com.vallevo.primelife.utility.Constants;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

public class AgentDetailPresenterImpl implements AgentDetailPresenter<AgentDetailView> {
    AgentDetailView agentDetailView;
    AgentInteracter interacter;
    SharedPreferenceLogin sharedPreferenceLogin;

    public AgentDetailPresenterImpl(AgentDetailView agentDetailView, AgentInteracter interacter) {
        this.agentDetailView = agentDetailView;
        this.interacter = interacter;
        sharedPreferenceLogin = new SharedPreferenceLogin(agentDetailView.getContext());
        // sharedPreferenceLogin must be set before this call, because initializeDataFetching reads
        // it at once during construction.
        initializeDataFetching();

    }


    @Override
    public void onDestroy() {
        // Only the view is released; success and error callbacks test it for null before touching
        // it.
        agentDetailView = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void setDataInView(AgentDetail agentDetail) {
        // A null detail still reveals the data layout, so the screen leaves loading even with
        // nothing to fill.
        if (agentDetail!=null){
            agentDetailView.setData(agentDetail);
            // getSessionId always returns "", and setAgentCodeData then overwrites the code with
            // the stored login id; the later call decides what is shown.
            agentDetailView.setAgentCode(agentDetail.getSessionId());
            setAgentCodeData();
        }

        agentDetailView.showDataLayoutView();
    }

    @Override
    public LoginDetail fetchRequestParamsFromLocalStorage() {
        String data = sharedPreferenceLogin.getAgentLoginDetail();
        // Parses the JSON saved by fetchFromServer or by an earlier login step into the request
        // parameters.
        return GsonUtils.fromJson(data, LoginDetail.class);
    }

    @Override
    public String fetchStoredSessionId() {
        return sharedPreferenceLogin.getLoginSession();
    }

    @Override
    public void setAgentCodeData() {
        agentDetailView.setAgentCode(fetchRequestParamsFromLocalStorage().getLoginId());
    }

    @Override
    public void onRefresh() {
        // Without a network only a snackbar is shown, and whatever the view already displays stays
        // as it is.
        if (Utility.isNetworkAvailable(agentDetailView.getContext())) {
            fetchFromServer();
        } else {
            agentDetailView.showSnackbar(agentDetailView.getContext().getString(R.string.no_internet));
        }
    }

    @Override
    public void initializeDataFetching() {
        // A stored login type of -1 sends the user to the login form with no request made.
        if (sharedPreferenceLogin.getLoginType() == -1) {
            agentDetailView.navigateToLoginFormPage();
        } else if (sharedPreferenceLogin.getLoginType() == Constants.AGENT_TYPE && (sharedPreferenceLogin.getAgentLoginResponse() != null)) {
            AgentResponse agentDetailResponse = GsonUtils.fromJson(sharedPreferenceLogin.getAgentLoginResponse(), AgentResponse.class);
            if (agentDetailResponse != null) {
                setDataInView(agentDetailResponse.getAgentDetail());
                onRefresh();
            }
        } else {
            // Every other case has no cached profile to show, so the loading state is shown and
            // data comes straight from the server.
            agentDetailView.showLoading();
            fetchFromServer();
        }
    }

    @Override
    public void fetchFromLocalStorage() {

    }

    @Override
    public void fetchFromServer() {
        interacter.fetchAgencyDetailFromServer(fetchRequestParamsFromLocalStorage().getLoginId(), fetchRequestParamsFromLocalStorage().getLastName(), fetchRequestParamsFromLocalStorage().getDobData(), new Callback<AgentResponse>() {
            @Override
            public void onSuccess(AgentResponse baseResponse) {
                if (baseResponse != null) {
                    AgentDetail agentDetail = baseResponse.getAgentDetail();
                    sharedPreferenceLogin.setLoginSession(baseResponse.getAgentCode());
                    sharedPreferenceLogin.setAgentLoginResponse(GsonUtils.toJson(baseResponse));
                    // The arguments are evaluated before the save, so last name and DOB come from
                    // the previous stored record while the login id becomes the returned agent
                    // code.
                    sharedPreferenceLogin.setAgentLoginDetail(GsonUtils.toJson(new LoginDetail(baseResponse.getAgentCode(), fetchRequestParamsFromLocalStorage().getLastName(), fetchRequestParamsFromLocalStorage().getDobData())));
                    // Preferences are updated even after the view is gone; only the screen update
                    // is skipped.
                    if (agentDetailView != null) {
                        setDataInView(agentDetail);
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                if (e instanceof LoginException) {
                    String errorMsg = ((LoginException) e).getErrorCode();
                    // The null check on the error code comes first, so a LoginException without a
                    // code falls to the message branch.
                    if (errorMsg!=null &&  errorMsg.equalsIgnoreCase("203")) {
                        sharedPreferenceLogin.clearLoginDetail();
                        if (agentDetailView != null) {
                            agentDetailView.navigateToLoginFormPage();
                        }
                    } else if (agentDetailView != null) {
                        agentDetailView.showErrorMsg(e.getMessage() != null ? e.getMessage() : agentDetailView.getContext().getString(R.string.unknown_error));
                    }
                } else if (agentDetailView != null) {
                    // Any other failure, such as a network or parsing error, shows the generic
                    // server-contact message.
                    agentDetailView.showErrorMsg(agentDetailView.getContext().getString(R.string.error_contacting_server));
                }
            }
        });
    }
}
