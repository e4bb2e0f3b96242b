/*
 * Screen that shows a policy holder's due and loan installments. onCreate reads the policy number,
 * last name, birth year and name from the intent, sets up the toolbar and the reload action, then
 * builds a DueLoanInstallmentPresenterImpl and asks it to fetch data. The overridden view methods
 * switch between the inherited loading and data layouts. setTabViews places a
 * DueAndLoanContainerFragment holding the received PremiumDetail into flContainer.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.base.BaseActivity;
import com.vallevo.primelife.sections.loginSection.commonInteractor.CommonInteracterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.interacter.PolicyHolderDetailInteracterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.PremiumDetail;
import com.vallevo.primelife.sections.loginSection.policyHolder.presenter.DueLoanInstallmentPresenter;
import com.vallevo.primelife.sections.loginSection.policyHolder.presenter.DueLoanInstallmentPresenterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.view.PolicyHldrDueLoanInstallmentView;

public class PolicyHldrDueAndLoanInstallmentActivity
        extends BaseActivity<DueLoanInstallmentPresenter<PolicyHldrDueLoanInstallmentView>, PolicyHldrDueLoanInstallmentView>
        implements PolicyHldrDueLoanInstallmentView {

    String policyNumber, lastName, birthYear, name;

    FrameLayout flContainer;

    DueLoanInstallmentPresenter presenter;

    /**
     * Intent extra keys read in onCreate; a missing extra leaves its field null, and that null is
     * passed on to fetchData.
     */
    public static final String KEY_POLICY_NUMBER = "KEY_POLICY_NUMBER";
    public static final String KEY_LAST_NAME = "KEY_LAST_NAME";
    public static final String KEY_BIRTH_YEAR = "KEY_BIRTH_YEAR";
    public static final String KEY_NAME = "KEY_NAME";
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_hldr_due_loan_installment);

        policyNumber = getIntent().getStringExtra(KEY_POLICY_NUMBER);
        lastName = getIntent().getStringExtra(KEY_LAST_NAME);
        birthYear = getIntent().getStringExtra(KEY_BIRTH_YEAR);
        name = getIntent().getStringExtra(KEY_NAME);

        // Views are set up before the presenter exists; the reload listener reads the presenter
        // field only when tapped, after initiatePresenter has assigned it.
        initiateViews();
        initiatePresenter();
    }

    @Override
    public void setTabViews(final PremiumDetail premiumDetail) {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so a caller on another thread still gets the transaction done on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                FragmentManager fm = getSupportFragmentManager();
                Fragment mFragment = DueAndLoanContainerFragment.newInstance(premiumDetail);
                // replace discards any container fragment already shown, so each new PremiumDetail
                // gets a fresh one. commitAllowingStateLoss lets the commit go through even after
                // the activity state was saved, and executePendingTransactions runs it now rather
                // than later.
                fm.beginTransaction().replace(R.id.flContainer, mFragment)
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
        });
    }

    @Override
    public void showLoading() {
        super.showLoadingView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showDataView() {
        super.showDataLayoutView();
    }

    @Override
    public void initiateViews() {
        super.initiateRequiredViews();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.text_more_info));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        flContainer = (FrameLayout) findViewById(R.id.flContainer);

        // Tapping the reload text repeats the fetch with the same intent values.
        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.fetchData(policyNumber, lastName, birthYear);
            }
        });

        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.fetchData(policyNumber, lastName, birthYear);
            }
        });
    }


    @Override
    public void initiatePresenter() {
        // ApiRequestLogin is given the activity itself as context, while ApiRequest gets the
        // application context.
        presenter = new DueLoanInstallmentPresenterImpl(this, new PolicyHolderDetailInteracterImpl(
                ApiRequestLogin.getInstance(getContext()),
                ApiRequest.getInstance(getApplicationContext()),
                new CommonInteracterImpl(ApiRequestLogin.getInstance(getContext()))));
        // The first fetch starts as soon as the presenter exists.
        presenter.fetchData(policyNumber, lastName, birthYear);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
