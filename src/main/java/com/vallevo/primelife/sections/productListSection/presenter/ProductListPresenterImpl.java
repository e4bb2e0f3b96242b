/*
 * Loads a grouped product list for ProductsListView and opens a product's detail screen. The
 * constructor starts loading at once: stored headers and their product map are shown first, then,
 * when the network is up, server categories are fetched and products are requested for them, with
 * stored categories used if the category call fails. The field grpHeaderList is shared by every
 * path and is paired with whatever product map arrives next, so the last header list stored
 * decides what the view gets. onDestroy clears the view and interacter, and the callbacks check
 * for this before they use them.
 */
package com.vallevo.primelife.sections.productListSection.presenter;

import android.content.Intent;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Category;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.sections.productListSection.interacter.ProductListInteracter;
import com.vallevo.primelife.sections.productListSection.view.ProductsListView;
import com.vallevo.primelife.sections.projectDetailSection.ProductDetailActivity;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductListPresenterImpl<V> implements ProductListPresenter<V> {
    /**
     * Set to null by onDestroy; setProductList and manageNavigation do nothing after that.
     */
    ProductsListView productsView;
    ProductListInteracter productListInteracter;
    /**
     * Written by both the local and the server category callbacks, and read by productCallback
     * only when products arrive, so the map is shown with the header list stored last.
     */
    ArrayList<MenuItem> grpHeaderList;
    ArrayList<Callback> arrayListCallback = null;

    public ProductListPresenterImpl(ProductsListView concreteRegisterView, ProductListInteracter productListInteracter) {
        this.productsView = concreteRegisterView;
        this.productListInteracter = productListInteracter;
        // Fetching starts inside the constructor, so the view must already be able to return a
        // Context when the presenter is built.
        initializeDataFetching();
    }

    @Override
    public void setProductList(List listData, HashMap<String, List<Product>> mapData) {
        // Pushes the headers and the map together, then switches the view from loading to the data
        // layout; after onDestroy the results are dropped.
        if (productsView != null) {
            productsView.setListData(listData, mapData);
            productsView.showDataLayoutView();
        }
    }

    @Override
    public void manageNavigation(Product product) {
        if (productsView != null) {
            // Only the product id travels in the intent; ProductDetailActivity reads it with the
            // same key and loads the product from the database itself.
            Intent intent = new Intent(productsView.getContext(), ProductDetailActivity.class);
            intent.putExtra(ProductDetailActivity.INTENT_KEY_PRODUCT_ID, product.getProductId());
            productsView.navigateNextPage(intent);
        }
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        productsView = null;
        productListInteracter = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRefresh() {
        // Offline, the refresh spinner is stopped here; online, a failed product fetch stops it in
        // productCallback.onError.
        if (Utility.isNetworkAvailable(productsView.getContext())) {
            fetchFromServer();
        } else {
            productsView.showSnackbar(productsView.getContext().getString(R.string.no_internet));
            productsView.hideSwipeRefresh();
        }
    }


    @Override
    public void initializeDataFetching() {
        // The stored list is shown without waiting for the network; a later server result replaces
        // it through setProductList.
        fetchFromLocalStorage();
        if (Utility.isNetworkAvailable(productsView.getContext())) {
            fetchFromServer();
        }
    }

    @Override
    public void fetchFromServer() {
        // Categories come first because the product request needs the header list they produce.
        productListInteracter.fetchCategoryListFromServer(NavigationId.productsCategoryId, new Callback<ArrayList<Category>>() {
            @Override
            public void onSuccess(ArrayList grpHeaderList) {
                ProductListPresenterImpl.this.grpHeaderList = grpHeaderList;
                // The interacter may have been cleared by onDestroy while the category request was
                // pending.
                if (productListInteracter != null) {
                    productListInteracter.fetchProductListFromServer(NavigationId.productsId, ProductListPresenterImpl.this.grpHeaderList, productCallback);
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // fall back to the locally stored categories, kept as the headers productCallback
                // pairs the product map with
                if (productsView != null) {
                    ProductListPresenterImpl.this.grpHeaderList = DatabaseManager.getInstance(productsView.getContext()).getCategoryList();
                    productListInteracter.fetchProductListFromServer(NavigationId.productsId, ProductListPresenterImpl.this.grpHeaderList, productCallback);
                }
            }
        });
        // Riders and payment frequencies are requested in the same call with null callbacks, so
        // nothing from them reaches the view here.
        ApiUrlHelper apiUrlHelper = new ApiUrlHelper();
        productListInteracter.fetchRidersListFromServer(apiUrlHelper.getURl(NavigationId.productsRidersId), null);
        productListInteracter.fetchPaymentFrequencyFromServer(apiUrlHelper.getURl(NavigationId.paymentFrequencyId), null);
    }

    @Override
    public void fetchFromLocalStorage() {
        // The local path goes in two steps: the stored header list first, then the expandable map
        // built from it.
        productListInteracter.fetchLocalDataGroupHeader(new Callback<ArrayList<MenuItem>>() {
            @Override
            public void onSuccess(ArrayList<MenuItem> grpHeaderList) {
                ProductListPresenterImpl.this.grpHeaderList = grpHeaderList;
                if (productListInteracter == null) {
                    return;
                }
                ProductListPresenterImpl.this.productListInteracter.fetchExpandableListData(grpHeaderList, new Callback<HashMap>() {
                            @Override
                            public void onSuccess(HashMap object) {
                                // Uses the field rather than the parameter; the two match unless
                                // another callback stored a header list in between.
                                setProductList(ProductListPresenterImpl.this.grpHeaderList, object);
                            }

                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();
                            }
                        }
                );

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Shared by both server paths (category success and the stored-category fallback), so every
     * server product result goes through the same display and error handling.
     */
    private Callback productCallback = new Callback<HashMap>() {
        @Override
        public void onSuccess(HashMap object) {
            setProductList(grpHeaderList, object);
        }

        @Override
        public void onError(Exception e) {
            e.printStackTrace();
            // Stops the spinner on failure so a pull-to-refresh doesn't stay stuck.
            if (productsView != null)
                productsView.hideSwipeRefresh();
        }
    };

}
