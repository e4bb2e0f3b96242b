/*
 * Adds the two steps of the feature screen to the base presenter: requesting the text and showing
 * it.
 */
package com.vallevo.primelife.sections.projectDetailSection.presenter;

import com.vallevo.primelife.base.BasePresenter;

public interface ProductFeaturesPresenter<V> extends BasePresenter<V> {
    void manageAndSetData(String result);
    void fetchRequiredPageWise();
}
