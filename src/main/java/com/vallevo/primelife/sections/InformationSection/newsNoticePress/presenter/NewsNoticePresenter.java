/*
 * Presenter contract for the news, notice and press list, adding replace, append, detail
 * navigation and paged server fetching.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePress.presenter;

import com.vallevo.primelife.base.BasePresenterWithRefresh;

import java.util.ArrayList;

public interface NewsNoticePresenter<V> extends BasePresenterWithRefresh<V> {
    void setValueInView(ArrayList list);
    void addDataInView(ArrayList list);
    void navigateToDetailPage(int id);
    void fetchFromServer(int offset,String date);
}
