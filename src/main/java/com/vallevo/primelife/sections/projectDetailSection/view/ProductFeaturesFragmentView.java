/*
 * View contract for one feature tab: the presenter reads the product and tab type from it, then
 * drives loading and the web-view display.
 */
package com.vallevo.primelife.sections.projectDetailSection.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.Product;

public interface ProductFeaturesFragmentView extends BaseViewFragment {
    void setDataInWebView(String result);
    void showLoading();
    void showDataLayoutView();
    Product getProduct();
    int getFragmentType();
    int getProductId();
}
