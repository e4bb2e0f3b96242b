/*
 * Shows a paged, pull-to-refresh list of news or notice items for the page type given to
 * newInstance. onViewCreated builds the RecyclerView and its adapter first and then the presenter.
 * The presenter drives the list through setDataInListAdapter and addDataInListAdapter, which post
 * adapter changes to the main thread. Scrolling to the end asks the presenter for more items, a
 * tap hands it the item's id, and the reload text and swipe gesture trigger reloads. onDestroy
 * calls the presenter's onDestroy before the base class tears down.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.NewsNoticeAdapter;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;
import com.vallevo.primelife.sections.InformationSection.newsNoticePress.interacter.NewsNoticeInteracterImpl;
import com.vallevo.primelife.sections.InformationSection.newsNoticePress.presenter.NewsNoticePresenter;
import com.vallevo.primelife.sections.InformationSection.newsNoticePress.presenter.NewsNoticePresenterImpl;
import com.vallevo.primelife.sections.InformationSection.newsNoticePress.view.NewsNoticeView;
import com.vallevo.primelife.view.DividerItemDecoration;
import com.vallevo.primelife.view.RecyclerViewScrollEndListener;

import java.util.ArrayList;

public class NewsNoticeFragment extends BaseFragment<NewsNoticePresenter<NewsNoticeView>, NewsNoticeView> implements NewsNoticeView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key under which newInstance stores the page type and onCreate reads it back.
     */
    private static final String ARG_PAGE_TYPE = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView recyclerView;
    NewsNoticeAdapter newsNoticeAdapter;
    NewsNoticePresenter newsNoticePresenter;
    /**
     * Stays 0 when the fragment is created without arguments, so getPageType then returns 0.
     */
    private int pageType;

    public NewsNoticeFragment() {

    }

    public static NewsNoticeFragment newInstance(int pageType) {
        NewsNoticeFragment fragment = new NewsNoticeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance; the bare
        // constructor leaves pageType at its default.
        if (getArguments() != null) {
            pageType = getArguments().getInt(ARG_PAGE_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter are built before the presenter, so anything the presenter calls on
        // this fragment finds them in place.
        initiateViews(view);
        initiatePresenter();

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
    public void onRefresh() {
        newsNoticePresenter.onRefresh();
    }

    @Override
    public void navigateToNextPage(final Intent intent) {
        try {
            // getActivity() is null once the fragment is detached; the resulting exception is
            // caught and logged instead of crashing the app.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPageType() {
        return pageType;
    }

    @Override
    public int getDataCountInAdaper() {
        // Reports 0 instead of failing when the adapter has not been created yet.
        try {
            return newsNoticeAdapter.getItemCount();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setDataInListAdapter(final ArrayList data) {
        try {
            // Posted to the main thread, where RecyclerView adapter changes must happen, whichever
            // thread the presenter calls from; the application's current language type goes along
            // with the items.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newsNoticeAdapter.setListItems(data, getPrimeLifeApplication().getLanguageType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addDataInListAdapter(final ArrayList data) {
        try {
            // Same main-thread posting as setDataInListAdapter, but the items go to addDataInList
            // and no language type is passed.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newsNoticeAdapter.addDataInList(data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        try {
            // Same count as getDataCountInAdaper, with an explicit null check on top of the catch.
            return newsNoticeAdapter != null ? newsNoticeAdapter.getItemCount() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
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
    public void initiateViews(View view) {
        recyclerView = view.findViewById(R.id.rvList);
        // Vertical, non-reversed list with a light divider drawn between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, R.drawable.drawable_divider_light));
        // The adapter starts with an empty list and is filled later through the presenter's calls.
        newsNoticeAdapter = new NewsNoticeAdapter(new ArrayList(), getPrimeLifeApplication().getLanguageType());
        recyclerView.setAdapter(newsNoticeAdapter);
        recyclerView.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // load the next page, starting after the last item shown
                NewsNoticeModel model = (NewsNoticeModel) newsNoticeAdapter.getItem(newsNoticeAdapter.getItemCount() - 1);
                // The presenter receives the id and getDateEn value of the last item as the point
                // to continue from.
                newsNoticePresenter.fetchFromServer(model.getId(), model.getDateEn());
            }
        }));
        newsNoticeAdapter.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.RecyclerItemClickListener<NewsNoticeModel>() {
            @Override
            public void onItemClicked(NewsNoticeModel newsNoticeModel) {
                // Only the tapped item's id is handed to the presenter.
                newsNoticePresenter.navigateToDetailPage(newsNoticeModel.getId());
            }
        });
        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is shown before the request; unlike scroll-end loading, no
                // last item is given, so the id is 0 and the date is null.
                showLoading();
                newsNoticePresenter.fetchFromServer(0, null);//refreshList
            }
        });
        // swipeRefreshLayout comes from the base class and may be absent from the layout, hence
        // the null check.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initiatePresenter() {
        // The presenter gets this fragment as its view, a new interacter built from the current
        // context and language type, and the base class's ApiRequest.
        newsNoticePresenter = new NewsNoticePresenterImpl(this, new NewsNoticeInteracterImpl(getContext(), getPrimeLifeApplication().getLanguageType()), getApiRequest());
    }

    @Override
    public void onDestroy() {
        // The presenter's onDestroy runs before the field is cleared and before the base class
        // does its own teardown.
        newsNoticePresenter.onDestroy();
        newsNoticePresenter = null;
        super.onDestroy();
    }
}
