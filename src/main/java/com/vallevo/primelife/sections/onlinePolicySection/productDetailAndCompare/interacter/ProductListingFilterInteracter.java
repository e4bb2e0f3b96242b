/*
 * Declares the product listing filter contract: local reads and writes of gender id, date of
 * birth, its type and age, plus four asynchronous requests whose result types are left open as
 * type parameters.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ProductTermRequest;

import java.util.List;

/**
 * T1 to T4 are the results of calculateAge, fetchOnlineCompareProducts,
 * fetchProductParameterForMultipleProducts and fetchTerms, in that order.
 */
public interface ProductListingFilterInteracter<T1,T2,T3,T4> {

    int fetchGenderIdLocalStorage();
    String fetchUserDobLocalStorage();
    String fetchUserDobTypeLocalStorage();
    int fetchAgeLocalStorage();
    void saveDob(String dob);
    void saveDobType(String dobType);
    void saveAge(int age);
    void calculateAge(CalculateAgeParams params, String requestTag, Callback<T1> callback);
    void fetchOnlineCompareProducts(ProductRequestParams params, String requestTag, Callback<T2> callback);
    void fetchTerms(ProductTermRequest request,String requestTag, Callback<T4> callback);
    void fetchProductParameterForMultipleProducts(List<Integer> productIds, String requestTag, Callback<T3> callback);
}
