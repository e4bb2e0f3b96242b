/*
 * Adds to the base product detail setters a premium display, a code entry dialog opened with a
 * URL, navigation to the product listing with a sum assured and term, and navigation to
 * registration.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view;

public interface ProductDetailView extends BaseProductDetail {

    void setPremiumValue(String preimum);

    void displayCodeEntryDialog(String url);

    void navigateToProductListing(double sumAssured, int term);

    boolean isFromChangePolicy();

    String getSumAssured();

    int getFormStep();

    void navigateToRegistrationForm();

}
