/*
 * Loads a single overview string for a view that renders it in a web view. It shows a loading
 * state, asks local storage for the content and, if online, asks the server 100 ms later. Each
 * success goes through manageAndSetData, which stores the string and hands it to the view. data
 * stays null until some content arrives, which lets a server failure keep earlier content on
 * screen rather than show an error. onDestroy nulls view and interacter so pending work skips the
 * view.
 */
package com.vallevo.primelife.sections.aboutSection.presenter.overview;

import android.os.Handler;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.CommonInteractor;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.sections.aboutSection.view.OverviewView;
import com.vallevo.primelife.utility.Utility;

public class OverviewPresenterImpl implements OverviewPresenter<OverviewView> {

    OverviewView view;
    CommonInteractor interacter;
    /**
     * Null until content arrives from either source.
     */
    String data;

    public OverviewPresenterImpl(OverviewView view, CommonInteractor interacter) {
        this.view = view;
        this.interacter = interacter;
        // view must be non-null here, because initializeDataFetching calls showLoading and
        // getContext on it without a check.
        initializeDataFetching();
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void fetchFromServer() {
        // request type 1: overview
        interacter.fetchDataFromServer(NavigationId.overViewId, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                manageAndSetData(s);

            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    // Example: the cached overview is already shown and the server fails, so the
                    // layout stays; with nothing cached, the error message is shown.
                    if (data != null) {
                        view.showDataLayoutView();
                    } else {
                        view.showErrorMsg(e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void fetchFromLocalStorage() {
        interacter.fetchDataFromLocalStorage(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                manageAndSetData(s);
            }

            @Override
            public void onError(Exception e) {
                // A local failure shows an error at once; a later server success still calls
                // setDataInWebView and showDataLayoutView.
                if (view != null)
                    view.showErrorMsg(e.getMessage());
            }
        });

    }

    @Override
    public void manageAndSetData(String content) {
        // Stored even when the view is gone, so the server error check sees that content was
        // loaded.
        data = content;
        if (view != null) {
            view.setDataInWebView(content);
            view.showDataLayoutView();
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        interacter = null;
    }

    @Override
    public void onRefresh() {
        if (Utility.isNetworkAvailable(view.getContext())) {
            fetchFromServer();
        } else {
            view.showSnackbar(view.getContext().getString(R.string.no_internet));
            view.hideSwipeRefresh();
        }
    }

    @Override
    public void initializeDataFetching() {
        // The loading state is set before either fetch starts, so every later result reaches the
        // view after it.
        view.showLoading();
        fetchFromLocalStorage();
        if (Utility.isNetworkAvailable(view.getContext())) {
            // The server request waits 100 ms on the calling thread's Looper and is skipped if
            // onDestroy cleared interacter meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interacter != null)
                        fetchFromServer();
                }
            }, 100);
        }
    }
}
