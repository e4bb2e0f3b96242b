/*
 * Field-only holder with no constructor or accessors; its fields stay null or zero unless set
 * within this package.
 */
package com.vallevo.primelife.model;

import java.util.List;

public class ProductListingFilter {
    List<Integer> productLists;
    String dobType;
    int term;
    String age;
    MultipleProductParameters multipleProductParameters;
    String dob;
    float sumAssuredEntered;
    int paymentFrequency;
}
