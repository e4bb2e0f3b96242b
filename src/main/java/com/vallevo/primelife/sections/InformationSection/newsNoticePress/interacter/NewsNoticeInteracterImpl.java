/*
 * Loads news, notice or press release lists for the information screens, chosen by a page type id,
 * either from the server or from the local database. A server request carries the stored
 * last-update date for that type and uses the offset as an id value. The response's AddUpdate
 * array is parsed into the matching model class, and its Date is saved back as the new update
 * date. The items are then written to the database before the caller hears of them. The local read
 * runs on a short-lived background thread, and an empty result from either source is reported as
 * NoDataException.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePress.interacter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.CallbackWithInputId;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.News;
import com.vallevo.primelife.model.Notice;
import com.vallevo.primelife.model.PressRelease;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The context, preference store and URL helper used below are not declared here and come from
 * BaseInteractorImpl.
 */
public class NewsNoticeInteracterImpl extends BaseInteractorImpl implements NewsNoticeInteractor<List<NewsNoticeModel>> {

    public NewsNoticeInteracterImpl(Context context, int pageType) {
        super(context, pageType);
    }

    /**
     * Builds the request parameters and posts them to the URL for the page type. The parsed list
     * is reported with the offset passed back, so the caller can tell a first page from a later
     * one. Any exception while building, sending or parsing ends in callback.onError.
     */
    @Override
    public void fetchDataFromServer(ApiRequest apiRequest, final int pageType, final int offset,
                                    String currentDate, final CallbackWithInputId<List<NewsNoticeModel>> callback) {
        try {
            JsonObject params = getRequestParamsWithDeviceTokenAndLimit();
            // The key names the list type and its value is the offset; a page type matching none
            // of the three adds neither an id nor a date.
            if (pageType == NavigationId.newsId) {
                params.addProperty("newsId", offset);
                params.addProperty("date", sharedPreferenceDate.getNewsUpdateDate());
            }
            else if(pageType == NavigationId.noticeId){
                params.addProperty("noticeId", offset);
                params.addProperty("date", sharedPreferenceDate.getNoticeUpdateDate());
            }
            else if(pageType == NavigationId.pressReleaseId){
                params.addProperty("pressReleaseId", offset);
                params.addProperty("date", sharedPreferenceDate.getPressReleaseUpdateDate());
            }
            // Past the first page, the stored update date is replaced: the text inside
            // currentDate's brackets is read as a unix date and reformatted for the server. With
            // offset 0, currentDate is never read, so it may be null, as the presenter passes it.
            if(offset != 0){
                currentDate = Utility.getTextWithinBracket(currentDate);
                params.addProperty("date", DateUtility.getServerDateFormatFromUnixDate(currentDate));
            }
            apiRequest.postRequest(apiUrlHelper.getURl(pageType), null, params,
                    new Callback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            try {
                                List<NewsNoticeModel> list = new ArrayList<>();
                                List<NewsNoticeModel> typeSafeList = new ArrayList<>();
                                if (pageType == NavigationId.newsId) {
                                    // A missing Date field makes getAsString throw, so the error
                                    // path runs before anything is stored.
                                    list.addAll(GsonUtils.getListFromJsonArray(jsonObject.getAsJsonArray("AddUpdate"), News.class));
                                    saveUpdatedDate(jsonObject.get("Date").getAsString());
                                }
                                else if(pageType == NavigationId.noticeId){
                                    list.addAll(GsonUtils.getListFromJsonArray(jsonObject.getAsJsonArray("AddUpdate"), Notice.class));
                                    // News saves its date through saveUpdatedDate, while notices
                                    // and press releases go through
                                    // saveUpdatedDateNoticeAndRelease.
                                    saveUpdatedDateNoticeAndRelease(pageType, jsonObject.get("Date").getAsString());
                                }
                                else if(pageType == NavigationId.pressReleaseId){
                                    list.addAll(GsonUtils.getListFromJsonArray(jsonObject.getAsJsonArray("AddUpdate"), PressRelease.class));
                                    saveUpdatedDateNoticeAndRelease(pageType, jsonObject.get("Date").getAsString());
                                }

                                // The first page replaces the local table; later pages are added to it,
                                // so the detail screen finds every listed item
                                DatabaseManager.getInstance(context).storeNewsNotice(list, pageType, offset == 0);
                                // The store call above runs before this check, so it also runs
                                // when the page is empty.
                                if (list.size() > 0) {
                                    callback.onSuccess(list, offset);
                                } else {
                                    callback.onError(new NoDataException());
                                }

                            } catch (Exception e) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            callback.onError(e);
                        }
                    });
        } catch (Exception e) {
            callback.onError(e);
        }

    }




    @Override
    public void saveUpdatedDate(String date){
        sharedPreferenceDate.setNewsDate(date);
    }

    /**
     * The query runs on a new HandlerThread, so the callback is invoked on that worker thread and
     * not on the caller's.
     */
    @Override
    public void fetchDataFromLocalStorage(final int pageType,
                                          final Callback<List<NewsNoticeModel>> callback) {
        // Reads the database off the main thread
        final HandlerThread handlerThread = new HandlerThread("newsNotice");
        handlerThread.start();
        Handler newsNoticeHandler = new Handler(handlerThread.getLooper());
        newsNoticeHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<NewsNoticeModel> newsNoticeModelArrayList =
                        DatabaseManager.getInstance(context).getNewsNoticeList(pageType);
                // An empty local list becomes NoDataException, which the presenter shows only when
                // offline.
                if(newsNoticeModelArrayList.size() !=0){
                    callback.onSuccess(newsNoticeModelArrayList);
                }else{
                    callback.onError(new NoDataException());
                }
                // Quitting after the single task ends the looper, so each call's thread stops once
                // the callback returns.
                handlerThread.quit();
            }
        });

    }

    @Override
    public void saveUpdatedDateNoticeAndRelease(int pageType, String date){
        // Only the notice and press release ids have a date slot here; news uses saveUpdatedDate,
        // and any other id is ignored.
        switch(pageType) {
            case NavigationId.noticeId:
                sharedPreferenceDate.setNoticeDate(date);
                break;
            case NavigationId.pressReleaseId:
                sharedPreferenceDate.setPressReleaseDate(date);
        }
    }

    @Override
    public void fetchDataFromLocalStorage(Callback<List<NewsNoticeModel>> callback) {

    }
}
