/*
 * Defines the data source behind the product list: reading categories and products from local
 * storage, syncing categories, products, riders and payment frequencies with the server, seeding
 * from bundled JSON, and recording the server's sync dates. Every fetch reports through a Callback
 * except fetchLocalDataSubCategory, which returns its list directly.
 */
package com.vallevo.primelife.sections.productListSection.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.Category;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.interfaces.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product List Interacter
 */
public interface ProductListInteracter {

    void fetchExpandableListData(ArrayList<MenuItem> itemList, Callback<HashMap> callback);

    void fetchLocalDataGroupHeader(Callback<ArrayList<MenuItem>> callback);

    /**
     * The only fetch that returns synchronously, so callers decide which thread the database read
     * runs on.
     */
    ArrayList<Product> fetchLocalDataSubCategory(int categoryId);

    void fetchProductListFromServer(int urlType, ArrayList<MenuItem> itemList, Callback<HashMap> callback);

    void fetchCategoryListFromServer(int urlType, Callback<ArrayList<Category>> callback);

    void fetchFromLocalJson(Callback callback);

    void fetchRidersListFromServer(String path, Callback riderCallback);

    void fetchRidersListFromJson(Callback ridersCallback);

    void storeRiderDate(String serverDate);

    void fetchPaymentFrequencyFromServer(String path, Callback paymentFrequenciesCallback);

    void storeProductDate(String serverDate);

    void storeProductCategoryDate(String serverDate);
}
