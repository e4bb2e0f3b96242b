/*
 * Shows banking partners in a RecyclerView with pull-to-refresh, fed by
 * BankingPartnerPresenterImpl over BankingPartnerInteraterImpl. Once the view exists,
 * initiateViews sets up the list and an empty adapter, creates the presenter and starts fetching.
 * It then registers the refresh and reload listeners. The presenter delivers banks through
 * showDataInListView, which posts the update to the UI thread. onDestroy lets the presenter
 * release its references and then drops it.
 */
package com.vallevo.primelife.sections.InformationSection.bankingPartners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.BankingPartnerAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.model.Bank;
import com.vallevo.primelife.sections.InformationSection.bankingPartners.interater.BankingPartnerInteraterImpl;
import com.vallevo.primelife.sections.InformationSection.bankingPartners.presenter.BankingPartnerPresenter;
import com.vallevo.primelife.sections.InformationSection.bankingPartners.presenter.BankingPartnerPresenterImpl;
import com.vallevo.primelife.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BankingPartnerFragment extends BaseFragment<BankingPartnerPresenter<BankingPartnerView>, BankingPartnerView> implements BankingPartnerView, SwipeRefreshLayout.OnRefreshListener {

    BankingPartnerAdapter bankingPartnerAdapter;
    RecyclerView rvList;
    BankingPartnerPresenter bankingPartnerPresenter;

    public static BankingPartnerFragment newInstance() {
        return new BankingPartnerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // BaseFragment's setup runs first; swipeRefreshLayout and txtReloadData, which
        // initiateViews uses, are inherited from it.
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }


    @Override
    public void showDataInListView(final List<Bank> bankList) {
        // Data may arrive on a background thread, so the adapter update is posted to the UI
        // thread. This requires the fragment to be attached, since getActivity() is null
        // otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bankingPartnerAdapter.setListItems(bankList);
            }
        });
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        super.showErrorMsg(errorMsg);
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
    public void initiateViews(View view) {
        rvList = (RecyclerView) view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL, R.drawable.drawable_divider_light));
        // The adapter starts empty and is given the application's language type.
        bankingPartnerAdapter = new BankingPartnerAdapter(new ArrayList<Bank>(),getPrimeLifeApplication().getLanguageType());
        rvList.setAdapter(bankingPartnerAdapter);
        // The presenter is created only after the adapter is attached, so data it delivers has an
        // adapter to land in.
        initiatePresenter();
        swipeRefreshLayout.setOnRefreshListener(this);
        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button restarts the full loading sequence instead of a plain refresh.
                bankingPartnerPresenter.initializeDataFetching();
            }
        });
    }

    @Override
    public void initiatePresenter() {
        // An existing presenter is reused, but each call still starts a new round of data
        // fetching.
        if (bankingPartnerPresenter == null) {
            bankingPartnerPresenter = new BankingPartnerPresenterImpl(this, new BankingPartnerInteraterImpl(getContext(), getPrimeLifeApplication().getLanguageType()), getApiRequest());
        }
        bankingPartnerPresenter.initializeDataFetching();
    }


    @Override
    public void onRefresh() {
        // A null adapter means the views were not yet initialised, so the spinner is hidden and
        // full fetching is started instead.
        if (bankingPartnerAdapter != null)
            bankingPartnerPresenter.onRefresh();
        else {
            hideSwipeRefresh();
            bankingPartnerPresenter.initializeDataFetching();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told first so it can drop its view and interactor references before the
        // fragment is torn down.
        bankingPartnerPresenter.onDestroy();
        bankingPartnerPresenter = null;
        super.onDestroy();
    }

}
