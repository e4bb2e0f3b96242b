/*
 * Declares the payment screen's asynchronous server operations; each network method reports its
 * outcome through a Callback instead of returning it, and the three type parameters fix the result
 * types.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.EsewaAuthenticationRequest;
import com.vallevo.primelife.model.IPSConnectAuthenticationRequest;
import com.vallevo.primelife.model.IPSConnectTokenRequest;
import com.vallevo.primelife.model.KhaltiAuthenticationRequest;
import com.vallevo.primelife.model.PrePaymentRequest;

/**
 * U is the gateway list type, W the shared result of the three gateway verifications and the
 * pre-payment log, and V the Connect IPS token type.
 */
public interface PaymentInteracter<U,W,V> {

    void fetchPaymentGateways(Callback<U> callback);
    void authenticateKhaltiInServer(KhaltiAuthenticationRequest khaltiAuthenticationRequest, Callback<W> callback);
    void authenticateEsewaInServer(EsewaAuthenticationRequest esewaAuthenticationRequest, Callback<W> callback);
    void authenticateIPSConnectInServer(IPSConnectAuthenticationRequest ipsConnectAuthenticationRequest, Callback<W> callback);
    void policyPrePaymentLog(PrePaymentRequest prePaymentRequest, Callback<W> callback);
    void getIPSConnectToken(IPSConnectTokenRequest ipsConnectTokenRequest, Callback<V> callback);
    void getReceipt(String policyNumber, Callback<String> callback);
    void downloadFileFromServer(String fileUrl,String fileName);
}
