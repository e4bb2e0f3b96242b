/*
 * Contract between the policy page's logic and its fragment. The logic pushes in the policy list,
 * the personal data and messages, and asks the fragment to move to the history, due loan, login
 * form or payment screen.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.PolicyHolderPersonalDetail;
import com.vallevo.primelife.model.PolicyHolderPolicyDetail;
import com.vallevo.primelife.model.SearchPolicy;

import java.util.ArrayList;

/**
 * The policy holder's policy page.
 */
public interface PolicyDetailView extends BaseViewFragment {
    void setListInAdapter(ArrayList<PolicyHolderPolicyDetail> policyDetails);

    void navigateToHistoryDetailPage(String policyNumber, String lastName, String birthYear);

    void navigateToDueLoanDetailPage(String policyNumber, String lastName, String birthYear);

    void navigateToLoginFormPage();

    void setPersonalData(PolicyHolderPersonalDetail personalData);

    void showDialog(String msg);

    void navigateToPaymentGateway(SearchPolicy searchPolicy);
}
