/*
 * Presenter contract for the transaction history screen: fetch premium detail by policy number,
 * last name and birth date, then render it.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.PremiumDetail;

public interface TransactionHistoryPresenter<V> extends BasePresenter<V> {
    void setValueInViews(PremiumDetail premiumDetail);

    void fetchData(String policyNumber, String lastName, String dob);
}
