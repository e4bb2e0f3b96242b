/*
 * Shows the details of one agent business-history record that arrives as a Parcelable intent
 * extra. onCreate reads the record first, because both initiateViews and initiatePresenter use it.
 * initiateViews fills the fixed fields straight from the record. initiatePresenter then starts a
 * fetch whose results come back through the setter methods. Each setter posts its TextView update
 * to the main-thread executor, so the presenter may call it from any thread.
 */
package com.vallevo.primelife.sections.loginSection.agent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.base.BaseActivity;
import com.vallevo.primelife.helper.PolicyStatusStringBuilder;
import com.vallevo.primelife.model.BusinessHistory;
import com.vallevo.primelife.sections.loginSection.agent.presenter.AgentBusinessHistoryDetailPresenter;
import com.vallevo.primelife.sections.loginSection.agent.presenter.AgentBusinessHistoryDetailPresenterImpl;
import com.vallevo.primelife.sections.loginSection.agent.view.AgentBusinessHistoryDetailView;
import com.vallevo.primelife.sections.loginSection.commonInteractor.CommonInteracterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.interacter.PolicyHolderDetailInteracterImpl;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.Utility;

public class AgentBusinessHistoryDetailActivity extends
        BaseActivity<AgentBusinessHistoryDetailPresenter<AgentBusinessHistoryDetailView>, AgentBusinessHistoryDetailView> implements AgentBusinessHistoryDetailView {


    /**
     * Extra key under which the caller must put the Parcelable BusinessHistory;
     * AgentBusinessHistoryFragment uses it when it opens this screen.
     */
    public static final String KEY_INTENT_DATA = "KEY_INTENT_DATA";

    TextView txtPolicyNumber, txtPlan, txtName, txtTerm, txtFrequency, txtPremium, txtPolicyStatus,
            txtLastPaidDate, txtNextDueDate, txtContactNumber, txtDateOfCommencement,
            txtLateFee, txtTotalAmt, txtDueInstallmentNo, txtLateDays, txtDueLateFee;

    /**
     * Read from the intent in onCreate before any view or presenter setup. Both initiateViews and
     * initiatePresenter dereference it, so starting this activity without the extra fails at the
     * first getter.
     */
    BusinessHistory businessHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_business_history_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Business History Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow runs the same path as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must come before initiateViews and initiatePresenter, which both read businessHistory.
        businessHistory = getIntent().getParcelableExtra(KEY_INTENT_DATA);
        initiateViews();
        initiatePresenter();
    }

    @Override
    public void showLoading() {
        super.showLoadingView();
    }

    @Override
    public void initiateViews() {
        // The base class's shared views are prepared before this screen's own fields are looked
        // up.
        super.initiateRequiredViews();

        this.txtPolicyNumber = findViewById(R.id.txtPolicyNumber);
        this.txtPlan = findViewById(R.id.txtPlan);
        this.txtName = findViewById(R.id.txtName);
        this.txtPolicyNumber = findViewById(R.id.txtPolicyNumber);
        this.txtTerm = findViewById(R.id.txtTerm);
        this.txtFrequency = findViewById(R.id.txtFrequency);
        // The premium value is shown in the view whose layout id is txtAnnualIncome, so a layout
        // change must keep that id.
        this.txtPremium = findViewById(R.id.txtAnnualIncome);
        this.txtLastPaidDate = findViewById(R.id.txtLastPaidDate);
        this.txtNextDueDate = findViewById(R.id.txtNextDueDate);
        this.txtContactNumber = findViewById(R.id.txtContactNumber);
        this.txtDateOfCommencement = findViewById(R.id.txtDateOfCommencement);
        this.txtPolicyStatus = findViewById(R.id.txtPolicyStatus);
        this.txtLateFee = findViewById(R.id.txtLateFee);
        this.txtTotalAmt = findViewById(R.id.txtTotalAmt);

        // These three views, plus the last-paid date and last late fee views, are not filled here;
        // the presenter's callbacks set them once fetchData returns.
        this.txtDueInstallmentNo = findViewById(R.id.txtDueInstallmentNo);
        this.txtLateDays = findViewById(R.id.txtLateDays);
        this.txtDueLateFee = findViewById(R.id.txtDueLateFee);

        // Each record field goes through getValue, so a null or empty value shows the " -- "
        // placeholder instead of a blank.
        this.txtPolicyNumber.setText(getValue(businessHistory.getPolicyNumber()));
        this.txtName.setText(getValue(businessHistory.getName()));
        this.txtPlan.setText(getValue(businessHistory.getProductCode()));
        this.txtTerm.setText(getValue(businessHistory.getTerm()));
        this.txtFrequency.setText(getValue(businessHistory.getFrequency()));
        this.txtPremium.setText(getValue(businessHistory.getPremium()));
        this.txtNextDueDate.setText(getValue(businessHistory.getNextDueDate()));
        this.txtContactNumber.setText(getValue(businessHistory.getContactNumber()));

        // The status is set only when it is non-empty; otherwise the view keeps its layout text.
        // SPANNABLE keeps the styling that PolicyStatusStringBuilder puts on the text.
        if(businessHistory.getPolicyStatus() != null && !businessHistory.getPolicyStatus().isEmpty()){
            PolicyStatusStringBuilder statusStringBuilder = new PolicyStatusStringBuilder(getContext(), businessHistory.getPolicyStatus());
            txtPolicyStatus.setText(statusStringBuilder.getStringBuilder(), TextView.BufferType.SPANNABLE);
        }

        this.txtDateOfCommencement.setText(getValue(businessHistory.getDOC()));
    }

    /**
     * Turns null or "" into " -- " (with its spaces) and returns any other value unchanged; for
     * example null gives " -- " and "12" gives "12".
     */
    private String getValue(String value) {
        if (value == null || value.isEmpty())
            return " -- ";
        else
            return value;
    }

    @Override
    public void initiatePresenter() {
        // The presenter is not kept in a field. It gets this view and an interactor built on the
        // two API singletons plus a common interactor, and fetchData starts loading for this
        // record at once.
        new AgentBusinessHistoryDetailPresenterImpl(this, new PolicyHolderDetailInteracterImpl(ApiRequestLogin.getInstance(getContext()), ApiRequest.getInstance(getApplicationContext()),
                new CommonInteracterImpl(ApiRequestLogin.getInstance(getContext())))).fetchData(businessHistory);
    }

    @Override
    public void setDueInstallmentNo(String dueInstallmentNo) {
        // Posts to the main-thread executor so the TextView is only touched on the UI thread,
        // whichever thread the presenter calls from.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the late fee and last-paid setters, this value bypasses getValue, so null
                // shows an empty view rather than " -- ".
                txtDueInstallmentNo.setText(dueInstallmentNo);
            }
        });
    }

    @Override
    public void setLateFee(final String lateFee) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                txtDueLateFee.setText(getValue(lateFee));
            }
        });
    }

    @Override
    public void setLateDays(final String lateDays) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                txtLateDays.setText(lateDays);
            }
        });
    }

    @Override
    public void setTotalPremium(final String totalPremiumAmt) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                txtTotalAmt.setText(totalPremiumAmt);
            }
        });
    }

    @Override
    public void setLastPaidDate(final String lastPaidDate) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                txtLastPaidDate.setText(getValue(lastPaidDate));
            }
        });
    }

    @Override
    public void setLastLateFee(final String lastLateFee) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                txtLateFee.setText(getValue(lastLateFee));
            }
        });
    }

    @Override
    public void showSnackbar(final String errorMesg) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // layoutDataView comes from BaseActivity and serves as the snackbar's anchor view.
                Utility.showSnackBar(layoutDataView, errorMesg);
            }
        });
    }

    @Override
    public Context getContext() {
        // The activity itself is the context handed to the presenter, the interactors and
        // PolicyStatusStringBuilder.
        return this;
    }
}
