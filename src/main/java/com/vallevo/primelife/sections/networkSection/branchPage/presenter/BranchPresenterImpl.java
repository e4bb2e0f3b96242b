/*
 * Drives the branch screen. On construction it shows loading, fills the list and contact header
 * from local storage, and, if a network is available, asks the server one second later. Server and
 * local results both go through setValueInList, which fills the adapter and shows the data layout.
 * Each callback that touches the view checks branchView for null, because onDestroy detaches it
 * and may run before a result arrives.
 */
package com.vallevo.primelife.sections.networkSection.branchPage.presenter;

import android.content.Intent;
import android.os.Handler;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Branch;
import com.vallevo.primelife.model.ContactUs;
import com.vallevo.primelife.sections.contactusSection.interater.ContactUsInteracter;
import com.vallevo.primelife.sections.networkSection.branchDetail.BranchDetailActivity;
import com.vallevo.primelife.sections.networkSection.branchPage.interacter.BranchInteracter;
import com.vallevo.primelife.sections.networkSection.branchPage.view.BranchView;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;

public class BranchPresenterImpl implements BranchPresenter<BranchView>  {

    BranchView branchView;
    BranchInteracter interactor;
    ContactUsInteracter contactUsInteracter;
    /**
     * The no-argument constructor binds the handler to the Looper of the thread that builds the
     * presenter, so construction must happen on a Looper thread such as the main thread.
     */
    Handler handler = new Handler();

    public BranchPresenterImpl(BranchView branchView, BranchInteracter interactor,ContactUsInteracter contactUsInteracter) {
        this.branchView=branchView;
        this.interactor=interactor;
        this.contactUsInteracter=contactUsInteracter;
        // Fetching starts inside the constructor, so branchView and both interactors must be set
        // and non-null here.
        initializeDataFetching();
    }

    @Override
    public void setValueInList(ArrayList<Branch> regionalList) {
        if(branchView!=null){
            branchView.setValueInListAdaper(regionalList);
            branchView.showDataLayoutView();
        }
    }

    @Override
    public void branchClicked(Branch branch) {
        // Uses branchView without a null check, so it only works while the view is attached.
        Intent intent=new Intent(branchView.getContext(), BranchDetailActivity.class);
        intent.putExtra("BRANCH_INTENT_KEY",branch);
        branchView.navigateToDetailPage(intent);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Clearing all pending messages stops the delayed fetchFromServer from running after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        branchView =null;
        interactor=null;
    }

    @Override
    public void onRefresh() {
        // Uses branchView without a null check, so a refresh must come while the view is attached.
        if(Utility.isNetworkAvailable(branchView.getContext())){
            fetchFromServer();
        }else{
            branchView.showSnackbar(branchView.getContext().getString(R.string.no_internet));
            branchView.hideSwipeRefresh();
        }
    }

    @Override
    public void initializeDataFetching() {
        branchView.showLoading();
        fetchFromLocalStorage();
        if(Utility.isNetworkAvailable(branchView.getContext())){
            // Local data is requested first and the server call follows 1000 ms later; with no
            // network only local data is shown until onRefresh succeeds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchFromServer();
                }
            }, 1000);
        }
    }

    @Override
    public void fetchFromServer() {
        interactor.fetchDataFromServer(NavigationId.branchId, new Callback<ArrayList<Branch>>() {
            @Override
            public void onSuccess(ArrayList<Branch> branchArrayList) {
                setValueInList(branchArrayList);
            }

            @Override
            public void onError(Exception exception) {
                if(branchView!=null){
                    // An error screen appears only while the list is empty; for example, with five
                    // cached regional rows a failed sync just keeps the data layout.
                    // NoDataException shows its own message, and any other error, including the
                    // interactor's ServerException, shows the generic server error.
                    if(branchView.getDataCount()==0&&branchView.getContext()!=null){
                        if(exception instanceof NoDataException){
                            branchView.showErrorMsg(exception.getMessage());
                        }else{
                            branchView.showErrorMsg(branchView.getContext().getString(R.string.error_contacting_server));
                        }
                    }else{
                        branchView.showDataLayoutView();
                    }
                }
            }
        });

        // Contact-us details refresh alongside the branches; their errors are ignored, and a null
        // result leaves the header unchanged.
        contactUsInteracter.fetchDataFromServer(NavigationId.contactUsId, new Callback<ContactUs>() {
            @Override
            public void onSuccess(ContactUs data) {
                if(data!=null&&branchView!=null){
                    branchView.setValuesInHeaderView(data);
                }
            }

            @Override
            public void onError(Exception exception) {

            }
        });
    }

    @Override
    public void fetchFromLocalStorage() {
        contactUsInteracter.fetchDataFromLocalStorage(new Callback<ContactUs>() {
            @Override
            public void onSuccess(ContactUs data) {
                if(branchView!=null){
                    branchView.setValuesInHeaderView(data);
                }
            }

            @Override
            public void onError(Exception exception) {
                if(branchView!=null){
                    branchView.showErrorMsg(exception.getMessage());
                }
            }
        });

        interactor.fetchRegionalDataFromDatabase(new Callback<ArrayList<Branch>>() {
            @Override
            public void onSuccess(ArrayList<Branch> branchArrayList) {
                setValueInList(branchArrayList);
            }

            @Override
            public void onError(Exception exception) {
                // An empty regional table shows its message at once, though the delayed server
                // fetch may still fill the list through setValueInList afterwards.
                if(branchView!=null){
                    branchView.showErrorMsg(exception.getMessage());
                }
            }
        });
    }
}
