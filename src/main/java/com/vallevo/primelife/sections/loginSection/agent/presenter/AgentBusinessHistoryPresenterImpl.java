/*
 * Fetches and shows an agent's business history. fetchDataFromServer sends the stored session with
 * the caller's login id, last name and DOB. On a non-empty reply it hands the records to
 * setDataInListAdapter, which sorts them newest DOC first before giving them to the view. Errors
 * are routed by exception type: an error code of "203" clears stored login data and returns to
 * login; other cases show a message.
 */
package com.vallevo.primelife.sections.loginSection.agent.presenter;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.LoginException;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.BusinessHistory;
import com.vallevo.primelife.sections.loginSection.agent.interacter.AgentInteracter;
import com.vallevo.primelife.sections.loginSection.agent.model.AgentBusinessHistoryResponse;
import com.vallevo.primelife.sections.loginSection.agent.view.AgentBusinessHistoryView;
import com.vallevo.primelife.sections.loginSection.agent.view.AgentDetailView;
import com.vallevo.primelife.sharedPreference.SharedPreferenceLogin;
import com.vallevo.primelife.utility.DateUtility;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AgentBusinessHistoryPresenterImpl implements AgentBusinessHistoryPresenter<AgentDetailView> {
    AgentBusinessHistoryView agentBusinessHistoryView;
    AgentInteracter interacter;
    SharedPreferenceLogin sharedPreferenceLogin;

    public AgentBusinessHistoryPresenterImpl(AgentBusinessHistoryView agentBusinessHistoryView, AgentInteracter interacter) {
        this.agentBusinessHistoryView = agentBusinessHistoryView;
        this.interacter = interacter;
        // Preferences are built from the view's context, so the view must already be able to
        // supply one when the presenter is constructed.
        sharedPreferenceLogin = new SharedPreferenceLogin(agentBusinessHistoryView.getContext());
    }


    @Override
    public void onDestroy() {
        // Callbacks check the view for null, so a reply arriving after destroy updates nothing.
        agentBusinessHistoryView = null;
        interacter = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void setDataInListAdapter(List<BusinessHistory> businessHistoryList) {
        if (agentBusinessHistoryView != null) {
            // Sorts the caller's list in place. When both DOC values are present they are compared
            // as dates. Otherwise a missing or empty DOC ranks below a present one, and two
            // missing ones rank equal. For example, DOCs A (earlier), B (later) and an empty one
            // become [empty, A, B], and after the reverse the view gets [B, A, empty].
            Collections.sort(businessHistoryList, new Comparator<BusinessHistory>() {
                @Override
                public int compare(BusinessHistory o1, BusinessHistory o2) {
                    if (o1.getDOC() != null && !o1.getDOC().isEmpty() && (o2.getDOC()!=null && !o2.getDOC().isEmpty())) {
                        return (DateUtility.getFormattedDateAgentHolder(o1.getDOC())).compareTo(DateUtility.getFormattedDateAgentHolder(o2.getDOC()));
                    } else {
                        return (o1.getDOC() != null && !o1.getDOC().isEmpty() ? 1 : 0) - (o2.getDOC() != null && !o2.getDOC().isEmpty() ? 1 : 0);
                    }
                }
            });
            Collections.reverse(businessHistoryList);
            agentBusinessHistoryView.setValueInAdapter(businessHistoryList);
            agentBusinessHistoryView.showDataLayoutView();
        }
    }

    @Override
    public String fetchStoredSessionId() {
        return sharedPreferenceLogin.getLoginSession();
    }

    /**
     * Orders maps by their "Doc" entry parsed as a date. If either map lacks a non-empty "Doc", it
     * returns 1 regardless of argument order.
     */
    public Comparator<Map<String, String>> mapComparator = new Comparator<Map<String, String>>() {
        @Override
        public int compare(
                Map<String, String> m1, Map<String, String> m2) {
            if (m1.get("Doc") != null && !m1.get("Doc").isEmpty() && (m2.get("Doc")!=null && !m2.get("Doc").isEmpty())) {
                Date date1 = DateUtility.getFormattedDateAgentHolder(m1.get("Doc"));
                Date date2 = DateUtility.getFormattedDateAgentHolder(m2.get("Doc"));
                return date1.compareTo(date2);
            } else {
                return 1;
            }
        }
    };

    @Override
    public void fetchDataFromServer(String loginId, String lastName, String dob) {
        // Loading is shown before the call; the view is used here without a null check, so this
        // must run before onDestroy.
        agentBusinessHistoryView.showLoading();
        interacter.fetchBusinessHistoryFromServer(sharedPreferenceLogin.getLoginSession(), loginId, lastName, dob, new Callback<AgentBusinessHistoryResponse>() {
            @Override
            public void onSuccess(AgentBusinessHistoryResponse baseResponse) {
                if (baseResponse.getBusinessHistories() != null && baseResponse.getBusinessHistories().size() > 0) {
                    setDataInListAdapter(baseResponse.getBusinessHistories());
                } else if (agentBusinessHistoryView != null) {
                    // An empty or absent record list shows a fixed message instead of an empty
                    // adapter.
                    agentBusinessHistoryView.showErrorMsg("No Data available");
                }

            }

            @Override
            public void onError(Exception e) {
                if (agentBusinessHistoryView != null) {
                    if (e instanceof LoginException) {
                        String errorMsg = ((LoginException) e).getErrorCode();
                        // Error code "203" clears stored login details and sends the user to the
                        // login page instead of showing a message.
                        if (errorMsg.equalsIgnoreCase("203")) {
                            sharedPreferenceLogin.clearLoginDetail();
                            agentBusinessHistoryView.navigateToLoginPage();
                        } else {
                            agentBusinessHistoryView.showSnackbar(e.getMessage() != null ? e.getMessage() : agentBusinessHistoryView.getContext().getString(R.string.unknown_error));
                        }
                    } else if (e instanceof NoDataException) {
                        // NoDataException shows its own message, or the generic unknown-error text
                        // when it has none.
                        agentBusinessHistoryView.showErrorMsg(e.getMessage() != null ? e.getMessage() : agentBusinessHistoryView.getContext().getString(R.string.unknown_error));
                    } else {
                        agentBusinessHistoryView.showErrorMsg(agentBusinessHistoryView.getContext().getString(R.string.error_contacting_server));
                    }
                }

            }
        });
    }

    @Override
    public void manageListItemClick(BusinessHistory businessHistory) {
        // Delegates to the view, which opens the detail screen for this record.
        agentBusinessHistoryView.navigateToDetailPage(businessHistory);
    }
}
