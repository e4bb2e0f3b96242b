/*
 * Declares the one call that loads a product's text for a tab and hands it to a string callback.
 */
package com.vallevo.primelife.sections.projectDetailSection.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.Product;

public interface ProductFeatureInteracter<T> {
    void fetchLocalData(Product product, int dataTpe, Callback<String> callback);
}
