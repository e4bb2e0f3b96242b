/*
 * Loads the management-team list the same way as the other list presenters. It asks local storage
 * first, then the server after a 100 ms delay when the network is available. Both successes are
 * routed through setValueInList into data and the view. A server failure shows error text only
 * when nothing was loaded earlier, while a local-storage failure just reveals the data layout.
 * onDestroy clears view and interactor, which the delayed fetch and the callbacks check before
 * use.
 */
package com.vallevo.primelife.sections.aboutSection.presenter.manager;

import android.os.Handler;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.CommonInteractor;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Manager;
import com.vallevo.primelife.sections.aboutSection.presenter.BaseAboutUsListPresenter;
import com.vallevo.primelife.sections.aboutSection.view.ManagerView;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class ManagersPresenterImpl implements BaseAboutUsListPresenter<ManagerView> {
    ManagerView view;
    CommonInteractor interactor;
    /**
     * Null until a list arrives; the server error handler uses it to choose between keeping the
     * layout and showing an error.
     */
    ArrayList<Manager> data;

    public ManagersPresenterImpl(ManagerView view, CommonInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        initializeDataFetching();
    }

    @Override
    public void initializeDataFetching() {
        fetchFromLocalStorage();
        if (Utility.isNetworkAvailable(view.getContext())) {
            // Runs 100 ms later on the calling thread's Looper; the null check skips the request
            // if onDestroy ran during the wait.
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
        // request type 3: managers
        interactor.fetchDataFromServer(NavigationId.managementTeamId, new Callback<ArrayList<Manager>>() {
            @Override
            public void onSuccess(ArrayList<Manager> managers) {
                setValueInList(managers);
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    // Example: a cached list is shown and the server fails, so showDataLayoutView
                    // keeps it; with no cache, showErrorMsg reports the exception message.
                    if (data != null) {
                        view.showDataLayoutView();
                    } else
                        view.showErrorMsg(e.getMessage());
                }
            }
        });
    }

    @Override
    public void fetchFromLocalStorage() {
        interactor.fetchDataFromLocalStorage(new Callback<ArrayList<Manager>>() {
            @Override
            public void onSuccess(ArrayList<Manager> managers) {
                setValueInList(managers);
            }

            @Override
            public void onError(Exception e) {
                // A local failure reveals the layout instead of an error, so in this class only a
                // server failure can produce an error message.
                if (view != null)
                    view.showDataLayoutView();
            }
        });

    }

    @Override
    public void onDestroy() {

        view = null;
        interactor = null;
    }

    @Override
    public void onRefresh() {
        if (Utility.isNetworkAvailable(view.getContext())) {
            fetchFromServer();
        } else {
            // Offline refresh gives a snackbar and stops the refresh indicator without touching
            // the current data.
            view.showSnackbar(view.getContext().getString(R.string.no_internet));
            view.hideSwipeRefresh();
        }
    }

    @Override
    public void setValueInList(ArrayList managers) {
        // Stored before the view check, so data reflects the latest list even after teardown.
        data = managers;
        if (view != null) {
            view.setValueInAdapter(managers);
            view.showDataLayoutView();
        }
    }
}
