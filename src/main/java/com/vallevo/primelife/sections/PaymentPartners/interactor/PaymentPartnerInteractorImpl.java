/*
 * Posts the payment-partners request with the device-token parameters and maps the JSON reply to a
 * PaymentPartnerWrapper for the caller's callback. Every failure reaches the caller as a fresh
 * ServerException, whether the transport failed or Gson returned no object. The original exception
 * is not passed on, so the caller cannot tell these cases apart.
 */
package com.vallevo.primelife.sections.PaymentPartners.interactor;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.PaymentPartnerWrapper;
import com.vallevo.primelife.utility.GsonUtils;

public class PaymentPartnerInteractorImpl extends BaseInteractorImpl
        implements PaymentPartnerInteractor<PaymentPartnerWrapper> {


    public PaymentPartnerInteractorImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
    }

    @Override
    public void fetchDataFromServer(final Callback<PaymentPartnerWrapper> callback) {
        apiRequest.postRequest(apiUrlHelper.PAYMENT_PARTNERS, null, getRequestParamsWithDeviceToken(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {

                // The JSON object is turned back into a string so that GsonUtils can bind it to
                // the wrapper class.
                PaymentPartnerWrapper paymentPartnerWrapper = GsonUtils.fromJson(data.toString(),
                        PaymentPartnerWrapper.class);

                // A null parse result is reported as a server error rather than passed on as
                // success.
                if (paymentPartnerWrapper != null)
                    callback.onSuccess(paymentPartnerWrapper);
                else callback.onError(new ServerException());
            }

            @Override
            public void onError(Exception exception) {
                // The transport exception is replaced, so callers only ever receive
                // ServerException.
                callback.onError(new ServerException());
            }
        });
    }
}
