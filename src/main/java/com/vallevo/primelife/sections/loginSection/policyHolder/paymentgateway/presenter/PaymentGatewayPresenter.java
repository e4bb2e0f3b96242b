/*
 * Lists what the payment screen's presenter offers its view: loading gateways, starting a payment,
 * verifying the gateway's result, and fetching and downloading the receipt.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.IPSConnectTokenRequest;
import com.vallevo.primelife.model.SearchPolicy;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;

import java.util.List;

/**
 * V is the view type, which is passed on to BasePresenter.
 */
public interface PaymentGatewayPresenter<V> extends BasePresenter<V> {

    void initiateDataFetchFromServer();
    void setValueInView(List<IPaymentGateway> paymentGateways);

    void verifyKhaltiPayment(String token,Double amount, SearchPolicy searchPolicy);
    void verifyEsewaPayment(String gatewayResponse,SearchPolicy searchPolicy);
    void verifyConnectIpsPayment(IPSConnectTokenRequest ipsConnectTokenRequest,String token,SearchPolicy searchPolicy);

    void getIPSToken(SearchPolicy searchPolicy);
    void fetchReceipt(SearchPolicy searchPolicy);
    void downloadPermissionGranted();
    void downloadPermissionNotGranted();

    /**
     * The method string chooses which gateway the implementation launches once the log succeeds.
     */
    void callPrepaymentLogApi(String method,String token,SearchPolicy searchPolicy);
}
