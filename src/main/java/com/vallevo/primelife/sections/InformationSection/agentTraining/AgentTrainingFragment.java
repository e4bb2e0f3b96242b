/*
 * Shows a paged list of agent training sessions with place, start date and end date columns, whose
 * headings follow the app language. Loading is handed to a presenter built over an interactor and
 * the shared ApiRequest. The presenter feeds results back through setDataInListAdapter,
 * addDataInListAdapter and the loading, error and snackbar methods. Views are set up before the
 * presenter is created, and the presenter is released in onDestroy. Further pages are requested
 * when the list is scrolled to its end, keyed by the last loaded item.
 */
package com.vallevo.primelife.sections.InformationSection.agentTraining;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.AgentTrainingAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.model.AgentTraining;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.sections.InformationSection.agentTraining.interacter.AgentTrainingInteractorImpl;
import com.vallevo.primelife.sections.InformationSection.agentTraining.presenter.AgentTrainingPresenter;
import com.vallevo.primelife.sections.InformationSection.agentTraining.presenter.AgentTrainingPresenterImpl;
import com.vallevo.primelife.sections.InformationSection.agentTraining.view.AgentTrainingDetailView;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.RecyclerViewScrollEndListener;

import java.util.ArrayList;

/**
 * Represent the list of Agent Training Detail
 * <p>
 * We will get the list of detail about agent and this fragment is
 * responsible for showing the agent training detail
 * </p>
 */
public class AgentTrainingFragment extends BaseFragment<AgentTrainingPresenter<AgentTrainingDetailView>, AgentTrainingDetailView>
        implements AgentTrainingDetailView, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Argument keys read in onCreate; newInstance supplies no arguments, so both params stay null
     * unless arguments are set elsewhere.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    TextView txtPlaceOfTrainingTitle;
    TextView txtStartTitle;
    TextView txtEndTitle;
    RecyclerView recyclerView;
    TextView txtStartValue;
    TextView txtEndValue;

    AgentTrainingAdapter agentTrainingAdapter;
    /**
     * Raw presenter reference used by the scroll, reload and refresh handlers; it is set to null
     * in onDestroy.
     */
    AgentTrainingPresenter agentTrainingPresenter;

    public static AgentTrainingFragment newInstance() {
        AgentTrainingFragment fragment = new AgentTrainingFragment();
        return fragment;
    }

    public AgentTrainingFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agent_training, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void setDataInListAdapter(final ArrayList data) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    agentTrainingAdapter.setListItems(data, getPrimeLifeApplication().getLanguageType());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void addDataInListAdapter(final ArrayList data) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    agentTrainingAdapter.addDataInList(data);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        try {
            return agentTrainingAdapter != null ? agentTrainingAdapter.getItemCount() : 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public void initiateViews(View view) {
        txtStartTitle = view.findViewById(R.id.txtStartTitle);
        txtEndTitle = (TextView) view.findViewById(R.id.txtEndTitle);
        txtPlaceOfTrainingTitle = view.findViewById(R.id.txtPlaceOfTrainingTitle);
        // Each heading pairs an English and a Nepali string, and Utility picks one by the current
        // language type.
        WebData data = new WebData(getString(R.string.place_of_training_en), getString(R.string.place_of_training_np));
        txtPlaceOfTrainingTitle.setText(Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(), data));
        WebData data1 = new WebData(getString(R.string.start_date_en), getString(R.string.start_date_np));
        txtStartTitle.setText(Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(), data1));
        WebData data2 = new WebData(getString(R.string.end_date_en), getString(R.string.end_date_np));
        txtEndTitle.setText(Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(), data2));
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // swipeRefreshLayout is inherited and checked for null, so the refresh listener is
        // attached only when it exists.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        // The adapter starts empty; rows arrive through setDataInListAdapter and
        // addDataInListAdapter.
        agentTrainingAdapter = new AgentTrainingAdapter(new ArrayList<AgentTraining>(), getPrimeLifeApplication().getLanguageType());
        recyclerView.setAdapter(agentTrainingAdapter);

        recyclerView.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // The last row's id and English start date act as the cursor for the next page
                // request.
                AgentTraining agentTraining = agentTrainingAdapter.getItem(agentTrainingAdapter.getItemCount() - 1);
                agentTrainingPresenter.fetchFromServer(agentTraining.getAgentTrainingId(), agentTraining.getStartDateEn());
            }
        }));
        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload starts over with id 0 and no date, which requests the first page, after
                // showing the loading state.
                showLoading();
                agentTrainingPresenter.fetchFromServer(0, null);
            }
        });
    }

    @Override
    public void initiatePresenter() {
        // The language type is captured once here, when the interactor is built.
        agentTrainingPresenter = new AgentTrainingPresenterImpl(this, new AgentTrainingInteractorImpl(getContext(), getPrimeLifeApplication().getLanguageType()), getApiRequest());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is handled entirely by the presenter.
        agentTrainingPresenter.onRefresh();
    }

    @Override
    public void showErrorMsg(final String msg) {
        // Sets the error layout background before the base class shows the message.
        super.setErrorLayoutBackground();
        super.showErrorMsg(msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showSnackbar(final String msg) {
        super.showSnackbar(msg);
    }

    @Override
    public void hideSwipeRefresh() {
        super.hideSwipeRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenter is told to clean up, then dropped so the fragment no longer references it.
        agentTrainingPresenter.onDestroy();
        agentTrainingPresenter = null;
        super.onDestroy();
    }
}
