/*
 * Lists a signed-in policy holder's policies under their full name and hands every user action to
 * a policy-detail presenter. onViewCreated builds the views and adapter first, then the presenter.
 * Adapter button callbacks pass the tapped policy to the presenter, which calls back the navigate
 * methods to open the history, due/loan or payment screens. Those screens receive the identifiers
 * and the name currently shown. Presenter callbacks are moved onto the UI thread with the
 * activity's runOnUiThread or the base handler. onResume rebuilds the presenter when it is missing
 * or has lost its view, onDestroy releases it, and a successful payment result triggers a refresh.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.PolicyDetailAdapter;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.model.PolicyHolderPersonalDetail;
import com.vallevo.primelife.model.PolicyHolderPolicyDetail;
import com.vallevo.primelife.model.SearchPolicy;
import com.vallevo.primelife.sections.loginSection.LoginContainerFragment;
import com.vallevo.primelife.sections.loginSection.commonInteractor.CommonInteracterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.interacter.PolicyHolderDetailInteracterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.PaymentActivity;
import com.vallevo.primelife.sections.loginSection.policyHolder.presenter.PolicyDetailPresenterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.presenter.PolicyHolderDetailPresenter;
import com.vallevo.primelife.sections.loginSection.policyHolder.view.PolicyDetailView;

import java.util.ArrayList;

public class PolicyHolderDetailsFragment extends BaseFragment<PolicyHolderDetailPresenter<PolicyDetailView>,PolicyDetailView>
implements PolicyDetailView , SwipeRefreshLayout.OnRefreshListener {


    /**
     * Set by initiatePresenter, rebuilt in onResume when null or when its view is null, and
     * cleared in onDestroy.
     */
    PolicyHolderDetailPresenter policyHolderDetailPresenter;

    PolicyDetailAdapter policyDetailAdapter;

    TextView txtValueName;
    RecyclerView rvList;


    /**
     * A public no-argument constructor lets Android re-create the fragment; newInstance passes no
     * arguments, so nothing is read from a bundle.
     */
    public PolicyHolderDetailsFragment(){
    }


    public static PolicyHolderDetailsFragment newInstance() {
          return new PolicyHolderDetailsFragment();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return   inflater.inflate(R.layout.fragment_policy_holder_list,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views come first because the adapter listeners and the reload control call the presenter
        // field, which initiatePresenter sets right after.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display the presenter from onViewCreated is kept if its view is set; a
        // presenter with no view, or none at all, is replaced so later callbacks have a target.
        if (policyHolderDetailPresenter!=null){
            if (policyHolderDetailPresenter.getPolicyDetailView()==null){
                initiatePresenter();
            }
        } else{
            initiatePresenter();
        }
    }

    @Override
    public void setListInAdapter(final ArrayList<PolicyHolderPolicyDetail> mappedList) {
            // If the fragment is detached, getActivity() returns null; the resulting exception is
            // caught and printed, so a late callback only logs.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The current language type is passed along with every new list, so the
                        // rows are bound with the language setting in effect at that moment.
                        policyDetailAdapter.setListItems(mappedList,getPrimeLifeApplication().getLanguageType());
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
    }

    @Override
    public void navigateToHistoryDetailPage(final String policyNumber, final String lastName, final String birtYear) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The name comes from txtValueName when the runnable runs, so it is whatever
                    // setPersonalData last wrote, or empty if that has not happened yet.
                    Intent intent=new Intent(getActivity(),PolicyHldrTransactionHistoryActivity.class);
                    intent.putExtra(PolicyHldrTransactionHistoryActivity.KEY_POLICY_NUMBER,policyNumber);
                    intent.putExtra(PolicyHldrTransactionHistoryActivity.KEY_LAST_NAME,lastName);
                    intent.putExtra(PolicyHldrTransactionHistoryActivity.KEY_BIRTH_YEAR,birtYear);
                    intent.putExtra(PolicyHldrTransactionHistoryActivity.KEY_NAME,txtValueName.getText().toString());
                    startActivity(intent);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void navigateToDueLoanDetailPage(final String policyNumber, final String lastName, final String birtYear) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(getActivity(),PolicyHldrDueAndLoanInstallmentActivity.class);
                    // Same four extras as the history page, but under literal key strings that the
                    // receiving activity must read with exactly these names.
                    intent.putExtra("KEY_POLICY_NUMBER",policyNumber);
                    intent.putExtra("KEY_LAST_NAME",lastName);
                    intent.putExtra("KEY_BIRTH_YEAR",birtYear);
                    intent.putExtra("KEY_NAME",txtValueName.getText().toString());
                    startActivity(intent);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void navigateToLoginFormPage() {
        // This only acts when the fragment is nested; the cast assumes the parent is a
        // LoginContainerFragment, which then rechecks login state.
        if(getParentFragment()!=null)
            ((LoginContainerFragment)getParentFragment()).checkForLoginState();
    }

    @Override
    public void setPersonalData(final PolicyHolderPersonalDetail personalData) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Title and first name are always joined; middle and last names are appended
                    // with a space only when not null, for example "Mr", "John", null, "Doe" gives
                    // "Mr John Doe".
                    String name=personalData.getTitle()+" "+personalData.getFirstName();
                    if (personalData.getMiddleName()!=null)
                    {  name=name.concat(" ");
                        name = name.concat(personalData.getMiddleName());
                    }
                    if (personalData.getLastName()!=null){
                        name=name.concat(" ");
                        name=name.concat(personalData.getLastName());
                    }
                    txtValueName.setText(name);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showDialog(String msg) {
        // The error dialog gets its title and text through bundle keys and is shown with the child
        // fragment manager, so it belongs to this fragment.
        SimpleDialogFragment dialogFragment=new SimpleDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putString("TITLE_KEY","Error");
        bundle.putString("DISPLAY_TEXT_KEY",msg);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getChildFragmentManager(),SimpleDialogFragment.class.getSimpleName());
    }

    /**
     * Request code for the payment screen; onActivityResult matches it before refreshing.
     */
    private  static final int paymentResultCode=2000;
    @Override
    public void navigateToPaymentGateway(final SearchPolicy searchPolicy) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(getActivity(),PaymentActivity.class);
                    // SearchPolicy is placed in the intent as a serializable or parcelable extra
                    // under the key SEARCH_POLICY.
                    intent.putExtra("SEARCH_POLICY",searchPolicy);
                    // The fragment's own startActivityForResult is used, so the result comes back
                    // to this fragment's onActivityResult with paymentResultCode.
                    startActivityForResult(intent,paymentResultCode);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // The error background is set before the base class shows the message.
        super.setErrorLayoutBackground();
        super.showErrorMsg(msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showSnackbar( String msg) {
       super.showSnackbar( msg);
    }

    @Override
    public void hideSwipeRefresh() {
          super.hideSwipeRefresh();
    }

    @Override
    public void showHideLoadingDialog(final boolean isLoading, String msg) {
        try {
            // The visibility change is posted through the base handler, and layoutLoading is
            // null-checked because the post may run when that layout is not present.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (layoutLoading!=null){

                        if (isLoading){
                            layoutLoading.setVisibility(View.VISIBLE);
                        } else{
                            layoutLoading.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initiateViews(View view) {
        txtValueName= view.findViewById(R.id.txtValueName);
        rvList= view.findViewById(R.id.rvList);
        // The adapter starts empty; the policies arrive later through setListInAdapter.
        policyDetailAdapter=new PolicyDetailAdapter( new ArrayList<PolicyHolderPolicyDetail>(),getPrimeLifeApplication().getLanguageType());
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        rvList.setAdapter(policyDetailAdapter);
        // Row click, renew and due/loan buttons each forward the tapped policy to the presenter,
        // which decides which navigate method to call back.
        policyDetailAdapter.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.RecyclerItemClickListener<PolicyHolderPolicyDetail>() {
            @Override
            public void onItemClicked(PolicyHolderPolicyDetail policyHolderPolicyDetail) {
                policyHolderDetailPresenter.viewHistoryButtonClicked(policyHolderPolicyDetail);
            }
        });

        policyDetailAdapter.setRenewBtnClickListener(new PolicyDetailAdapter.RenewBtnClickListener<PolicyHolderPolicyDetail>() {
            @Override
            public void onItemClicked(PolicyHolderPolicyDetail policyHolderPolicyDetail) {
                policyHolderDetailPresenter.renewButtonClicked(policyHolderPolicyDetail);
            }
        });

        policyDetailAdapter.setDueLoanBtnClickListener(new PolicyDetailAdapter.DueLoanBtnClickListener<PolicyHolderPolicyDetail>() {
            @Override
            public void onItemClicked(PolicyHolderPolicyDetail policyHolderPolicyDetail) {
               policyHolderDetailPresenter.dueLoanButtonClicked(policyHolderPolicyDetail);
            }
        });

        // The reload control calls fetchFromServer, while a swipe refresh goes through onRefresh;
        // the presenter ends the spinner with hideSwipeRefresh.
        txtReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policyHolderDetailPresenter.fetchFromServer();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(PolicyHolderDetailsFragment.this);
    }

    @Override
    public void initiatePresenter() {
         // Each call builds a new presenter wired to this view, using the login and general API
         // request singletons plus a common interactor.
         policyHolderDetailPresenter=new PolicyDetailPresenterImpl(this,
                 new PolicyHolderDetailInteracterImpl(ApiRequestLogin.getInstance(getContext()),
                         ApiRequest.getInstance(getContext()),
                         new CommonInteracterImpl(ApiRequestLogin.getInstance(getContext()))));
    }

    @Override
    public void showDataLayoutView() {
        super.showDataLayoutView();
    }

    @Override
    public void onRefresh() {
       policyHolderDetailPresenter.onRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenter is told to shut down and the field is cleared before the base class runs
        // its own destroy.
        policyHolderDetailPresenter.onDestroy();
        policyHolderDetailPresenter=null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Only a successful return from the payment screen refreshes the list; a cancelled payment
       // or another request code leaves it unchanged.
       if (requestCode==paymentResultCode && resultCode== Activity.RESULT_OK){
            policyHolderDetailPresenter.onRefresh();
        }
    }
}
