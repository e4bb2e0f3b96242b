/*
 * Shows a list of downloadable files in a RecyclerView and downloads the file the user taps.
 * Tapping an item records its URL and localized title, then starts the inherited permission flow.
 * permissionGranted passes the recorded pair to the presenter, and permissionNotGranted shows a
 * snackbar. The presenter is built in onViewCreated after the views and receives this fragment as
 * its DownloadsView, so callbacks such as setDataInListAdapter and showDialog land here.
 * Swipe-to-refresh and the reload text route fetches back to the presenter, which is destroyed
 * with the fragment.
 */
package com.vallevo.primelife.sections.InformationSection.downloads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.DownloadsListAdapter;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.base.PermissionFragment;
import com.vallevo.primelife.dialog.ConfirmationDialogFragment;
import com.vallevo.primelife.helper.DownloadHelper;
import com.vallevo.primelife.model.Download;
import com.vallevo.primelife.sections.InformationSection.downloads.interacter.DownloadsInteracterImpl;
import com.vallevo.primelife.sections.InformationSection.downloads.presenter.DownloadsPresenter;
import com.vallevo.primelife.sections.InformationSection.downloads.presenter.DownloadsPresenterImpl;
import com.vallevo.primelife.sections.InformationSection.downloads.view.DownloadsView;
import com.vallevo.primelife.utility.Utility;
import com.vallevo.primelife.view.DividerItemDecoration;

import java.util.ArrayList;

public class DownloadsFragment extends PermissionFragment<DownloadsPresenter<DownloadsView>, DownloadsView> implements DownloadsView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initiatePresenter and nulled in onDestroy, so it is only usable between those two
     * calls.
     */
    DownloadsPresenter downloadsPresenter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    RecyclerView recyclerView;
    DownloadsListAdapter downloadAdapter;
    /**
     * Holds the last tapped item across the permission check, because permissionGranted takes no
     * arguments; a later tap overwrites it.
     */
    private String urlClicked;
    private String pdfTitle;

    /**
     * Sets no argument bundle, so onCreate finds getArguments() null and mParam1 and mParam2 stay
     * null.
     */
    public static DownloadsFragment newInstance() {
        DownloadsFragment fragment = new DownloadsFragment();
        return fragment;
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setDataInListAdapter(final ArrayList data) {
        try {
            // Posts the adapter update to the UI thread, so callers on any thread can use this
            // method. If the fragment is detached, getActivity() is null and the resulting
            // exception is caught and printed.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadAdapter.setListItems(data, getPrimeLifeApplication().getLanguageType());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showDialog(final View.OnClickListener positiveResponseButtonClickListener) {
        final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setTitle("Confirmation");
        confirmationDialogFragment.setMessage("Are you sure you want to download this file?");
        // The yes button dismisses the dialog before forwarding the clicked view to the caller's
        // listener; no other button outcome is wired here.
        confirmationDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmationDialogFragment.dismiss();
                positiveResponseButtonClickListener.onClick(view);
            }
        });
        confirmationDialogFragment.show(getChildFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and adapter are set up before the presenter exists; the click listeners only
        // reach downloadsPresenter once both calls have run.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void initiateViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, R.drawable.drawable_divider_light));
        // Starts empty; items arrive through setDataInListAdapter together with the current
        // language type.
        downloadAdapter = new DownloadsListAdapter(new ArrayList(), getPrimeLifeApplication().getLanguageType());
        recyclerView.setAdapter(downloadAdapter);
        downloadAdapter.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.RecyclerItemClickListener<Download>() {
            @Override
            public void onItemClicked(Download item) {
                urlClicked = item.getDownloadFile();
                // The title is picked from the item's localized data for the app's current
                // language type.
                pdfTitle = Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(), item);
                DownloadsFragment.this.startDownload();
            }
        });
        // Both views are inherited fields and are only wired when the base class has them set.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        if (txtReloadData != null) {
            txtReloadData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the loading state, then asks the presenter for a fresh list.
                    showLoading();
                    downloadsPresenter.fetchListFromServer();
                }
            });
        }
    }

    @Override
    public void permissionGranted() {
        // Uses the URL and title stored by the most recent item tap.
        downloadsPresenter.fetchFileFromServer(urlClicked, pdfTitle);
    }

    @Override
    public void permissionNotGranted() {
        showSnackbar("Unable to download file");
    }

    @Override
    public void initiatePresenter() {
        // The interactor gets the fragment's context for itself, while its DownloadHelper gets the
        // application context.
        downloadsPresenter = new DownloadsPresenterImpl(this, new DownloadsInteracterImpl(getContext(), getPrimeLifeApplication().getLanguageType(), new DownloadHelper(getPrimeLifeApplication().getApplicationContext())), getApiRequest());
    }

    @Override
    public void showSnackbar(String msg) {
        super.showSnackbar(msg);
    }

    @Override
    public void hideSwipeRefresh() {
        super.hideSwipeRefresh();
    }

    @Override
    public void onRefresh() {
        downloadsPresenter.onRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class's own teardown; after this the field is
        // null.
        downloadsPresenter.onDestroy();
        downloadsPresenter = null;
        super.onDestroy();
    }
}
