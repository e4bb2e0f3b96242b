/*
 * Declares the call that loads the data for a chosen product and shows its calculated premiums.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.Product;

public interface PremiumCalculatorSecondPresenter<V> extends BasePresenter<V> {
    void fetchDataForCalculation(Product product);
}
