/*
 * Drives the board of directors screen: construction starts a local database read and, when the
 * network is up, a server fetch 100 ms later. Each successful result goes through setValueInList,
 * which keeps the list and shows it. The kept list lets a later server error leave content visible
 * instead of showing an error. onDestroy clears view and interactor, and the delayed and posted
 * runnables check them before acting.
 */
package com.vallevo.primelife.sections.aboutSection.presenter.boardOfDirectors;

import android.os.Handler;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.CommonInteractor;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Director;
import com.vallevo.primelife.sections.aboutSection.presenter.BaseAboutUsListPresenter;
import com.vallevo.primelife.sections.aboutSection.view.BoardOfDirectorsView;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class BoardOfDirectorsPresenterImpl implements BaseAboutUsListPresenter<BoardOfDirectorsView> {

    BoardOfDirectorsView view;
    /**
     * Raw type, so callbacks typed for ArrayList<Director> can be passed to it.
     */
    CommonInteractor interactor;
    /**
     * Null until a fetch succeeds; the server error handler uses it to tell whether content is
     * already shown.
     */
    ArrayList<Director> data;

    public BoardOfDirectorsPresenterImpl(BoardOfDirectorsView view, CommonInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        // Fetching starts in the constructor, so view must be non-null here because
        // initializeDataFetching reads its context.
        initializeDataFetching();
    }

    @Override
    public void setValueInList(ArrayList data) {
        this.data = data;
        if (view != null) {
            view.setDataInAdapter(data);
            view.showDataLayoutView();
        }
    }

    @Override
    public void fetchFromServer() {
        interactor.fetchDataFromServer(NavigationId.boardOfDirectorsId, new Callback<ArrayList<Director>>() {
            @Override
            public void onSuccess(ArrayList<Director> data) {
                setValueInList(data);
            }

            @Override
            public void onError(final Exception e) {
                if (view != null) {
                    // Errors are handed to the main thread, and view is checked again inside
                    // because onDestroy may run before the posted task does.
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (view == null) {
                                return;
                            }
                            // Example: local data loaded and the server then fails, so the list
                            // stays shown; with no list yet, the error message is displayed.
                            if (data != null) {
                                view.showDataLayoutView();
                            } else {
                                view.showErrorMsg(e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void fetchFromLocalStorage() {
        interactor.fetchDataFromLocalStorage(new Callback<ArrayList<Director>>() {
            @Override
            public void onSuccess(ArrayList<Director> data) {
                setValueInList(data);
            }

            @Override
            public void onError(final Exception e) {
                // A local failure, such as NoDataException for an empty table, shows its message;
                // a later server success calls showDataLayoutView through setValueInList.
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // the view is gone once the presenter is destroyed
                        if (view != null) {
                            view.showErrorMsg(e.getMessage());
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        view = null;
        interactor = null;
    }

    @Override
    public void onRefresh() {
        // Without a network no fetch runs, so the swipe spinner is hidden here directly.
        if (Utility.isNetworkAvailable(view.getContext())) {
            fetchFromServer();
        } else {
            view.showSnackbar(view.getContext().getString(R.string.no_internet));
            view.hideSwipeRefresh();
        }
    }

    @Override
    public void initializeDataFetching() {
        fetchFromLocalStorage();
        if (Utility.isNetworkAvailable(view.getContext())) {
            // The server fetch is posted 100 ms later on a Handler bound to the calling thread's
            // looper; the interactor check skips it if onDestroy ran in between.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interactor != null) {
                        fetchFromServer();
                    }
                }
            }, 100);
        }
    }
}
