/*
 * Drives the contact-us screen. Construction immediately shows loading, asks the interactor for
 * the stored copy and, when the network is available, requests fresh data from the server. Each
 * successful result goes through setValues, so a later server response replaces what local storage
 * displayed. onDestroy drops the view and interactor references so that setValues skips the view.
 */
package com.vallevo.primelife.sections.contactusSection.presenter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.CommonInteractor;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.ContactUs;
import com.vallevo.primelife.sections.contactusSection.view.ContactUsView;
import com.vallevo.primelife.utility.Utility;

public class ContactUsPresenterImpl implements ContactUsPresenter<ContactUsView> {
    ContactUsView view;
    CommonInteractor interactor;

    /**
     * initializeDataFetching runs from the constructor, so the view must already be able to show
     * loading and supply a Context when the presenter is built.
     */
    public ContactUsPresenterImpl(ContactUsView view, CommonInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        initializeDataFetching();
    }

    @Override
    public void setValues(ContactUs contactUs) {
        // The null check covers results that arrive after onDestroy has cleared view.
        if (view != null) {
            view.setValuesInViews(contactUs);
            view.showDataLayoutView();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void initializeDataFetching() {
        // Show loading
        view.showLoading();

        // Fetch Data from local storage
        fetchFromLocalStorage();

        // Check for internet connection and call method to fetch data from server
        if (Utility.isNetworkAvailable(view.getContext()))
            fetchFromServer();
    }

    @Override
    public void fetchFromServer() {
        interactor.fetchDataFromServer(NavigationId.contactUsId, new Callback<ContactUs>() {
            @Override
            public void onSuccess(ContactUs data) {
                setValues(data);
            }

            // Server failures are ignored, leaving whatever local storage supplied on screen.
            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public void fetchFromLocalStorage() {
        interactor.fetchDataFromLocalStorage(new Callback<ContactUs>() {
            @Override
            public void onSuccess(ContactUs data) {
                setValues(data);
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    // Shows the exception's own message text, which comes from the interactor's
                    // NoDataException when nothing is stored.
                    view.showMsg(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
        interactor = null;
    }

    @Override
    public void onPause() {

    }
}
