package com.vallevo.primelife.model;

/**
 * Filter of GetProducts: gender and age (0 and 0 ask for every product).
 */
public class ProductRequestParams {

    private int genderId;
    private int age;

    public ProductRequestParams(int genderId, int age) {
        this.genderId = genderId;
        this.age = age;
    }

    public int getGenderId() {
        return genderId;
    }

    public int getAgeId() {
        return age;
    }
}
