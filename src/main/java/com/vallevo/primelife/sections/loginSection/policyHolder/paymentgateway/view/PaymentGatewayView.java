/*
 * Contract the payment gateway screen fulfils for its presenter: fill the gateway list, start one
 * of several payment routes, show a toast or success alert, and close the page normally or after
 * an error.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.IPSConnectTokenRequest;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;

import java.util.List;

public interface PaymentGatewayView extends BaseViewFragment {
    void startDownload();

    void setValueInList(List<IPaymentGateway> list);

    void terminatePaymentPage();

    void startKhaltiPayment();

    void startEsewaPayment();

    /**
     * Only payment start that takes arguments: a token request and the policy number being paid.
     */
    void startIPSConnect(IPSConnectTokenRequest request, String policyNumber);

    void errorTerminatePage();

    void showToast(String message);

    void showAlertSuccessDialog(String message);
}
