/*
 * Loads the corporate agent list for a CorporateAgentView, first from local storage and then from
 * the server through the shared CommonInteractor. Fetching starts in the constructor, so the view
 * must already answer getContext when the presenter is built. Both sources pass their result to
 * setValueInList, which fills the adapter and shows the data layout. onDestroy drops the view and
 * the interactor, and the callbacks check the view for null so that results arriving afterwards
 * are dropped.
 */
package com.vallevo.primelife.sections.networkSection.CorporateAgentPage.presenter;

import android.os.Handler;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.CommonInteractor;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.CorporateAgent;
import com.vallevo.primelife.sections.networkSection.CorporateAgentPage.view.CorporateAgentView;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class CorporateAgentPresenterImpl implements CorporateAgentPresenter<CorporateAgentView> {

    CorporateAgentView corporateAgentView;
    CommonInteractor interactor;


    /**
     * The view and interactor are stored before initializeDataFetching runs, because it uses both
     * straight away.
     */
    public CorporateAgentPresenterImpl(CorporateAgentView corporateAgentView, CommonInteractor interactor) {
        this.corporateAgentView = corporateAgentView;
        this.interactor = interactor;
        initializeDataFetching();

    }

    @Override
    public void onRefresh() {
        // A manual refresh goes to the server only; offline, the user gets a no-internet snackbar
        // and the swipe indicator is stopped so it does not keep spinning.
        if (Utility.isNetworkAvailable(corporateAgentView.getContext())) {
            fetchFromServer();
        } else {

            corporateAgentView.showSnackbar(corporateAgentView.getContext().getString(R.string.no_internet));
            corporateAgentView.hideSwipeRefresh();

        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    @Override
    public void initializeDataFetching() {

        // Cached agents are shown first, then after a 1000 ms delay the server copy replaces them;
        // the loading view appears only when a server fetch will follow.
        fetchFromLocalStorage();
        if (Utility.isNetworkAvailable(corporateAgentView.getContext())) {
            corporateAgentView.showLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay can outlast the screen: if onDestroy ran in the meantime,
                    // interactor is null and the server call is skipped.
                    if (interactor != null) {
                        fetchFromServer();
                    }
                }
            }, 1000);
        }

    }

    @Override
    public void fetchFromServer() {
        // 402: request code for the corporate agent list
        interactor.fetchDataFromServer(NavigationId.corporateAgentsId, new Callback<ArrayList<CorporateAgent>>() {


            @Override
            public void onSuccess(ArrayList<CorporateAgent> corporateAgents) {
                setValueInList(corporateAgents);

            }

            @Override
            public void onError(Exception e) {
                // An error message replaces the list only while nothing is shown; if rows are
                // already on screen (getDataCount above zero), they stay and the data layout is
                // shown.
                if (corporateAgentView != null) {

                    if (corporateAgentView.getContext() != null && corporateAgentView.getDataCount() == 0) {

                        // A NoDataException carries its own message for the user; any other
                        // failure gets the generic server error text.
                        if(e instanceof NoDataException) {
                            corporateAgentView.showErrorMsg(e.getMessage());
                        }
                        else{
                            corporateAgentView.showErrorMsg(corporateAgentView.getContext().getString(R.string.error_contacting_server));
                        }
                    } else {

                        corporateAgentView.showDataLayoutView();
                    }
                }


            }
        });
    }

    @Override
    public void fetchFromLocalStorage() {
        interactor.fetchDataFromLocalStorage(new Callback<ArrayList<CorporateAgent>>() {


            @Override
            public void onSuccess(ArrayList<CorporateAgent> corporateAgents) {
                setValueInList(corporateAgents);

            }

            @Override
            public void onError(Exception e) {
                if (corporateAgentView != null) {

                    corporateAgentView.showErrorMsg(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        corporateAgentView = null;
        interactor = null;


    }

    @Override
    public void setValueInList(ArrayList<CorporateAgent> corporateAgents) {
        // Both fetch callbacks can fire after onDestroy has cleared the view, so this guard drops
        // their results.
        if (corporateAgentView != null) {
            corporateAgentView.setViewInListAdapter(corporateAgents);
            corporateAgentView.showDataLayoutView();
        }


    }


    @Override
    public void navigateToNextPage(CorporateAgent corporateAgent) {

    }


}
