/*
 * A refreshable presenter contract plus one hook that takes raw overview content for display.
 */
package com.vallevo.primelife.sections.aboutSection.presenter.overview;

import com.vallevo.primelife.base.BasePresenterWithRefresh;

public interface OverviewPresenter<T> extends BasePresenterWithRefresh<T> {
    void manageAndSetData(String content);
}
