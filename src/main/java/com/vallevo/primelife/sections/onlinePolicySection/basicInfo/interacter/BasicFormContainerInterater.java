/*
 * Declares one call that fetches form-step data from a URL into a typed callback.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter;

import com.vallevo.primelife.api.Callback;

public interface BasicFormContainerInterater<T> {
    void fetchFormStep(String url, Callback<T> callback);
}
