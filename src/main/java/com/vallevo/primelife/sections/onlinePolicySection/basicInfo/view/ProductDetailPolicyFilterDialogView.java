/*
 * Fills a product-detail filter dialog with product pricing, term, income and rider options.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view;

import com.vallevo.primelife.model.ProductPricing;
import com.vallevo.primelife.model.Rider;

import java.util.List;

public interface ProductDetailPolicyFilterDialogView {
    void setValuesInProductList(List<ProductPricing> productList);
    void setValuesInTermList(List<String> terms);
    void setValuesInIncomeList(List<String> incomes);
    void setValuesInRiderList(List<Rider> riders);
}
