/*
 * Coordinates the detail screen. The constructor shows loading and starts a local fetch keyed by
 * the view's item id and page type, and the callback either fills the view or shows a no-data
 * error.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.presenter;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;
import com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.interacter.NewsNoticeDetailInteractor;
import com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.view.NewsNoticeDetailView;

public class NewsNoticeDetailPresenterImpl implements NewsNoticeDetailPresenter<NewsNoticeDetailView> {
    NewsNoticeDetailView newsNoticeDetailView;
    NewsNoticeDetailInteractor newsNoticeDetailInteractor;
    ApiRequest apiRequest;

    public NewsNoticeDetailPresenterImpl(NewsNoticeDetailView newsNoticeDetailView, NewsNoticeDetailInteractor newsNoticeListInteractor, ApiRequest apiRequest) {
        this.newsNoticeDetailView = newsNoticeDetailView;
        this.newsNoticeDetailInteractor = newsNoticeListInteractor;
        this.apiRequest = apiRequest;
        // These calls run during construction, so the view must already be able to show loading
        // and answer getItemId and getPageType.
        newsNoticeDetailView.showLoading();
        fetchFromLocalStorage();
    }

    @Override
    public void setValueInViews(NewsNoticeModel newsNoticeModel) {
        // The null check skips updates after onDestroy has cleared the view, since the fetch
        // result is delivered later on the main thread.
        if(newsNoticeDetailView !=null){
        newsNoticeDetailView.setValuesInView(newsNoticeModel);
        newsNoticeDetailView.showDataLayout();
        }
    }

    @Override
    public void fetchFromLocalStorage() {
        // Arguments go in as item id, then page type, matching the interactor's itemId and
        // dataType parameters.
        newsNoticeDetailInteractor.fetchDataFromLocalStorage(newsNoticeDetailView.getItemId(),newsNoticeDetailView.getPageType(), new Callback<NewsNoticeModel>() {
            @Override
            public void onSuccess(NewsNoticeModel newsNoticeModel) {
                setValueInViews(newsNoticeModel);
            }

            @Override
            public void onError(Exception error) {
                if(newsNoticeDetailView !=null){
                    // The error's own detail is dropped, and the message comes from a new
                    // NoDataException instead.
                    newsNoticeDetailView.showErrorLayout(new NoDataException().getMessage());
                }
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
        // Clearing both references makes late callbacks no-ops. fetchFromLocalStorage must not be
        // called after this.
        newsNoticeDetailView = null;
        newsNoticeDetailInteractor = null;
    }
}
