/*
 * Wraps one product id as a request parameter; it is set once and has no setter.
 */
package com.vallevo.primelife.model;

public class GenderRequestParam {

    private int productId;

    public GenderRequestParam(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }
}
