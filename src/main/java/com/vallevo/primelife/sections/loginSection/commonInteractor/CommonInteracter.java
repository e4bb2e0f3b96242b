/*
 * Fetches an access token asynchronously, reporting a T through Callback.
 */
package com.vallevo.primelife.sections.loginSection.commonInteractor;

import com.vallevo.primelife.api.Callback;

public interface CommonInteracter<T> {

    void fetchToken(Callback<T> callback);
}
