/*
 * Fills a product-listing filter dialog with product pricing, term and income options.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view;

import com.vallevo.primelife.model.ProductPricing;

import java.util.List;

public interface ProductListingPolicyFilterDialogView {
    void setValuesInProductList(List<ProductPricing> productList);
    void setValuesInTermList(List<String> terms);
    void setValuesInIncomeList(List<String> incomes);
}
