/*
 * Adds to the shared information interactor a local read keyed by page type, and saving of the
 * update date for notices and press releases.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePress.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.sections.InformationSection.InformationCommonInteracter;

public interface NewsNoticeInteractor<T> extends InformationCommonInteracter<T> {

    void fetchDataFromLocalStorage(int pageType, final Callback<T> callback);

    void saveUpdatedDateNoticeAndRelease(int pageType,String date);
}
