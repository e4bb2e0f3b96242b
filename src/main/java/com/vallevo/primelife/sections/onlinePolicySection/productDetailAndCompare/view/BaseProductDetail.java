/*
 * Declares the setters that push a product's plan name, sum assured, term, web-view description
 * text and image string into a product detail screen.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view;

import com.vallevo.primelife.base.BaseViewFragment;

public interface BaseProductDetail extends BaseViewFragment {

    void setSumAssured(String sumAssured);

    void setPlanName(String planName);

    void setTerm(String term);

    void setDataInWebView(String description);

    void setImageInView(String base64image);
}
