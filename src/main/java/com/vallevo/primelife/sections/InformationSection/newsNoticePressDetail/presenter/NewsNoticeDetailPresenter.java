/*
 * Presenter contract for the detail screen: it fetches the item from local storage, then pushes it
 * into the view.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;

public interface NewsNoticeDetailPresenter<V> extends BasePresenter<V> {

    void fetchFromLocalStorage();
    void setValueInViews(NewsNoticeModel newsNoticeModel);

}
