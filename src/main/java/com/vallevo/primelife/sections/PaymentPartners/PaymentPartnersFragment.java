/*
 * Shows the payment partners from the server as a grid and supports both a reload tap and
 * pull-to-refresh. Once the view exists, the views and adapter are wired first. A presenter is
 * then built around an interactor and starts the fetch. The presenter answers through
 * setValueInList, which passes the list and a logo base URL to the adapter. Reload and refresh
 * both restart the same fetch, and onDestroy tears the presenter down and drops it.
 */
package com.vallevo.primelife.sections.PaymentPartners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.PaymentPartnersAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;
import com.vallevo.primelife.sections.PaymentPartners.interactor.PaymentPartnerInteractorImpl;
import com.vallevo.primelife.sections.PaymentPartners.presenter.PaymentParnterPresenter;
import com.vallevo.primelife.sections.PaymentPartners.presenter.PaymentPartnerPresenterImpl;
import com.vallevo.primelife.sections.PaymentPartners.view.PaymentPartnerView;

import java.util.List;

public class PaymentPartnersFragment extends
        BaseFragment<PaymentParnterPresenter<PaymentPartnerView>, PaymentPartnerView> implements
        PaymentPartnerView, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Set in initiatePresenter and cleared in onDestroy; the reload and refresh handlers read it
     * only when they fire, so it exists by then.
     */
    PaymentParnterPresenter presenter;
    /**
     * Created in initiateViews before any fetch starts, so setValueInList always has an adapter to
     * fill.
     */
    PaymentPartnersAdapter adater;
    private RecyclerView rvList;

    public static PaymentPartnersFragment newInstance() {
        return new PaymentPartnersFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is required: the fetch started by initiatePresenter delivers into adater,
        // which initiateViews must already have created.
        initiateViews(view);
        initiatePresenter();

    }


    @Override
    public void initiateViews(View view) {
        rvList = view.findViewById(R.id.rvList);
        // spancount is not declared here and comes from the base fragment, so every grid screen
        // that uses it shares the same column count.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), spancount));
        adater = new PaymentPartnersAdapter();
        rvList.setAdapter(adater);


        // txtReloadData and swipeRefreshLayout are inherited and may be null, so each listener is
        // attached only when its widget is present.
        if (txtReloadData != null) {
            txtReloadData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.initiateDataFetchFromServer();
                }
            });
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }


    @Override
    public void initiatePresenter() {
        //for initiate network call
        presenter = new PaymentPartnerPresenterImpl(this, new
                PaymentPartnerInteractorImpl(getContext(), getApiRequest()));
        // Unlike the About Us list screens, this screen starts its fetch as soon as the presenter
        // is built.
        presenter.initiateDataFetchFromServer();


    }

    @Override
    public void onDestroy() {
        // The presenter's onDestroy clears its view, so callbacks that arrive late skip the UI;
        // dropping the reference afterwards releases it.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void setValueInList(List<IPaymentGateway> list, String allLogoUrl) {
        // Called by the presenter on the main thread; allLogoUrl already ends in a slash, so the
        // adapter can append a logo file name to it.
        adater.setData(allLogoUrl, list);
    }

    @Override
    public void onRefresh() {
        // A swipe runs the full fetch again, including showLoading, just like the reload tap.
        presenter.initiateDataFetchFromServer();

    }
}
