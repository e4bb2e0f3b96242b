/*
 * Extends the shared interactor with paged server fetches for the information tabs, delivering
 * results through a callback, and with storing an updated date given in BS.
 */
package com.vallevo.primelife.sections.InformationSection;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.CallbackWithInputId;
import com.vallevo.primelife.base.SimpleCommonInteracter;

/**
 * Define interface to interact with information fragment
 */

public interface InformationCommonInteracter<T> extends SimpleCommonInteracter<T> {

    void fetchDataFromServer(ApiRequest apiRequest, int forPage, int pageSize, String filterId, final CallbackWithInputId<T> callback);


    void saveUpdatedDate(String dateInBS);
}
