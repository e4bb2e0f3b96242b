/*
 * Drives the news, notice and press release list screen. On construction it shows loading and
 * fills the list from the local database. When the network is up, it asks the server for the first
 * page one second later. Server results with offset 0 replace the adapter contents, while later
 * offsets append to them. Errors become an on-screen message only when the list has nothing to
 * show, and onDestroy drops the view and interactor so delayed work and late callbacks can see the
 * view is gone.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePress.presenter;

import android.content.Intent;
import android.os.Handler;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.CallbackWithInputId;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;
import com.vallevo.primelife.sections.InformationSection.newsNoticePress.interacter.NewsNoticeInteractor;
import com.vallevo.primelife.sections.InformationSection.newsNoticePress.view.NewsNoticeView;
import com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.NoticeNewsDetailActivity;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class NewsNoticePresenterImpl implements NewsNoticePresenter<NewsNoticeView> {
    /**
     * Set when a server request starts and cleared in both callback paths; while it is set,
     * further fetchFromServer calls return at once and are not queued.
     */
    private boolean inProgress = false;
    NewsNoticeInteractor newsNoticeInteractor;
    NewsNoticeView newsNoticeView;
    ApiRequest apiRequest;


    public NewsNoticePresenterImpl(NewsNoticeView newsNoticeView, NewsNoticeInteractor newsNoticeInteractor,
                                   ApiRequest apiRequest) {
        this.newsNoticeView = newsNoticeView;
        this.newsNoticeInteractor = newsNoticeInteractor;
        this.apiRequest = apiRequest;
        // Fetching starts from the constructor, so the view and interactor must be usable by the
        // time the presenter is built.
        initializeDataFetching();
    }

    @Override
    public void setValueInView(ArrayList resultList) {
        if (newsNoticeView != null) {
            newsNoticeView.setDataInListAdapter(resultList);
            newsNoticeView.showDataLayoutView();
        }

    }

    @Override
    public void addDataInView(ArrayList list) {
        if (newsNoticeView != null) {
            newsNoticeView.addDataInListAdapter(list);
        }
    }

    @Override
    public void navigateToDetailPage(int id) {
        // The view must still be attached; unlike the list methods, this one does not check it for
        // null.
        Intent showDetail = new Intent(newsNoticeView.getContext(), NoticeNewsDetailActivity.class);
        showDetail.putExtra("ITEM_ID", id);
        showDetail.putExtra("DETAIL_TYPE", newsNoticeView.getPageType());
        newsNoticeView.navigateToNextPage(showDetail);
    }

    @Override
    public void onRefresh() {
        if (Utility.isNetworkAvailable(newsNoticeView.getContext())) {
            // Offset 0 with a null date asks for the first page using the stored update date, and
            // its result replaces the list.
            fetchFromServer(0,null);
        } else {
            newsNoticeView.showSnackbar(newsNoticeView.getContext().getString(R.string.no_internet));
            newsNoticeView.hideSwipeRefresh();
        }
    }

    @Override
    public void fetchFromServer() {

    }

    @Override
    public void initializeDataFetching() {
        newsNoticeView.showLoading();
        fetchFromLocalStorage();
        if (Utility.isNetworkAvailable(newsNoticeView.getContext())) {
            // new Handler() binds to the looper of the calling thread, so this must run on a
            // thread that has one. The null check inside the runnable skips the request if
            // onDestroy ran during the one-second delay.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            if (newsNoticeView != null) {
                                fetchFromServer(0,null);
                            }
                        }
                    }, 1000);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void fetchFromServer(final int offset, String currentDate) {
        if (inProgress) {
            return;
        }
        inProgress = true;
        // The interactor passes the offset back in onSuccess, where 0 means replace and any other
        // value means append.
        newsNoticeInteractor.fetchDataFromServer(apiRequest, newsNoticeView.getPageType(),
                offset, currentDate, new CallbackWithInputId<List<NewsNoticeModel>>() {
                    @Override
                    public void onSuccess(List<NewsNoticeModel> result, int offset) {
                        if (offset == 0) {
                            // The cast holds because the interactor builds its result as an
                            // ArrayList.
                            setValueInView((ArrayList) result);
                        } else {
                            addDataInView((ArrayList) result);
                        }
                        inProgress = false;
                    }

                    @Override
                    public void onError(Exception e) {
                        if (newsNoticeView != null) {
                            // With an empty adapter, the error takes the content's place: a
                            // NoDataException shows its own message, and anything else shows the
                            // server error string. With items already shown, only the refresh
                            // spinner is hidden, so the list stays as it was.
                            if (newsNoticeView.getDataCountInAdaper() == 0 && newsNoticeView.getContext() != null) {
                                if (e instanceof NoDataException) {
                                    newsNoticeView.showErrorMsg(e.getMessage());
                                } else {
                                    newsNoticeView.showErrorMsg(newsNoticeView.getContext()
                                            .getString(R.string.error_contacting_server));
                                }

                            } else {
                                newsNoticeView.hideSwipeRefresh();
                            }
                        }
                        inProgress = false;
                    }
                });
    }

    @Override
    public void fetchFromLocalStorage() {
        newsNoticeInteractor.fetchDataFromLocalStorage(newsNoticeView.getPageType(),
                new Callback<List<NewsNoticeModel>>() {
                    @Override
                    public void onSuccess(List<NewsNoticeModel> result) {
                        setValueInView((ArrayList) result);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed local read is shown only when offline; with a network, the
                        // delayed server fetch follows and reports its own outcome.
                        if (newsNoticeView != null && !Utility.isNetworkAvailable(newsNoticeView.getContext())) {
                            newsNoticeView.showErrorMsg(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Late callbacks and the delayed runnable test newsNoticeView for null; inProgress is not
        // reset here.
        this.newsNoticeView = null;
        this.newsNoticeInteractor = null;
    }
}
