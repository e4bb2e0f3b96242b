/*
 * View contract that the detail presenter drives: it supplies the item id and page type, and it
 * shows loading, the item, or an error message.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.view;

import com.vallevo.primelife.base.BaseView;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;

public interface NewsNoticeDetailView  extends BaseView {
    int getItemId();

    void setValuesInView(NewsNoticeModel newsNoticeModel);

    int getPageType();

    void showDataLayout();

    void showErrorLayout(String message);
    void showLoading();

}
