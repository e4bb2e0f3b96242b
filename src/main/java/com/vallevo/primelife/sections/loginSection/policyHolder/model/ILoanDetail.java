/*
 * Read-only view of a loan's detail, amount, date, interest and balances as strings. It extends
 * Parcelable, so values of this type can be parcelled.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.model;

import android.os.Parcelable;

public interface ILoanDetail extends Parcelable {
    String getLoanDetail();
    String getLoanAmount();
    String getLoanDate();

    String getInterest();
    String getTotalLoanBalance();
    String getLoanBalance();
}
