/*
 * Extends the refreshable presenter contract with setValueInList, through which list presenters
 * receive fetched rows.
 */
package com.vallevo.primelife.sections.aboutSection.presenter;

import com.vallevo.primelife.base.BasePresenterWithRefresh;

import java.util.ArrayList;

public interface BaseAboutUsListPresenter<V> extends BasePresenterWithRefresh<V> {
    void setValueInList(ArrayList data);
}
