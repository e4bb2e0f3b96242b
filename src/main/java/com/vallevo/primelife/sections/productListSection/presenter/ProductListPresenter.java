/*
 * Presenter contract for a grouped product list: it hands headers and a per-group product map to
 * the view, and opens a product's detail screen.
 */
package com.vallevo.primelife.sections.productListSection.presenter;

import com.vallevo.primelife.base.BasePresenterWithRefresh;
import com.vallevo.primelife.model.Product;

import java.util.HashMap;
import java.util.List;

public interface ProductListPresenter<V> extends BasePresenterWithRefresh<V> {
    void setProductList(List listData, HashMap<String, List<Product>> mapData);

    void manageNavigation(Product product);
}
