/*
 * Declares the asynchronous data calls behind the premium calculator: loading the product list
 * from local storage or bundled JSON, querying terms, riders, rider and product premium rates,
 * sum-assured discounts and rider age lists, and triggering a server refresh, with results
 * returned through a Callback.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection.interactor;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.Rider;

import java.util.ArrayList;

/**
 * T is the result type handed to callbacks by the two product-list loads.
 */
public interface PremiumCalculatorInteracter<T> {
    void fetchProductListFromDatabase(final Callback<T> callback);

    void fetchTermsBasedOnAge(int productId, int maxAge, Callback Callback);

    void onDestroy();

    void fetchFromJson(final Callback<T> callback);

    void fetchRidersBasedOnProductIdAndAge(int productId, int age, long sumAssured, Callback Callback);

    void fetchRiderPremiumRates(long sumAssured, ArrayList<Rider> ridersBasedOnFamitAgeList, int age, int term, int proposerAge, Callback Callback);

    void fetchDiscountRateOnSumAssured(int productId, long sumAssured, Callback Callback);

    void fetchPremiumRates(int productId, int age, int term, boolean isCUstomFreq , Callback Callback);

    void fetchAgeList(int riderId, Callback Callback);

    void fetchFromServer();
}
