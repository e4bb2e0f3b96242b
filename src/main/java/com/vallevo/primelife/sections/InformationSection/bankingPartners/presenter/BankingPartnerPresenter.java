/*
 * Presenter contract for the banking partner screen, adding a server fetch and a list setter to
 * the refreshable base presenter.
 */
package com.vallevo.primelife.sections.InformationSection.bankingPartners.presenter;

import com.vallevo.primelife.base.BasePresenterWithRefresh;

import java.util.ArrayList;

public interface BankingPartnerPresenter<V> extends BasePresenterWithRefresh<V> {

    void fetchFromServer();
    void setDataInList(ArrayList list);
}
