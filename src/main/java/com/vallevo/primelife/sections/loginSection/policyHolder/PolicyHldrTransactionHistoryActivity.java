/*
 * Shows one policy's paid-installment history and its payment totals. onCreate copies the policy
 * number, last name, birth year and display name from the launching intent before building views
 * and the presenter. initiateViews fills the header and attaches an empty list adapter.
 * initiatePresenter then starts the first fetch. The presenter reports back through
 * setListInAdapter and the three total setters, and each of them posts its update to the UI
 * thread.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.TransactionHistoryAdapter;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.base.BaseActivity;
import com.vallevo.primelife.sections.loginSection.commonInteractor.CommonInteracterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.interacter.PolicyHolderDetailInteracterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.IPaidInstallment;
import com.vallevo.primelife.sections.loginSection.policyHolder.presenter.TransactionHistoryPresenter;
import com.vallevo.primelife.sections.loginSection.policyHolder.presenter.TransactionHistoryPresenterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.view.PolicyHldrTransactionHistoryView;
import com.vallevo.primelife.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PolicyHldrTransactionHistoryActivity extends BaseActivity<TransactionHistoryPresenter<PolicyHldrTransactionHistoryView>,PolicyHldrTransactionHistoryView>
implements PolicyHldrTransactionHistoryView {

    /**
     * Intent extra keys the caller uses to pass values to this screen; each is read as a string,
     * and a missing extra leaves the matching field null.
     */
    public static final String KEY_BIRTH_YEAR = "KEY_BIRTH_YEAR";
    public static final String KEY_LAST_NAME = "KEY_LAST_NAME";
    public static final String KEY_POLICY_NUMBER = "KEY_POLICY_NUMBER";
    public static final String KEY_NAME = "KEY_NAME";




    /**
     * Copied from the intent in onCreate; the policy number, last name and birth year are the
     * arguments to every fetch, while name is only displayed.
     */
    String birthYear;
    String policyNumber;
    String lastName;
    String name;

    Toolbar toolbar;
    /**
     * Kept in a field so the reload listener can run fetchData again with the same arguments.
     */
    TransactionHistoryPresenter transactionHistoryPresenter;

    TextView txtName,txtPolicyNumber,txtTotalPaidAmt,txtNetPremiumValues,txtTotalLateFee;

    RecyclerView rvList;
    TransactionHistoryAdapter transactionHistoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_hldr_transaction_history);

        // The extras are read before initiateViews and initiatePresenter because both use these
        // fields, for the header text and for the first fetch.
        policyNumber=   getIntent().getStringExtra(KEY_POLICY_NUMBER);
        lastName=   getIntent().getStringExtra(KEY_LAST_NAME);
        birthYear=   getIntent().getStringExtra(KEY_BIRTH_YEAR);
        name=   getIntent().getStringExtra(KEY_NAME);
        // Views must exist before the presenter is created, because its fetch reports results
        // through callbacks that write to the adapter and text views.
        initiateViews();
        initiatePresenter();
    }


    @Override
    public void setListInAdapter(final List<IPaidInstallment> historyList) {
        // Results may arrive off the main thread, so the list is handed to the adapter inside a
        // runnable run on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transactionHistoryAdapter.setListItems(historyList);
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

    /**
     * Like setListInAdapter, the totals may arrive from a background thread and are posted to the
     * UI thread.
     */
    @Override
    public void setTotalPaidValueInView(final String val) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtTotalPaidAmt.setText(val);
            }
        });
    }

    @Override
    public void setTotalNetPremiumValueInView(final String val) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtNetPremiumValues.setText(val);
            }
        });
    }

    @Override
    public void setTotalLateFeeInView(final String val) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtTotalLateFee.setText(val);
            }
        });
    }

    @Override
    public void initiateViews() {

        // Runs the base class's view setup before this screen looks up its own views.
        super.initiateRequiredViews();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.text_transaction_history));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow acts like the back button and closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtName=   findViewById(R.id.txtName);
        txtPolicyNumber=findViewById(R.id.txtPolicyNumber);
        txtTotalPaidAmt=findViewById(R.id.txtTotalPaidAmt);
        txtNetPremiumValues=findViewById(R.id.txtNetPremiumValues);
        txtTotalLateFee=findViewById(R.id.txtTotalLateFee);


        // The header shows the name and policy number passed in the intent, not values from the
        // fetch.
        txtName.setText(name);
        txtPolicyNumber.setText(policyNumber);


        rvList=   findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rvList.addItemDecoration(new DividerItemDecoration(getContext(), 1, R.drawable.drawable_divider));
        // The adapter starts with an empty list so the RecyclerView has something to bind until
        // setListInAdapter supplies the installments; the application's language type is passed in
        // for item display.
        transactionHistoryAdapter=new TransactionHistoryAdapter(new ArrayList<IPaidInstallment>(),getPrimeLifeApplication().getLanguageType());
        rvList.setAdapter(transactionHistoryAdapter);

        // Reload repeats the same fetch with the stored policy number, last name and birth year.
        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionHistoryPresenter.fetchData(policyNumber,lastName,birthYear);
            }
        });

        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionHistoryPresenter.fetchData(policyNumber,lastName,birthYear);
            }
        });

    }

    @Override
    public void initiatePresenter() {
        // The presenter gets this view and an interactor built from the login and general API
        // request singletons plus a common interactor; ApiRequest is obtained with the application
        // context.
        transactionHistoryPresenter=new TransactionHistoryPresenterImpl(this,new PolicyHolderDetailInteracterImpl(ApiRequestLogin.getInstance(getContext()),
                ApiRequest.getInstance(getApplicationContext()),
                new CommonInteracterImpl(ApiRequestLogin.getInstance(getContext()))));

        // The first load starts as soon as the screen is created; onResume does not fetch again.
        transactionHistoryPresenter.fetchData(policyNumber,lastName,birthYear);
    }

    @Override
    public Context getContext() {
        // The activity is its own Context for the adapter's layout manager and the API singletons.
        return this;
    }
}
