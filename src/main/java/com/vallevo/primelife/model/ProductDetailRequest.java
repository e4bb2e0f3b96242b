/*
 * Carries either one product id or a list of ids; each constructor sets only its own field, so the
 * other stays 0 or null.
 */
package com.vallevo.primelife.model;

import java.util.List;

public class ProductDetailRequest {

    int productId;

    List<Integer> productIds;

    public ProductDetailRequest(int productId) {
        this.productId = productId;
    }

    public ProductDetailRequest(List<Integer> productIds) {
        this.productIds = productIds;
    }

    public int getProductId() {
        return productId;
    }

    public List<Integer> getProductIds() {
        return productIds;
    }
}
