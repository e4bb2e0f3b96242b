/*
 * Integer ids for the steps of a multi-page form, numbered 0 to 10 in order: two basic-information
 * pages, quotation, policy comparison, then registration pages ending with payment and submission.
 */
package com.vallevo.primelife.helper;

public class FormSteps {
    public static final int BASIC_INFORMATION_1 = 0;
    public static final int BASIC_INFORMATION_2 = 1;
    public static final int QUOTATION = 2;
    public static final int COMPARE_POLICY = 3;
    public static final int REG_PERSONAL_INFO = 4;
    public static final int REG_PREVIOUS_INSURANCE = 5;
    public static final int REG_NOMINEE_INFO = 6;
    public static final int REG_DOCUMENT_UPLOAD = 7;
    public static final int REG_DATA_REVIEW = 8;
    public static final int REG_PAYMENT_GATEWAY = 9;
    public static final int REG_SUBMIT = 10;
}
