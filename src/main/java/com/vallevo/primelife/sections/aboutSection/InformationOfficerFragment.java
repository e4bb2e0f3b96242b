/*
 * Lists the information officers in a grid, and a tap on one opens a description dialog with that
 * officer's details. The grid and its click handler are wired first, and then a presenter is built
 * with the current language type. This method starts no fetch itself. The presenter fills the grid
 * through setValueInAdapter, which posts the update to the main thread. A reload goes through the
 * inherited onReloadBtnClicked hook, not a listener set here. A swipe calls the presenter's
 * onRefresh.
 */
package com.vallevo.primelife.sections.aboutSection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.GridAdapter;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.dialog.DescriptionDialogFragment;
import com.vallevo.primelife.model.InformationOfficer;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.model.interfaces.IGridData;
import com.vallevo.primelife.sections.aboutSection.interacter.InformationOfficerInteracterImpl;
import com.vallevo.primelife.sections.aboutSection.presenter.BaseAboutUsListPresenter;
import com.vallevo.primelife.sections.aboutSection.presenter.informationOfficer.InformationOfficerPresenterImpl;
import com.vallevo.primelife.sections.aboutSection.view.InformationOfficerView;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class InformationOfficerFragment extends BaseFragment<BaseAboutUsListPresenter<InformationOfficerView>, InformationOfficerView>
        implements InformationOfficerView, SwipeRefreshLayout.OnRefreshListener {


    RecyclerView recyclerView;
    GridAdapter gridAdapter;
    /**
     * Raw type; set in initiatePresenter and cleared in onDestroy, and both the reload and refresh
     * paths dereference it.
     */
    BaseAboutUsListPresenter presenter;

    public static InformationOfficerFragment newInstance() {
        return new InformationOfficerFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: the adapter must exist before the presenter can deliver a list into
        // it.
        initiateViews(view);
        initiatePresenter();
    }


    @Override
    public void setValueInAdapter(final ArrayList list) {

        try {
            // Runs on the main looper so the adapter is touched only from the UI thread; the catch
            // covers only the post call, not a failure inside run.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The language type is read when the post runs, not when the list was
                    // produced.
                    gridAdapter.setListItems(list, getPrimeLifeApplication().getLanguageType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initiateViews(View view) {
        recyclerView = view.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spancount));
        // The adapter starts empty with the current language type, and setValueInAdapter replaces
        // its contents later.
        gridAdapter = new GridAdapter(new ArrayList(),
                getPrimeLifeApplication().getLanguageType());
        recyclerView.setAdapter(gridAdapter);

        gridAdapter.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.RecyclerItemClickListener<IGridData>() {

            @Override
            public void onItemClicked(IGridData item) {

                // The cast holds only while every grid item is an InformationOfficer, which the
                // presenter's list must ensure.
                InformationOfficer officer = (InformationOfficer) item;
                DescriptionDialogFragment fragment = new DescriptionDialogFragment();
                Bundle bundle = new Bundle();

                // The name pairs getOfficerNameEn with getOfficerNameNP; the other fields use
                // their Nep getters. Each pair is resolved with the language type read at tap
                // time.
                WebData webData = new WebData(officer.getOfficerNameEn(),
                        officer.getOfficerNameNP());
                bundle.putString("TITLE_KEY",
                        Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),
                                webData));

                webData = new WebData(officer.getOfficerTitleEn(),
                        officer.getOfficerTitleNep());
                bundle.putString("SUB_TITLE_KEY",
                        Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),
                                webData));

                webData = new WebData(officer.getDescriptionEn(), officer.getDescriptionNep());
                bundle.putString("DESCRIPTION_KEY",
                        Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),
                                webData));

                // The phone number is language-resolved like the text fields, while the email
                // below is passed unchanged.
                webData = new WebData(officer.getPhone(), officer.getPhoneNep());
                bundle.putString("PHONE_KEY",
                        Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(),
                                webData));

                bundle.putString("EMAIL_KEY", officer.getEmail());

                fragment.setArguments(bundle);
                // The dialog tag uses the English name, so it stays the same whatever the display
                // language.
                fragment.show(getChildFragmentManager(), officer.getOfficerNameEn() + "Dialog");
            }
        });

        // Unlike the board screen, no txtReloadData listener is set here; reloads arrive through
        // onReloadBtnClicked.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void initiatePresenter() {
        // The interactor gets the language type captured now, while adapter updates reread it each
        // time.
        presenter = new InformationOfficerPresenterImpl(this, new
                InformationOfficerInteracterImpl(getContext(),
                getPrimeLifeApplication().getLanguageType(), getApiRequest()));
    }

    /**
     * This base-class hook is used for reload instead of a click listener and calls
     * fetchFromServer directly.
     */
    @Override
    protected void onReloadBtnClicked() {
        presenter.fetchFromServer();
    }

    @Override
    public void onRefresh() {
        // A swipe goes through the presenter's onRefresh rather than fetchFromServer.
        presenter.onRefresh();
    }

    @Override
    public void onDestroy() {
        // Destroy the presenter and drop the reference before the base teardown runs.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }
}
