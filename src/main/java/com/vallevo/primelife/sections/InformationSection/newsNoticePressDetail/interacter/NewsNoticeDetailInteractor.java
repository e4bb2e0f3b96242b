/*
 * Contract for loading one stored item by id and type, with the result reported through a
 * callback.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.interacter;

import com.vallevo.primelife.api.Callback;

public interface NewsNoticeDetailInteractor<T> {
    void fetchDataFromLocalStorage(int itemId, int datatype, Callback<T> callback);

}
