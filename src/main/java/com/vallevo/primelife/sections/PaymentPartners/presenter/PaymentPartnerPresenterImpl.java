/*
 * Runs the payment-partner fetch for a view. It shows loading, asks the interactor for data and,
 * on success, posts the list to the main thread, then picks an empty or data state. On error it
 * shows the exception's message. onDestroy clears both references, so late callbacks and posted
 * work leave the fragment alone.
 */
package com.vallevo.primelife.sections.PaymentPartners.presenter;

import android.os.Handler;
import android.os.Looper;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.PaymentPartnerWrapper;
import com.vallevo.primelife.sections.PaymentPartners.interactor.PaymentPartnerInteractor;
import com.vallevo.primelife.sections.PaymentPartners.view.PaymentPartnerView;

import java.util.ArrayList;

public class PaymentPartnerPresenterImpl implements PaymentParnterPresenter<PaymentPartnerView> {


    PaymentPartnerInteractor interactor;
    PaymentPartnerView view;

    public PaymentPartnerPresenterImpl(PaymentPartnerView v, PaymentPartnerInteractor interactor) {
        this.view = v;
        this.interactor = interactor;
    }

    @Override
    public void initiateDataFetchFromServer() {
        view.showLoading();
        interactor.fetchDataFromServer(new Callback<PaymentPartnerWrapper>() {
            @Override
            public void onSuccess(PaymentPartnerWrapper response) {
                // setValueInView posts its work rather than running it, so the list reaches the
                // view after the status call below, even when this callback is already on the main
                // thread.
                setValueInView(response);
                if (view != null) {
                    // An empty partner list still goes through setValueInView, but the view then
                    // shows "No Data" instead of the data layout.
                    if (response.getPaymentPartners().isEmpty()) {
                        view.showErrorMsg("No Data");
                    } else {
                        view.showDataLayoutView();
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                if (view != null) {
                    // The message shown is that of the ServerException supplied by the interactor.
                    view.showErrorMsg(exception.getMessage());
                }
            }
        });
    }

    @Override
    public void setValueInView(PaymentPartnerWrapper paymentPartnerWrapper) {

        // Posting to the main looper keeps the view update on the UI thread, whatever thread the
        // callback arrived on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This check runs when the post executes, because onDestroy may clear view between
                // posting and running.
                if (view == null) {
                    return;
                }
                ApiUrlHelper apiUrlHelper = new ApiUrlHelper();
                // The view receives its own ArrayList copy. If getLogoPath returns p, the logo URL
                // is the base URL followed by p and a slash.
                view.setValueInList(new ArrayList<>(paymentPartnerWrapper.getPaymentPartners()),
                        apiUrlHelper.getBaseUrl() + paymentPartnerWrapper.getLogoPath() + "/");
            }
        });

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // With view null, the null checks in the callbacks and in the posted runnable skip all UI
        // work.
        view = null;
        interactor = null;
    }
}
