/*
 * Lists the board of directors in a grid, and a tap on one opens a description dialog with that
 * director's details. After the view exists, the grid and its click handler are wired, and then a
 * presenter is built with the current language type. This method starts no fetch itself. The
 * presenter fills the grid through setDataInAdapter, which posts the update to the main thread.
 * The reload tap and pull-to-refresh go to two different presenter methods. The presenter is
 * destroyed and dropped in onDestroy.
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
import com.vallevo.primelife.model.Director;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.model.interfaces.IGridData;
import com.vallevo.primelife.sections.aboutSection.interacter.BoardOfDirectorInteraterImpl;
import com.vallevo.primelife.sections.aboutSection.presenter.BaseAboutUsListPresenter;
import com.vallevo.primelife.sections.aboutSection.presenter.boardOfDirectors.BoardOfDirectorsPresenterImpl;
import com.vallevo.primelife.sections.aboutSection.view.BoardOfDirectorsView;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class BoardOfDirectorsFragment extends
        BaseFragment<BaseAboutUsListPresenter<BoardOfDirectorsView>, BoardOfDirectorsView> implements
        BoardOfDirectorsView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Raw type; set in initiatePresenter and null after onDestroy, so the click and refresh
     * handlers assume the fragment is still alive.
     */
    BaseAboutUsListPresenter directorsPresenter;
    GridAdapter directorsListAdapter;
    RecyclerView rvList;

    public static BoardOfDirectorsFragment newInstance() {
        return new BoardOfDirectorsFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
        // The adapter must exist before the presenter can deliver data into it, so the views are
        // set up first.
        initiatePresenter();
    }

    @Override
    public void initiateViews(View view) {
        rvList = view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), spancount));

        // The adapter starts with an empty list and the current language type; both are replaced
        // later by setListItems.
        directorsListAdapter = new GridAdapter(new ArrayList(), getPrimeLifeApplication().
                getLanguageType());
        rvList.setAdapter(directorsListAdapter);

        directorsListAdapter.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.
                RecyclerItemClickListener<IGridData>() {
            @Override
            public void onItemClicked(IGridData item) {

                // The cast holds only while every grid item is a Director, so adapter data must
                // come from this screen's presenter.
                Director director = (Director) item;
                DescriptionDialogFragment fragment = new DescriptionDialogFragment();
                Bundle bundle = new Bundle();

                // Each field pairs its En and Nep getter in a WebData and is resolved with the
                // language type read at tap time, so a language change shows up in the next
                // dialog.
                WebData webData = new WebData(director.getDirectorNameEn(),
                        director.getDirectorNameNep());
                bundle.putString("TITLE_KEY", Utility.getDataInSetLanguage(
                        getPrimeLifeApplication().getLanguageType(), webData));

                webData = new WebData(director.getDirectorTitleEn(),
                        director.getDirectorTitleNep());
                bundle.putString("SUB_TITLE_KEY", Utility.getDataInSetLanguage(
                        getPrimeLifeApplication().getLanguageType(), webData));

                webData = new WebData(director.getDirectorDescriptionEn(), director.getDirectorDescriptionNep());
                bundle.putString("DESCRIPTION_KEY", Utility.getDataInSetLanguage(
                        getPrimeLifeApplication().getLanguageType(), webData));

                webData = new WebData(director.getPhone(), director.getPhoneNep());
                // The phone number has its own Nepali form and is resolved the same way as the
                // text fields.
                bundle.putString("PHONE_KEY", Utility.getDataInSetLanguage(
                        getPrimeLifeApplication().getLanguageType(), webData));

                // Email has no language pair and is passed as is.
                bundle.putString("EMAIL_KEY", director.getEmail());

                fragment.setArguments(bundle);
                // The dialog tag is built from the English name, so it is the same in every
                // language.
                fragment.show(getChildFragmentManager(), director.getDirectorNameEn() + "Dialog");


            }
        });

        if (txtReloadData != null) {
            txtReloadData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reload tap calls initializeDataFetching, while a swipe goes to the
                    // presenter's onRefresh.
                    directorsPresenter.initializeDataFetching();
                }
            });
        }

        if (swipeRefreshLayout != null) swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initiatePresenter() {
        // The interactor receives the language type fixed at creation time; the adapter rereads it
        // on each update.
        directorsPresenter = new BoardOfDirectorsPresenterImpl(this,
                new BoardOfDirectorInteraterImpl(getContext(),
                        getPrimeLifeApplication().getLanguageType(), getApiRequest()));
    }

    @Override
    public void setDataInAdapter(ArrayList list) {
        try {
            // Posting moves the adapter update onto the UI thread. The try block covers only the
            // post call, not an exception thrown later inside run.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The language type is read again here, so a list update follows the current
                    // app language.
                    directorsListAdapter.setListItems(list,
                            getPrimeLifeApplication().getLanguageType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        directorsPresenter.onRefresh();
    }

    /**
     * These overrides only delegate to BaseFragment and add no behaviour of their own.
     */
    @Override
    public void showErrorMsg(String message) {
        super.showErrorMsg(message);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showSnackbar(String message) {
        super.showSnackbar(message);
    }

    @Override
    public void hideSwipeRefresh() {
        super.hideSwipeRefresh();
    }

    @Override
    public void onDestroy() {
        // Destroy the presenter before the base teardown, so its references are cleared while the
        // fragment is still intact.
        directorsPresenter.onDestroy();
        directorsPresenter = null;
        super.onDestroy();
    }
}
