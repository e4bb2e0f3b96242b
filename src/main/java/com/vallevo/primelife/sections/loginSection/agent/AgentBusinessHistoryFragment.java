/*
 * Lists the agent's business history for a date range and a business type, and opens a detail
 * screen for a tapped row. On view creation, initiateViews wires the two date fields to a date
 * picker, sets the default range of one year back to today and creates an empty adapter.
 * initiatePresenter then builds the presenter and calls filterData at once, so the first load uses
 * those defaults; it must run after initiateViews, because filterData reads the date fields and
 * the radio group. The presenter answers through setValueInAdapter, navigateToDetailPage and
 * navigateToLoginPage. Each of these wraps its work in try/catch and, except the login redirect,
 * posts it to the UI thread.
 */
package com.vallevo.primelife.sections.loginSection.agent;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.AgentBusinessHistoryAdapter;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.dialog.DatePickerFragment;
import com.vallevo.primelife.model.BusinessHistory;
import com.vallevo.primelife.sections.loginSection.LoginContainerFragment;
import com.vallevo.primelife.sections.loginSection.agent.interacter.AgentInteracterImpl;
import com.vallevo.primelife.sections.loginSection.agent.presenter.AgentBusinessHistoryPresenter;
import com.vallevo.primelife.sections.loginSection.agent.presenter.AgentBusinessHistoryPresenterImpl;
import com.vallevo.primelife.sections.loginSection.agent.view.AgentBusinessHistoryView;
import com.vallevo.primelife.sections.loginSection.commonInteractor.CommonInteracterImpl;
import com.vallevo.primelife.utility.DateUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AgentBusinessHistoryFragment extends BaseFragment<AgentBusinessHistoryPresenter<AgentBusinessHistoryView>,
        AgentBusinessHistoryView> implements AgentBusinessHistoryView {

    TextView txtFrom, txtTo, txtFilter;
    RadioGroup rgPolicyType;
    AgentBusinessHistoryAdapter agentBusinessHistoryAdapter;
    RecyclerView rvList;
    AgentBusinessHistoryPresenter agentBusinessHistoryPresenter;

    /**
     * Shared by both date fields; the tapped view itself is the field the picker will write into.
     */
    private View.OnClickListener dateTextViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            displayCalendar((TextView)v);
        }
    };

    /**
     * Opening the picker on focus as well as on click means it also appears when focus moves into
     * a date field.
     */
    private View.OnFocusChangeListener dateFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus){
                displayCalendar((TextView)v);
            }
        }
    };

    public static AgentBusinessHistoryFragment newInstance() {
        return new AgentBusinessHistoryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agent_business_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void setValueInAdapter(final List<BusinessHistory> businessHistoryList) {
        // If the fragment is detached, getActivity() returns null; the resulting exception is
        // caught and only printed, so the list update is dropped.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The current language type is passed on every update, so rows render in the
                    // app's present language.
                    agentBusinessHistoryAdapter.setListItems(businessHistoryList, getPrimeLifeApplication().getLanguageType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void navigateToDetailPage(final BusinessHistory businessHistory) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent businessHistoryDetailIntent = new Intent(getActivity(), AgentBusinessHistoryDetailActivity.class);
                    // The record travels as a Parcelable extra under the key that the detail
                    // activity reads with getParcelableExtra.
                    businessHistoryDetailIntent.putExtra(AgentBusinessHistoryDetailActivity.KEY_INTENT_DATA, businessHistory);
                    startActivity(businessHistoryDetailIntent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void navigateToLoginPage() {
        // The parent fragment is cast to LoginContainerFragment; any other parent, or none,
        // throws, and the exception is caught and printed, so nothing happens.
        try {
            ((LoginContainerFragment)getParentFragment()).checkForLoginState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayCalendar(final TextView txtDate) {
        DatePickerFragment newFrag = new DatePickerFragment();
        Bundle bundle = new Bundle();
        // The picker is bounded by the other field: "from" cannot go past the current "to" date,
        // and "to" cannot go before "from". Both bounds are sent in milliseconds.
        if (txtDate.getId() == R.id.txtFrom){
            bundle.putLong("max_date", DateUtility.getFormattedDate(txtTo.getText().toString()).getTime());
        } else if (txtDate.getId() == R.id.txtTo){
            bundle.putLong("min_date", DateUtility.getFormattedDate(txtFrom.getText().toString()).getTime());
        }
        Date dateToDisplay;
        // The picker opens on the date currently shown in the tapped field, parsed from its
        // display text.
        dateToDisplay = DateUtility.getFormattedDate(txtDate.getText().toString());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToDisplay);
        bundle.putInt("year", calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based (March is 2), the same convention DatePickerDialog uses, so
        // the value is passed through unchanged.
        bundle.putInt("month", calendar.get(Calendar.MONTH));
        bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        newFrag.setArguments(bundle);
        newFrag.setCallback(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picked parts become a date string, which is then put into the display
                // format, so the field always holds the format filterData converts back.
                String chosenDate = DatePickerFragment.getDate(year, month, day);
                String date = DateUtility.getUserVisibleFormatDateString(chosenDate);
                txtDate.setText(date);
            }
        });
        newFrag.show(getChildFragmentManager(),
                DatePickerFragment.class.getSimpleName());
    }

    @Override
    public void filterData() {
        // Both display dates are converted back to the simple string format before the request;
        // the business type comes from the radio group.
        agentBusinessHistoryPresenter.fetchDataFromServer(DateUtility.convertUserVisibleToSimpleDateString(txtFrom.getText().toString()),
                DateUtility.convertUserVisibleToSimpleDateString(txtTo.getText().toString()), getBusinessType());
    }

    @Override
    public void showErrorMsg(String msg) {
        // The error layout's background is set first, and then the base class shows the message.
        super.setErrorLayoutBackground();
        super.showErrorMsg(msg);
    }

    @Override
    public void showLoading() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the background change is posted to the UI thread; super.showLoading
                    // runs on the calling thread.
                    layoutLoading.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            });
            super.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSnackbar(String msg) {
        super.showSnackbar(msg);
    }

    @Override
    public void hideSwipeRefresh() {
        super.hideSwipeRefresh();
    }

    /**
     * Maps the radio selection to a request code: the renew button gives "R", and anything else,
     * including no selection (-1), gives "F".
     */
    private String getBusinessType(){
        String type = "";
        int id = rgPolicyType.getCheckedRadioButtonId();
        if (id == R.id.rbRenew){
            type = "R";
        } else {
            type = "F";
        }
        return type;
    }

    @Override
    public void initiateViews(View view) {

        txtFrom = view.findViewById(R.id.txtFrom);
        txtTo = view.findViewById(R.id.txtTo);

        txtFrom.setOnClickListener(dateTextViewClickListener);
        txtTo.setOnClickListener(dateTextViewClickListener);
        txtFrom.setOnFocusChangeListener(dateFocusChangeListener);
        txtTo.setOnFocusChangeListener(dateFocusChangeListener);
        txtFilter = view.findViewById(R.id.txtFilter);
        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterData();
            }
        });

        rgPolicyType = view.findViewById(R.id.rgBusinessType);

        this.rvList = view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter starts empty and receives rows only through setValueInAdapter.
        agentBusinessHistoryAdapter = new AgentBusinessHistoryAdapter(new ArrayList<BusinessHistory>(), getPrimeLifeApplication().getLanguageType());
        agentBusinessHistoryAdapter.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.RecyclerItemClickListener<BusinessHistory>() {
            @Override
            public void onItemClicked(BusinessHistory selectedItem) {
                // Row taps go to the presenter, which decides whether to call
                // navigateToDetailPage.
                agentBusinessHistoryPresenter.manageListItemClick(selectedItem);
            }
        });
        rvList.setAdapter(agentBusinessHistoryAdapter);

        // setOnClickListener replaces any earlier listener, so one tap on the filter button calls
        // filterData once.
        txtFilter = view.findViewById(R.id.txtFilter);
        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterData();
            }
        });

        // The default range ends today and starts on the same calendar day one year earlier;
        // add(YEAR, -1) changes only the year.
        Calendar calendar = Calendar.getInstance();
        String toDate = DateUtility.getUserVisibleFormatDateString(calendar.getTime());
        txtTo.setText(toDate);
        calendar.add(Calendar.YEAR, -1);
        String fromDate = DateUtility.getUserVisibleFormatDateString(calendar.getTime());
        txtFrom.setText(fromDate);
        // The base class's reload control is hidden; new data comes from the filter button
        // instead.
        txtReloadData.setVisibility(View.GONE);
    }

    @Override
    public void initiatePresenter() {
        // The presenter is kept in a field because the row-click listener, filterData and
        // onDestroy all use it.
        agentBusinessHistoryPresenter = new AgentBusinessHistoryPresenterImpl(this,
                new AgentInteracterImpl(ApiRequestLogin.getInstance(getContext()),
                        new CommonInteracterImpl(ApiRequestLogin.getInstance(getContext()))));
        // Runs the first fetch with the default one-year range and the current radio selection.
        filterData();
    }

    @Override
    public void onDestroy() {
        // The presenter is released and the field cleared before the base class finishes
        // destruction.
        agentBusinessHistoryPresenter.onDestroy();
        agentBusinessHistoryPresenter = null;
        super.onDestroy();
    }
}
