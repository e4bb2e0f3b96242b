/*
 * Contract for the filter panel's presenter: validating age and sum assured, loading products, age
 * and terms from the server, reacting to product selection, and starting a premium calculation.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.ProductDetail;

import java.util.List;

public interface ProductDetailFilterPresenter extends BasePresenter {

    boolean validateSumAssured();

    boolean validateAge();

    void onCalculateClicked();

    void fetchProductList();

    void fetchUserDobFromServer();

    void onProductSelected(int pos);

    void setSelectedProductDetail(ProductDetail productDetail);

    int getMaxTerm(List<Integer> terms);

    void fetchTermFromServer();
}
