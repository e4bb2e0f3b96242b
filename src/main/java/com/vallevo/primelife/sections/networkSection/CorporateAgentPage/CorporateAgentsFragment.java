/*
 * Shows corporate agents in a vertical RecyclerView with pull-to-refresh and a reload link, all
 * driven by a presenter built over an interactor. onViewCreated first builds the views and
 * adapter, then the presenter, so any list the presenter delivers finds an adapter in place.
 * Results may arrive from background threads (the interactor reads local storage on a
 * HandlerThread), so every view-facing callback posts its work through runOnUiThread. The
 * presenter is released in onDestroy.
 */
package com.vallevo.primelife.sections.networkSection.CorporateAgentPage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.CorporateAgentAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.model.CorporateAgent;
import com.vallevo.primelife.sections.networkSection.CorporateAgentPage.interacter.CorporateAgentInteratorImpl;
import com.vallevo.primelife.sections.networkSection.CorporateAgentPage.presenter.CorporateAgentPresenter;
import com.vallevo.primelife.sections.networkSection.CorporateAgentPage.presenter.CorporateAgentPresenterImpl;
import com.vallevo.primelife.sections.networkSection.CorporateAgentPage.view.CorporateAgentView;

import java.util.ArrayList;

public class CorporateAgentsFragment
        extends BaseFragment<CorporateAgentPresenter<CorporateAgentView>, CorporateAgentView>
        implements CorporateAgentView, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rvCorporateAgents;
    CorporateAgentAdapter corporateAgentAdapter;
    CorporateAgentPresenter corporateAgentPresenter;

    public static CorporateAgentsFragment newInstance() {
        return new CorporateAgentsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_corporate_agents, container, false);
    }

    /**
     * Replaces the adapter contents with the delivered list, passing the current language type.
     * getActivity() is null once the fragment is detached, so a late callback throws inside the
     * try and is only logged.
     */
    @Override
    public void setViewInListAdapter(final ArrayList<CorporateAgent> list) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    corporateAgentAdapter.setListItems(list, getPrimeLifeApplication().getLanguageType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startDetailActivity(final Intent intent) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getDataCount() {
        return corporateAgentAdapter == null ? 0: corporateAgentAdapter.getItemCount() ;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void showErrorMsg(String error) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    errMsgLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    errMsgLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.showErrorMsg(error);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showSnackbar(String text) {
        super.showSnackbar(text);
    }

    @Override
    public void hideSwipeRefresh() {
        super.hideSwipeRefresh();
    }

    @Override
    public void initiateViews(View view) {
        rvCorporateAgents = view.findViewById(R.id.rvCorporateAgents);
        rvCorporateAgents.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        corporateAgentAdapter = new CorporateAgentAdapter(new ArrayList<CorporateAgent>(),
                getPrimeLifeApplication().getLanguageType());
        rvCorporateAgents.setAdapter(corporateAgentAdapter);
        // swipeRefreshLayout comes from the base fragment and may be absent from this layout, so
        // the refresh listener is attached only when it exists.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        // set onClickListener on reload data text
        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                corporateAgentPresenter.initializeDataFetching();
            }
        });
    }

    @Override
    public void initiatePresenter() {
        corporateAgentPresenter = new CorporateAgentPresenterImpl(this,
                new CorporateAgentInteratorImpl(
                        getContext(),
                    getPrimeLifeApplication().getLanguageType(),
                        getApiRequest()));
    }

    @Override
    public void onRefresh() {
        corporateAgentPresenter.onRefresh();
    }

    @Override
    public void onDestroy() {
        corporateAgentPresenter.onDestroy();
        corporateAgentPresenter = null;
        super.onDestroy();
    }
}
