/*
 * Drives the agent training screen between its view and an InformationCommonInteracter.
 * Construction starts loading immediately: it shows the loading state and loads cached data. If
 * the network is available, a full server fetch follows one second later. Server results for id 0
 * replace the list, and other ids append to it. One inProgress flag drops server fetches that
 * overlap a pending one. onDestroy clears the view and interactor, and callbacks check the view
 * for null before using it.
 */
package com.vallevo.primelife.sections.InformationSection.agentTraining.presenter;

import android.os.Handler;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.CallbackWithInputId;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.AgentTraining;
import com.vallevo.primelife.sections.InformationSection.InformationCommonInteracter;
import com.vallevo.primelife.sections.InformationSection.agentTraining.view.AgentTrainingDetailView;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class AgentTrainingPresenterImpl implements AgentTrainingPresenter<AgentTrainingDetailView> {


    AgentTrainingDetailView agentTrainingView;
    ApiRequest apiRequest;

    InformationCommonInteracter interactor;
    /**
     * Set before a server request and cleared only inside its success and error callbacks.
     */
    private boolean inProgress = false;

    public AgentTrainingPresenterImpl(AgentTrainingDetailView agentTrainingView, InformationCommonInteracter interactor, ApiRequest apiRequest) {
        this.apiRequest = apiRequest;
        this.interactor = interactor;
        this.agentTrainingView = agentTrainingView;
        // Fetching starts inside the constructor, so the view must already answer showLoading and
        // getContext at this point.
        initializeDataFetching();
    }

    @Override
    public void setDataInList(ArrayList agentTrainingList) {
        if (agentTrainingView != null) {
            agentTrainingView.setDataInListAdapter(agentTrainingList);
            agentTrainingView.showDataLayoutView();
        }
    }

    @Override
    public void addDataInList(ArrayList agentTrainingArrayList) {
        if (agentTrainingView != null) {
            agentTrainingView.addDataInListAdapter(agentTrainingArrayList);
        }
    }

    @Override
    public void onRefresh() {
        if (Utility.isNetworkAvailable(agentTrainingView.getContext())) {
            fetchFromServer(0, null);
        } else {
            agentTrainingView.showSnackbar(agentTrainingView.getContext().getString(R.string.no_internet));
            agentTrainingView.hideSwipeRefresh();

        }

    }

    @Override
    public void initializeDataFetching() {
        agentTrainingView.showLoading();
        fetchFromLocalStorage();
        if (Utility.isNetworkAvailable(agentTrainingView.getContext())) {
            // The Handler binds to the constructing thread's looper and runs the full fetch 1000
            // ms after the local load has been started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchFromServer(0, null);
                }
            }, 1000);
        }
    }

    @Override
    public void fetchFromServer(int paramId, String startDate) {
        // While a fetch is pending, further calls return at once and issue no request.
        if (inProgress == true) {
            return;
        }

        if (interactor != null) {
            inProgress = true;
            interactor.fetchDataFromServer(apiRequest, NavigationId.agentTrainingId, paramId, startDate, new CallbackWithInputId<ArrayList<AgentTraining>>() {
                @Override
                public void onSuccess(ArrayList<AgentTraining> agentTrainingList, int id) {
                    // The id echoes the requested paramId: 0 replaces the adapter contents, and
                    // any other id, for example 5, appends the page.
                    if (id == 0)
                        setDataInList(agentTrainingList);
                    else {
                        addDataInList(agentTrainingList);
                    }
                    inProgress = false;
                }

                @Override
                public void onError(Exception ex) {
                    if (agentTrainingView != null) {
                        // An error is shown only when the list is empty; if items are already
                        // displayed, the data layout stays visible instead.
                        if (agentTrainingView.getCount() == 0) {
                            if (agentTrainingView.getContext() != null) {
                                // A NoDataException shows its own message; any other failure shows
                                // the generic server-error string.
                                if (ex instanceof NoDataException) {
                                    agentTrainingView.showErrorMsg(ex.getMessage());
                                } else {
                                    agentTrainingView.showErrorMsg(agentTrainingView.getContext().getString(R.string.error_contacting_server));
                                }
                            }
                        } else agentTrainingView.showDataLayoutView();
                    }
                    inProgress = false;
                }
            });
        }

    }


    @Override
    public void fetchFromServer() {

    }

    @Override
    public void fetchFromLocalStorage() {
        // With the interactor shown here, this callback arrives on a disk IO thread rather than
        // the main thread.
        interactor.fetchDataFromLocalStorage(new Callback<ArrayList<AgentTraining>>() {
            @Override
            public void onSuccess(ArrayList<AgentTraining> agentTrainingList) {
                setDataInList(agentTrainingList);
            }

            @Override
            public void onError(Exception ex) {
                // Only NoDataException is surfaced; other local-load failures are ignored and the
                // view keeps its loading state.
                if (ex instanceof NoDataException) {
                    if (agentTrainingView != null) {
                        if (agentTrainingView.getContext() != null) {
                            agentTrainingView.showErrorMsg(ex.getMessage());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Once these are null, pending callbacks skip all view updates.
        agentTrainingView = null;
        interactor = null;
    }

    @Override
    public void onPause() {

    }
}
