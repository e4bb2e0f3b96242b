/*
 * Receives a policy holder's loan installments through newInstance and keeps them in the fragment
 * arguments, which Android restores when it recreates the fragment. It reads them back in onCreate
 * and inflates the loan details layout.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.LoanInstallmentAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.ILoanDetail;

import java.util.ArrayList;
import java.util.List;

public class LoanDetailsFragment extends BaseFragment {
    private RecyclerView rvList;
    private final String LIST = "LIST";
    private List<ILoanDetail> loanInstallments;
    LoanInstallmentAdapter adapter;

    public static LoanDetailsFragment newInstance(List<ILoanDetail> loanInstallments) {
        LoanDetailsFragment fragment = new LoanDetailsFragment();
        Bundle args = new Bundle();
        // The cast needs the caller's list to be an ArrayList of Parcelable items; any other List
        // type throws ClassCastException here.
        args.putParcelableArrayList(fragment.LIST, (ArrayList<? extends Parcelable>) loanInstallments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless arguments were set, as newInstance does; without them this
        // line throws.
        loanInstallments = getArguments().getParcelableArrayList(LIST);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loan_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void initiateViews(View view) {
    }

}
