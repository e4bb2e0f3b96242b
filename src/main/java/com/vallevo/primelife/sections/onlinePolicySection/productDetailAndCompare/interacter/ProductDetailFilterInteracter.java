/*
 * Declares the calls a product-filter presenter needs. There are four network fetches, each taking
 * a request object, a URL and a typed Callback, for compare products (T), one product's details
 * (U), a computed age (V) and available terms (W). The rest are synchronous reads and writes of
 * the user's DOB, DOB type, age and gender kept on the device.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.ProductDetailRequest;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ProductTermRequest;

public interface ProductDetailFilterInteracter<T, U, V, W> {

    void fetchOnlineCompareProducts(ProductRequestParams productRequestParams, String url, Callback<T> callback);

    void fetchProductDetailWithRiderDetail(ProductDetailRequest productDetailRequest, boolean withRiders, String apiUrl, Callback<U> callback);

    void calculateAge(CalculateAgeParams calculateAgeParams, String calculateAgeUrl, Callback<V> callback);

    /**
     * The fetch methods return stored values directly; the three save methods below write DOB, DOB
     * type and age, and gender has no setter here.
     */
    String fetchUserDobLocalStorage();

    String fetchUserDobTypeLocalStorage();

    int fetchAgeLocalStorage();

    int fetchGenderIdLocalStorage();

    void fetchTerms(ProductTermRequest productTermRequest, String apiUrl, Callback<W> callback);

    void saveDob(String dob);

    void saveDobType(String dobType);

    void saveAge(int age);
}
