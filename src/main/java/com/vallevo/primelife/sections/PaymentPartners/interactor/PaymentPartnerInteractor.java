/*
 * Contract for one server fetch whose parsed result of type T arrives through a callback.
 */
package com.vallevo.primelife.sections.PaymentPartners.interactor;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractor;

public interface PaymentPartnerInteractor<T> extends BaseInteractor {

    void fetchDataFromServer(Callback<T> callback);

}
