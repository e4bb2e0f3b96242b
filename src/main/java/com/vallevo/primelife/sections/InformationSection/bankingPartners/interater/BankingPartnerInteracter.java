/*
 * Declares the two operations the banking partner screen needs from its data layer: fetching the
 * bank list through a supplied ApiRequest, and storing a date string.
 */
package com.vallevo.primelife.sections.InformationSection.bankingPartners.interater;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.Bank;

import java.util.List;

public interface BankingPartnerInteracter {

    void fetchListFromServer(ApiRequest apiRequest, int apiUrlId, Callback<List<Bank>> callBack);
    void saveUpdatedDate(String date);
}
