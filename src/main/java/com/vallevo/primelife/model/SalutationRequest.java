/*
 * Holds only the product id used to request salutations.
 */
package com.vallevo.primelife.model;

public class SalutationRequest {

    int productId;

    public SalutationRequest(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }
}
