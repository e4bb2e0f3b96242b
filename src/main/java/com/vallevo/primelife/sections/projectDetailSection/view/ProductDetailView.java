/*
 * View contract for the product detail screen, which builds its tab pager and toolbar title from a
 * Product.
 */
package com.vallevo.primelife.sections.projectDetailSection.view;

import com.vallevo.primelife.base.BaseView;
import com.vallevo.primelife.model.Product;

public interface ProductDetailView extends BaseView {
    void setUpViewPagerAndTabs(Product product);
    void setToolbarTitle(Product product);
}
