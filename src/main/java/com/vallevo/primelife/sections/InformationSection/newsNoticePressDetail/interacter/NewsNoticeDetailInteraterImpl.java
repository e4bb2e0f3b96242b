/*
 * Reads one news, notice or press item from the local database and hands it to the callback's
 * onSuccess.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.interacter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;

public class NewsNoticeDetailInteraterImpl extends BaseInteractorImpl implements NewsNoticeDetailInteractor<NewsNoticeModel> {
    public NewsNoticeDetailInteraterImpl(Context context, int languageCode) {
        super(context, languageCode);
    }

    @Override
    public void fetchDataFromLocalStorage(final int itemId,final int dataType, final Callback<NewsNoticeModel> callback) {
        // The lookup is posted to the main-thread Looper, so it runs after the caller returns but
        // still on the UI thread. Whatever getNewsNotice returns, null included, goes to
        // onSuccess, and this method never calls onError.
        Handler handler =new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                NewsNoticeModel newsNoticeModel = DatabaseManager.getInstance(context).getNewsNotice(dataType,itemId);
                callback.onSuccess(newsNoticeModel);
            }
        });

    }
}
