/*
 * View contract for the grouped product list: it receives headers plus a per-header product map,
 * and starts a given navigation intent.
 */
package com.vallevo.primelife.sections.productListSection.view;

import android.content.Intent;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.Product;

import java.util.HashMap;
import java.util.List;

public interface ProductsListView extends BaseViewFragment {
    void setListData(List listData, HashMap<String, List<Product>> mapData);

    void navigateNextPage(Intent intent);

}
