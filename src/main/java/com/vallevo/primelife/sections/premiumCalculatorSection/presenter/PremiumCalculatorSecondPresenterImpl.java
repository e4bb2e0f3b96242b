/*
 * Loads the data for the product chosen on the first screen and calculates its premiums.
 * fetchDataForCalculation chains three steps: it fetches the discount for the sum assured, then
 * the premium rates for the product's age, term and custom-frequency setting. It then runs
 * PremiumCalculatorHelper on a thread created for that calculation. Results and errors reach the
 * view only if onDestroy has not cleared it yet.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection.presenter;

import android.os.Handler;
import android.os.HandlerThread;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.helper.PremiumCalculatorHelper;
import com.vallevo.primelife.model.CalulatedValue;
import com.vallevo.primelife.model.Discount;
import com.vallevo.primelife.model.PremiumRate;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.sections.premiumCalculatorSection.interactor.PremiumCalculatorInteracter;
import com.vallevo.primelife.sections.premiumCalculatorSection.view.PremiumCalculatorSecondView;

import java.util.ArrayList;

public class PremiumCalculatorSecondPresenterImpl implements PremiumCalculatorSecondPresenter {
    PremiumCalculatorSecondView premiumCalculatorSecondView;
    PremiumCalculatorInteracter interacter;

    public PremiumCalculatorSecondPresenterImpl(PremiumCalculatorSecondView premiumCalculatorSecondView, PremiumCalculatorInteracter interacter) {
        this.premiumCalculatorSecondView = premiumCalculatorSecondView;
        this.interacter = interacter;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        premiumCalculatorSecondView = null;
        interacter = null;
    }

    @Override
    public void fetchDataForCalculation(final Product product) {
        // Loading is shown first. Success replaces it with the data layout, while every failure
        // path shows the same generic message.
        premiumCalculatorSecondView.showLoading();
        interacter.fetchDiscountRateOnSumAssured(product.getProductId(), product.getSumAssured(), new Callback<Discount>() {
            @Override
            public void onSuccess(final Discount discount) {
                // After onDestroy the interactor is null, so the second request is skipped rather
                // than made on a null reference.
                if(interacter == null){
                    return;
                }
                // The discount is final, so both the rate callback and the posted calculation can
                // capture it.
                interacter.fetchPremiumRates(product.getProductId(), product.getAge(), product.getTerm(), product.isCustomFrequency(), new Callback<ArrayList<PremiumRate>>() {
                    @Override
                    public void onSuccess(final ArrayList<PremiumRate> premiumRates) {
                        // Each successful rate fetch starts its own HandlerThread, so the
                        // calculation runs away from the thread that delivered the rates.
                        final HandlerThread handlerThread = new HandlerThread("calculator");
                        handlerThread.start();
                        Handler handler = new Handler(handlerThread.getLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The helper receives the product, discount and rates and reports
                                // the calculated values through this callback. They are shown only
                                // while the view still exists.
                                new PremiumCalculatorHelper(product, discount, premiumRates, new Callback<ArrayList<CalulatedValue>>() {
                                    @Override
                                    public void onSuccess(ArrayList<CalulatedValue> list) {
                                        if(premiumCalculatorSecondView!= null){
                                            premiumCalculatorSecondView.displayPremiumValues(list);
                                            premiumCalculatorSecondView.showDataLayoutView();
                                        }

                                    }

                                    @Override
                                    public void onError(Exception ex) {
                                        if(premiumCalculatorSecondView!=null){
                                            premiumCalculatorSecondView.showErrorMsg("Error In Calculation");
                                        }
                                    }
                                });
                                // The thread's looper is quit as soon as the helper's constructor
                                // returns, which ends the thread started for this calculation.
                                handlerThread.quit();
                            }
                        });


                    }

                    @Override
                    public void onError(Exception ex) {
                        // A rate failure shows the same text as a discount or calculation failure,
                        // so the view cannot tell these cases apart.
                        if(premiumCalculatorSecondView!=null){
                            premiumCalculatorSecondView.showErrorMsg("Error In Calculation");
                        }
                    }
                });

            }

            @Override
            public void onError(Exception ex) {
                if(premiumCalculatorSecondView!=null){
                    premiumCalculatorSecondView.showErrorMsg("Error In Calculation");
                }
            }
        });

    }
}
