/*
 * Product subclass that adds nothing; it inherits all fields, accessors and parceling.
 */
package com.vallevo.primelife.model;

public class ProductPricing extends Product {
}
