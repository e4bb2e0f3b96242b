/*
 * Declares the presenter contract for the form-4 page: loading document types, checking an issue
 * date by day and month, and submitting the form.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.PolicyRegistrationForm4;

public interface GetOnlinePolicyForm4Presenter extends BaseComparePolicyPresenter {
    void fetchDocumentTypes();

    boolean isIssueDateValid(int day, int month);

    void submitDataToServer(PolicyRegistrationForm4 form, Callback callback);
}
