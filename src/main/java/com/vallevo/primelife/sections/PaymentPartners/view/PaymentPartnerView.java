/*
 * View contract for a fragment that also receives the payment-partner list and the base URL for
 * their logos.
 */
package com.vallevo.primelife.sections.PaymentPartners.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;

import java.util.List;

public interface PaymentPartnerView extends BaseViewFragment {
    void setValueInList(List<IPaymentGateway> data, String allLogoUrl);
}
