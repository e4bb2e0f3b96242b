/*
 * Declares what a product listing filter presenter offers: setting up views, loading products,
 * terms, product parameters and the user's DOB, reacting to selection and calculation, and
 * validating age and sum assured.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter;

import com.vallevo.primelife.base.BasePresenter;

import java.util.List;

public interface ProductListingFilterPresenter extends BasePresenter {

    void initiateViews();

    void fetchProductsFromServer();

    void onProductSelected(List<Integer> productIds);

    void onCalculateClicked();

    void fetchProductParametersForMultipleProducts(List<Integer> products);

    void fetchTermFromServer(List<Integer> products);

    void fetchUserDobFromServer();

    boolean validateAge();

    boolean validateSumAssured();
}
