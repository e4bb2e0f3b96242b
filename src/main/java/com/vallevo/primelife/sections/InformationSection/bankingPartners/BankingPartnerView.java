/*
 * View contract through which the banking partner presenter hands over the banks to display.
 */
package com.vallevo.primelife.sections.InformationSection.bankingPartners;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.Bank;

import java.util.List;

public interface BankingPartnerView extends BaseViewFragment {
    void showDataInListView(List<Bank> bankList);
}
