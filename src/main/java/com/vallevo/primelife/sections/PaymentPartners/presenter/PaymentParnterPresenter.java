/*
 * Presenter contract: start the server fetch, and push a fetched wrapper into the view.
 */
package com.vallevo.primelife.sections.PaymentPartners.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.PaymentPartnerWrapper;

public interface PaymentParnterPresenter<V> extends BasePresenter<V> {
    void initiateDataFetchFromServer();

    void setValueInView(PaymentPartnerWrapper paymentPartnerWrapper);
}
