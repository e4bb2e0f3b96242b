/*
 * Lists insurance products side by side for the compare-policy step of the online policy form and
 * turns a Buy tap into a policy update request. onViewCreated builds the list and adapter first
 * and then the presenter, which loads data using the sum assured and term passed in the activity's
 * intent and pushes rows back through setList. The filter menu opens a dialog whose Calculate
 * callback updates the presenter and re-fetches. A Buy tap stores a ParamsForPolicyUpdate in a
 * field, and the presenter reads it back through getBuyRequest. Results from the started screen
 * and from filter changes are passed on to the calling activity.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.PolicyFormProductListingAdapter;
import com.vallevo.primelife.helper.FormSteps;
import com.vallevo.primelife.model.BasicRider;
import com.vallevo.primelife.model.OnlinePolicyCompareRider;
import com.vallevo.primelife.model.ParamsForPolicyUpdate;
import com.vallevo.primelife.model.interfaces.IProductListing;
import com.vallevo.primelife.sections.onlinePolicySection.BaseProductDetailFragment;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter.ProductListingInteracterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter.ProductListingPresenter;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter.ProductListingPresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view.ProductListingView;

import java.util.ArrayList;
import java.util.List;

public class ProductListingFragment extends BaseProductDetailFragment implements ProductListingView, ProductListingFilterDialogFragment.OnCalculateBtnClickListener {




    private RecyclerView rvProductListing;
    private PolicyFormProductListingAdapter adapter;
    private ProductListingPresenter presenter;
    /**
     * Step number written into every buy request built by this fragment.
     */
    private final int formStep = FormSteps.COMPARE_POLICY;
    /**
     * Null until the first Buy tap, and replaced by a new object on each tap; getBuyRequest and
     * the resend path both read whatever is stored here.
     */
    private ParamsForPolicyUpdate paramsForPolicyUpdate;

    public ProductListingFragment() {
    }


    public static ProductListingFragment newInstance() {
        ProductListingFragment fragment = new ProductListingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be called, and the filter and call menu items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_listing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views go first because the presenter created next may push a list into the adapter as
        // soon as it loads.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void showLoading() {
        // The background is set before the base class shows its loading layout, so that layout
        // appears with this screen's background.
        setLayoutLoadingLayoutBackground();
        super.showLoading();
    }

    @Override
    public void showErrorMsg(String msg) {
        setErrorLayoutBackground();
        super.showErrorMsg(msg);
    }

    @Override
    public void setList(final List<IProductListing> listingsList) {
        // The new list is posted through the inherited handler rather than handed to the adapter
        // inline; the list object is passed on as received.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.setListItems(listingsList);
            }
        });

    }

    @Override
    public ParamsForPolicyUpdate getBuyRequest() {
        return paramsForPolicyUpdate;
    }

    @Override
    public void displayInfoDialog(final IProductListing productListing) {
        // Posting to the main looper lets the dialog be created and shown on the UI thread,
        // whichever thread the presenter calls this from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProductListingDetailsDialogFragment productListingDetailsDialogFragment = new ProductListingDetailsDialogFragment();
                Bundle bundle = new Bundle();
                // putParcelable takes a Parcelable, so this call compiles only because
                // IProductListing is a Parcelable type; the details dialog reads it back under the
                // same key.
                bundle.putParcelable("KEY_PRODUCT_DETAIL", productListing);
                productListingDetailsDialogFragment.setArguments(bundle);
                productListingDetailsDialogFragment.show(getChildFragmentManager(), ProductListingDetailsDialogFragment.class.getSimpleName());
            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initiateViews(View view) {
        rvProductListing = (RecyclerView) view.findViewById(R.id.rvProductListing);
        rvProductListing.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list and is filled later by setList.
        adapter = new PolicyFormProductListingAdapter(new ArrayList<IProductListing>());
        adapter.setButtonClickListener(new PolicyFormProductListingAdapter.ButtonClickListener() {
            @Override
            public void buyBtnclicked(IProductListing productList, List<OnlinePolicyCompareRider> riders, double basicPremium, double riderPremium, double totalPremium) {
                // A fresh request is built on every tap, so values from an earlier product never
                // carry over into this one.
                paramsForPolicyUpdate = new ParamsForPolicyUpdate();
                paramsForPolicyUpdate.setProductId(productList.getProductDetail().getProductId());
                paramsForPolicyUpdate.setBasicPremium(basicPremium);
                paramsForPolicyUpdate.setRiderPremium(riderPremium);
                paramsForPolicyUpdate.setNetPremium(totalPremium);
                paramsForPolicyUpdate.setSumAssured(productList.getSummAssured());
                paramsForPolicyUpdate.setTerm(productList.getTerm());
                // Payment frequency is taken from the presenter's current selection, which the
                // filter dialog can change.
                paramsForPolicyUpdate.setPaymentFreqId(presenter.getSelectedPaymentFrequency().getPaymentFreqId());
                paramsForPolicyUpdate.setFormStep(formStep);
                List<BasicRider> selectedRidersList = new ArrayList<>();
                // When riders is null, an empty list is stored instead, so the request always
                // carries a list.
                if (riders != null) {
                    for (OnlinePolicyCompareRider rider : riders) {
                        selectedRidersList.add(new BasicRider(rider.getRiderId(), rider.getRiderAmt()));
                    }
                }
                paramsForPolicyUpdate.setSelectedRiders(selectedRidersList);
                // Called only after the field is filled, because the presenter reads the request
                // back through getBuyRequest.
                presenter.buyNowClicked();
            }

            @Override
            public void infoIconClicked(IProductListing productList) {
                presenter.infoClicked(productList);
            }
        });
        rvProductListing.setAdapter(adapter);
    }

    @Override
    public void initiatePresenter() {
        presenter = new ProductListingPresenterImpl(new ProductListingInteracterImpl(getContext(), getApiRequest()), this);
        // Sum assured and term come from the launching intent; if either extra is missing, 0 is
        // used.
        presenter.fetchInitialData(getActivity().getIntent().getDoubleExtra("SUM_ASSURED", 0), getActivity().getIntent().getIntExtra("SELECTED_TERM", 0));
    }

    private void displayFilterDialog() {
        // The dialog opens only once the presenter has a nonzero term; with term 0 the menu tap
        // does nothing. The casts below require the presenter to return ArrayList instances.
        if (presenter.getTerm() != 0) {
            ProductListingFilterDialogFragment productListingFilterDialogFragment = new ProductListingFilterDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("KEY_PAYMENT_FREQUENCIES", (ArrayList<? extends Parcelable>) presenter.getPaymentFrequencies());
            bundle.putIntegerArrayList("KEY_SELECTED_PRODUCTS", (ArrayList<Integer>) presenter.getSelectedProducts());
            bundle.putParcelableArrayList("KEY_PRODUCT_LIST", (ArrayList<? extends Parcelable>) presenter.getProducts());
            bundle.putDouble("KEY_SUM_ASSURED", presenter.getSumAssured());
            bundle.putInt("KEY_TERM", presenter.getTerm());
            bundle.putParcelable("KEY_SELECTED_PAYMENT_FREQUENCY", presenter.getSelectedPaymentFrequency());
            productListingFilterDialogFragment.setArguments(bundle);
            productListingFilterDialogFragment.setCalculateBtnClickListener(this);
            productListingFilterDialogFragment.show(getChildFragmentManager(), ProductListingFilterDialogFragment.class.getSimpleName());
        }

    }

    @Override
    public void onCalculateClicked(List<Integer> selectedProductsIds, double sumAssured, int term) {
        // Selection, sum assured and term are set before the fetch so the new request uses them.
        presenter.setSelectedProducts(selectedProductsIds);
        presenter.setSumAssured(sumAssured);
        presenter.setTerm(term);
        presenter.fetchCompareDataFromServer();
        Intent intent = new Intent();
        intent.putExtra("SUM_ASSURED", sumAssured);
        intent.putExtra("SELECTED_TERM", term);
        // The new sum assured and term are recorded as the activity result, so the caller receives
        // them when this activity closes; the activity is not finished here.
        getActivity().setResult(3003, intent);
    }

    @Override
    public void checkMobileVerificationCode(String code) {
        presenter.checkMobileVerificationCode(code);
    }

    @Override
    public void resendButtonClickedListener() {
        // Resending repeats the buy step with the request already stored in paramsForPolicyUpdate.
        presenter.buyNowClicked();
    }

    @Override
    public void navigateToRegistrationForm() {
        Intent intent = new Intent();
        intent.putExtra("SUM_ASSURED", presenter.getSumAssured());
        intent.putExtra("SELECTED_TERM", presenter.getTerm());
        // Same result code as a filter change; UPDATE_USER_DATA tells the caller that user data
        // must be re-entered. This activity stays open under the registration so that its result
        // (onActivityResult) reaches the caller.
        intent.putExtra("UPDATE_USER_DATA", true);
        getActivity().setResult(3003, intent);
        super.navigateToRegistrationForm();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both menu resources are inflated into the same menu, giving the filter and call items
        // together.
        inflater.inflate(R.menu.menu_product_detail_listing, menu);
        inflater.inflate(R.menu.menu_call, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                displayFilterDialog();
                break;
            case R.id.menu_call:
                startOnlinePolicyCall();
                break;
        }
        // The super result is returned even for the two handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2001 are handled. Result codes 3000 and 3001 are copied
        // onto this activity before it finishes; any other result code leaves it open.
        if (requestCode == 2001) {
            if (resultCode == 3000) {
                getActivity().setResult(3000);
                getActivity().finish();
            } else if (resultCode == 3001) {
                getActivity().setResult(resultCode);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // After this the presenter field is null, so no click handler or callback may reach it
        // afterwards.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }


}
