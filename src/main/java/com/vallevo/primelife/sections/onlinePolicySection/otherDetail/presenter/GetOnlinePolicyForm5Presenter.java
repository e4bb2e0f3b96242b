/*
 * Contract for the payment-step presenter, extending BaseComparePolicyPresenter. It covers loading
 * payment methods, starting and verifying a Khalti payment, saving the payment, fetching the
 * receipt and registering a new proposal.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.SavePaymentRequest;

public interface GetOnlinePolicyForm5Presenter<V> extends BaseComparePolicyPresenter {
    void fetchPaymentMethods(boolean refresh);

    void verifyKhaltiPayment(String khaltiPayload);

    void savePaymentToServer(SavePaymentRequest savePaymentRequest, Callback callback);

    void fetchReceiptFromServer();

    void registerNewProposal();

    void initiateKhaltiPayment();

}
