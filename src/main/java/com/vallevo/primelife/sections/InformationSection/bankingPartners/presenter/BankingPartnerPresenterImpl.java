/*
 * Drives the banking partner screen: it checks connectivity, asks the interactor for the bank
 * list, sorts the list by name and hands it to the view. Both initial loading and pull-to-refresh
 * funnel into fetchFromServer, whose success path calls setDataInList. After onDestroy the view
 * and interactor are null; setDataInList and the error callback check the view before using it.
 */
package com.vallevo.primelife.sections.InformationSection.bankingPartners.presenter;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Bank;
import com.vallevo.primelife.sections.InformationSection.bankingPartners.BankingPartnerView;
import com.vallevo.primelife.sections.InformationSection.bankingPartners.interater.BankingPartnerInteracter;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BankingPartnerPresenterImpl implements BankingPartnerPresenter {

    BankingPartnerView view;
    BankingPartnerInteracter interacter;
    ApiRequest apiRequest;

    public BankingPartnerPresenterImpl(BankingPartnerView view, BankingPartnerInteracter interacter, ApiRequest apiRequest) {
        this.view = view;
        this.interacter = interacter;
        this.apiRequest = apiRequest;
    }
    @Override
    public void fetchFromLocalStorage() {

    }

    @Override
    public void onRefresh() {
        // Without a network, refresh shows the existing data layout with a snackbar, whereas
        // initial loading below shows an error message instead.
        if(Utility.isNetworkAvailable(view.getContext())) {
            fetchFromServer();
        }
        else{
            view.showDataLayoutView();
            view.showSnackbar(view.getContext().getString(R.string.no_internet));
        }
    }

    @Override
    public void initializeDataFetching() {
        view.showLoading();
        if(Utility.isNetworkAvailable(view.getContext()))
            fetchFromServer();
        else
            view.showErrorMsg(view.getContext().getString(R.string.no_internet));
    }

    @Override
    public void fetchFromServer() {

        interacter.fetchListFromServer(apiRequest, NavigationId.bankPartnerId, new Callback<List<Bank>>() {
            @Override
            public void onSuccess(List<Bank> result) {
                setDataInList((ArrayList)result);
            }

            @Override
            public void onError(Exception exception) {
                // Shows the exception's own message, and is skipped once onDestroy has cleared the
                // view.
                if(view != null)
                view.showErrorMsg(exception.getMessage());
            }
        });

    }

    @Override
    public void setDataInList(ArrayList list) {
        if(view != null){
            // Sorts the list in place by trimmed bank name, ignoring case. For example, " axis"
            // and "Bank" compare as "axis" and "bank", so axis comes first; a null name would
            // throw.
            Collections.sort(list, new Comparator<Bank>() {
                @Override
                public int compare(Bank bank, Bank t1) {
                    return bank.getBankName().trim().compareToIgnoreCase(t1.getBankName().trim());
                }
            });
            // The list is bound before the data layout is shown, so the layout appears already
            // filled.
            view.showDataInListView(list);
            view.showDataLayoutView();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Only the view and interactor references are released; apiRequest is kept.
        view = null;
        interacter = null;
    }
}
