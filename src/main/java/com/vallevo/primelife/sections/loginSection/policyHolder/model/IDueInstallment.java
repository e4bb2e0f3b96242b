/*
 * Read-only view of a due installment's number, dates and amounts as strings. Extending Parcelable
 * lets code holding only this type write it into a Parcel.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.model;

import android.os.Parcelable;

public interface IDueInstallment extends Parcelable {
    String getInstallmentNo();
    String getDueDate();
    String getLateDays();

    String getBasicPremium();
    String getRiderPremium();
    String getPremium();
    String getTotalDuePremium();
    String getLateFee();
    String getPolicyNo();
}
