/*
 * Loads the information-officer list for its view. It asks local storage first and, if the network
 * is up, the server about 100 ms later. Both successes go through setValueInList, which stores the
 * list in data and pushes it to the view. data also records that something is already on screen,
 * so a later server error keeps the list visible instead of showing an error. onDestroy nulls view
 * and interactor, and the callbacks and the delayed runnable test these before using them.
 * Fetching starts in the constructor, so the view must already be able to supply a Context.
 */
package com.vallevo.primelife.sections.aboutSection.presenter.informationOfficer;

import android.os.Handler;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.CommonInteractor;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.InformationOfficer;
import com.vallevo.primelife.sections.aboutSection.presenter.BaseAboutUsListPresenter;
import com.vallevo.primelife.sections.aboutSection.view.InformationOfficerView;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class InformationOfficerPresenterImpl implements BaseAboutUsListPresenter<InformationOfficerView> {

    /**
     * Set in the constructor and cleared in onDestroy; the callback paths test it for null because
     * results can arrive after teardown.
     */
    InformationOfficerView view;
    CommonInteractor interactor;
    /**
     * Last list delivered by either source; it stays null until one succeeds, which is how the
     * server error handler tells whether anything is already shown.
     */
    ArrayList<InformationOfficer> data;

    public InformationOfficerPresenterImpl(InformationOfficerView view, CommonInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        initializeDataFetching();
    }


    @Override
    public void initializeDataFetching() {
        fetchFromLocalStorage();
        if (Utility.isNetworkAvailable(view.getContext())) {
            // The server call is posted 100 ms later on a Handler bound to the calling thread's
            // Looper, after the local fetch has been started; the interactor check inside skips
            // the request if onDestroy ran during the wait.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interactor != null)
                        fetchFromServer();
                }
            }, 100);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void fetchFromServer() {
        // request type 4: information officers
        interactor.fetchDataFromServer(NavigationId.informationOfficersId, new Callback<ArrayList<InformationOfficer>>() {
            @Override
            public void onSuccess(ArrayList<InformationOfficer> informationOfficers) {
                setValueInList(informationOfficers);
            }

            @Override
            public void onError(final Exception e) {
                // View updates on this error path run through the main-thread executor from
                // AppExecutors.
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the cache delivered a list and then the server fails, so data
                        // is non-null and the list stays shown; with no cached list, data is null
                        // and the error text is shown.
                        if (view != null)
                            if (data != null) {
                                view.showDataLayoutView();
                            } else
                                view.showErrorMsg(e.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void fetchFromLocalStorage() {
        interactor.fetchDataFromLocalStorage(new Callback<ArrayList<InformationOfficer>>() {
            @Override
            public void onSuccess(ArrayList<InformationOfficer> informationOfficers) {
                setValueInList(informationOfficers);
            }

            @Override
            public void onError(final Exception e) {
                // view is checked both before posting and inside the runnable, because onDestroy
                // may null it between the two.
                if (view != null)
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null)
                                view.showErrorMsg(e.getMessage());
                        }
                    });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing both references is what lets pending callbacks and the delayed server fetch see
        // that the presenter is gone.
        view = null;
        interactor = null;
    }

    @Override
    public void onRefresh() {
        // Without network the refresh indicator is stopped at once; with network, hideSwipeRefresh
        // comes later through setValueInList.
        if (Utility.isNetworkAvailable(view.getContext())) {
            fetchFromServer();
        } else {
            view.showSnackbar(view.getContext().getString(R.string.no_internet));
            view.hideSwipeRefresh();
        }
    }

    @Override
    public void setValueInList(ArrayList arrayList) {
        // data is stored even when the view is gone, so a later server error still finds it
        // non-null.
        data = arrayList;
        if (view != null) {
            view.setValueInAdapter(arrayList);
            view.showDataLayoutView();
            view.hideSwipeRefresh();
        }
    }
}
