/*
 * Shows an agent's profile in a fragment. It inflates the detail layout, binds the TextViews, and
 * then builds an AgentDetailPresenterImpl. That presenter is backed by an AgentInteracterImpl,
 * which shares one ApiRequestLogin instance with its CommonInteracterImpl. The presenter sends
 * results back through the AgentDetailView methods, which move onto the UI thread before writing
 * text. Pull-to-refresh and destroy are forwarded to the presenter, while error, loading and
 * snackbar display go to BaseFragment.
 */
package com.vallevo.primelife.sections.loginSection.agent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.sections.loginSection.LoginContainerFragment;
import com.vallevo.primelife.sections.loginSection.agent.interacter.AgentInteracterImpl;
import com.vallevo.primelife.sections.loginSection.agent.model.AgentDetail;
import com.vallevo.primelife.sections.loginSection.agent.presenter.AgentDetailPresenter;
import com.vallevo.primelife.sections.loginSection.agent.presenter.AgentDetailPresenterImpl;
import com.vallevo.primelife.sections.loginSection.agent.view.AgentDetailView;
import com.vallevo.primelife.sections.loginSection.commonInteractor.CommonInteracterImpl;
import com.vallevo.primelife.utility.StringUtils;

public class AgentDetailFragment extends BaseFragment<AgentDetailPresenter<AgentDetailView>, AgentDetailView> implements AgentDetailView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These are bound in initiateViews and stay null until onViewCreated has run, so setData and
     * setAgentCode only work once the view exists.
     */
    TextView txtAgentCode, txtLicenseExpirtDate, txtLicenseIssueDate, txtLicenseNumber, txtName;
    private TextView txtContactNumber;
    private TextView txtEmailId;
    private TextView txtAgencyType;
    private TextView txtPanNo;
    private TextView txtBankName;
    private TextView txtBranch;
    private TextView txtAccount;

    /**
     * Created in initiatePresenter and cleared in onDestroy; onRefresh and onDestroy expect
     * initiatePresenter to have created it already.
     */
    AgentDetailPresenter agentDetailPresenter;

    public static AgentDetailFragment newInstance() {
        return new AgentDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agent_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the presenter is built, so any view method the presenter calls
        // finds the TextViews already set.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void setData(AgentDetail agentDetail) {
        // This may be called off the main thread, so the writes are posted to the UI thread. If
        // getActivity() returns null because the fragment is detached, the exception is caught and
        // printed and the data is dropped.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Name and expiry date are written as given, while every other field goes
                    // through StringUtils.checkEmptyValue first.
                    txtName.setText(agentDetail.getAgentName());
                    txtLicenseNumber.setText(StringUtils.checkEmptyValue(agentDetail.getLicenseNumber()));
                    txtLicenseExpirtDate.setText(agentDetail.getLicenseExpireDate());
                    txtLicenseIssueDate.setText(StringUtils.checkEmptyValue(agentDetail.getLicIssuedOn()));
                    txtContactNumber.setText(StringUtils.checkEmptyValue(agentDetail.getContactNo()));
                    txtEmailId.setText(StringUtils.checkEmptyValue(agentDetail.getEmailId()));
                    txtAgencyType.setText(StringUtils.checkEmptyValue(agentDetail.getAgencyType()));
                    txtPanNo.setText(StringUtils.checkEmptyValue(agentDetail.getPanNo()));
                    txtBankName.setText(StringUtils.checkEmptyValue(agentDetail.getBankName()));
                    txtBranch.setText(StringUtils.checkEmptyValue(agentDetail.getBranch()));
                    txtAccount.setText(StringUtils.checkEmptyValue(agentDetail.getAccountNo()));
                }
            });
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    @Override
    public void setAgentCode(String agentCode) {
        try {
            // Posted to the UI thread for the same reason as setData, and it drops the code in the
            // same way when there is no activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtAgentCode.setText(agentCode);
                }
            });
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    @Override
    public void navigateToLoginFormPage() {
        // Asks the parent LoginContainerFragment to re-check the login state. If the parent is
        // missing or of another type, the cast or call throws and the exception is only printed.
        try {
            ((LoginContainerFragment) getParentFragment()).checkForLoginState();
        } catch (
                Exception exe) {
            exe.printStackTrace();
        }
    }


    @Override
    public void showErrorMsg(String msg) {
        // The error layout background is set before BaseFragment shows the message.
        super.setErrorLayoutBackground();
        super.showErrorMsg(msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showSnackbar(String msg) {
        super.showSnackbar(msg);
    }

    @Override
    public void hideSwipeRefresh() {
        super.hideSwipeRefresh();
    }

    @Override
    public void initiateViews(View v) {

        txtName = v.findViewById(R.id.txtName);
        txtAgentCode = v.findViewById(R.id.txtAgentCode);
        txtLicenseNumber = v.findViewById(R.id.txtLicenseNumber);
        txtLicenseExpirtDate = v.findViewById(R.id.txtLicenseExpireDate);
        // swipeRefreshLayout is an inherited field, so refresh gestures reach this fragment only
        // when the base class has supplied one.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        txtLicenseIssueDate = v.findViewById(R.id.txtLicenseIssueDate);
        txtContactNumber = v.findViewById(R.id.txtContactNumber);
        txtEmailId = v.findViewById(R.id.txtEmailId);
        txtAgencyType = v.findViewById(R.id.txtAgencyType);
        txtPanNo = v.findViewById(R.id.txtPanNo);
        txtBankName = v.findViewById(R.id.txtBankName);
        txtBranch = v.findViewById(R.id.txtBranch);
        txtAccount = v.findViewById(R.id.txtAccount);
    }

    @Override
    public void initiatePresenter() {
        // Both interactors get ApiRequestLogin.getInstance(getContext()); CommonInteracterImpl
        // supplies the token that AgentInteracterImpl fetches before each request.
        agentDetailPresenter = new AgentDetailPresenterImpl(this, new AgentInteracterImpl(ApiRequestLogin.getInstance(getContext()), new CommonInteracterImpl(ApiRequestLogin.getInstance(getContext()))));
    }

    @Override
    public void showDataLayoutView() {
        super.showDataLayoutView();
    }

    @Override
    public void onRefresh() {
        agentDetailPresenter.onRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenter is notified first, then the field is cleared before the base class
        // finishes destruction.
        agentDetailPresenter.onDestroy();
        agentDetailPresenter = null;
        super.onDestroy();
    }
}
