/*
 * Connects a product-feature fragment to its interactor. Construction at once shows loading and
 * requests the text for the view's product and tab type. The interactor answers through onSuccess,
 * which routes the text into the view's web view and data layout. onDestroy drops the view and
 * interactor, so an answer that arrives late is ignored.
 */
package com.vallevo.primelife.sections.projectDetailSection.presenter;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.sections.projectDetailSection.interacter.ProductFeatureInteracter;
import com.vallevo.primelife.sections.projectDetailSection.view.ProductFeaturesFragmentView;

public class ProductFeaturePresenterImpl implements ProductFeaturesPresenter<ProductFeaturesFragmentView>, Callback<String> {
    ProductFeatureInteracter productFeatureInteracter;
    ApiRequest apiRequest;
    ProductFeaturesFragmentView productFeaturesView;

    public ProductFeaturePresenterImpl(ProductFeaturesFragmentView productFeaturesView, ProductFeatureInteracter productFeatureInteracter, ApiRequest apiRequest) {
        this.productFeaturesView = productFeaturesView;
        this.productFeatureInteracter = productFeatureInteracter;
        this.apiRequest = apiRequest;
        // Loading starts inside the constructor, so the view passed in must already return its
        // product and fragment type.
        fetchRequiredPageWise();
    }

    @Override
    public void manageAndSetData(String result) {
        // The view is null after onDestroy, and the result can arrive after that from the
        // interactor's thread.
        if (productFeaturesView != null) {
            productFeaturesView.setDataInWebView(result);
            productFeaturesView.showDataLayoutView();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onDestroy() {
        productFeaturesView = null;
        productFeatureInteracter = null;
    }

    @Override
    public void fetchRequiredPageWise() {
        // Must run before onDestroy, because that method nulls both references used here and
        // neither is checked.
        productFeaturesView.showLoading();
        productFeatureInteracter.fetchLocalData(productFeaturesView.getProduct(), productFeaturesView.getFragmentType(), ProductFeaturePresenterImpl.this);
    }

    @Override
    public void onSuccess(String result) {
        manageAndSetData(result);
    }
}
