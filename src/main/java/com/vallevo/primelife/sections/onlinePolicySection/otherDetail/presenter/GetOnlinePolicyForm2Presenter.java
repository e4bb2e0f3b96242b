/*
 * Adds the second form's operations to the shared presenter actions: submitting a
 * PolicyRegistrationForm2, starting its initial API calls with a callback, and proceeding forward
 * on a positive click.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.PolicyRegistrationForm2;

public interface GetOnlinePolicyForm2Presenter extends BaseComparePolicyPresenter{
    void submitDataToServer(PolicyRegistrationForm2 policyRegistrationForm2, Callback callback);
    void startNecessaryApiCall(Callback callback);
    @Override
    void nextClickListener();
    void proceedForwardPositiveClicked();
    @Override
    void saveDataAndExit();
}
