/*
 * Shows one product's image, name, sum assured, term, description and yearly premium, and hands
 * user actions to a ProductDetailPresenter. The presenter is built at the end of view binding and
 * starts fetching at once; it calls back into the setters below, each of which posts its UI change
 * through the inherited handler. The filter menu opens a dialog whose calculate button returns
 * through onCalculateClicked. Results from ProductListingActivity under request code 2001 either
 * close the host activity, reapply edited values or reload from the server.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.comparePolicyRepo.RepositoryImpl;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.sections.onlinePolicySection.BaseProductDetailFragment;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter.ProductDetailInteraterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter.ProductDetailPresenter;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter.ProductDetailPresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view.ProductDetailView;
import com.vallevo.primelife.utility.ImageUtils;
import com.vallevo.primelife.utility.Utility;

public class ProductDetailsFragment extends BaseProductDetailFragment implements ProductDetailView,
        ProductDetailPolicyFilterDialogFragment.OnCalculateBtnClickListener {

    /**
     * Argument key under which newInstance stores the form step and onCreate reads it back.
     */
    private static final String KEY_FORM_STEP = "KEY_FORM_STEP";
    private ProductDetailPresenter presenter;
    private ImageView ivProductImage;
    private TextView txtProductName;
    private TextView txtSumAssured;
    private TextView txtTerm;
    private WebView wbDesc;
    private Button btnBuyNow;
    private Button btnCompare;
    /**
     * Stays 0 when the fragment was created without arguments; getFormStep returns it.
     */
    private int formStep;

    /**
     * Use this factory rather than the constructor, because the argument bundle survives fragment
     * recreation.
     */
    public static ProductDetailsFragment newInstance(int formStep) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_FORM_STEP, formStep);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            formStep = getArguments().getInt(KEY_FORM_STEP);
        }
        // Without this the framework never calls onCreateOptionsMenu, so the filter menu item
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initiateViews must bind every field before it creates the presenter at its end. The
        // presenter's first fetch calls back into setters that use those fields.
        initiateViews(view);
        Utility.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setImageInView(String base64image) {
        // UI work is posted through the inherited handler rather than run on the calling thread.
        // An empty string shows the logo drawable instead of decoding base64.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (base64image.isEmpty()) {
                    ivProductImage.setImageResource(R.drawable.logo);
                } else {
                    ivProductImage.setImageBitmap(ImageUtils.getImageBitmapFromBase64CodedString(base64image));
                }
            }
        });
    }

    @Override
    public void setPlanName(String planName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                txtProductName.setText(planName);
            }
        });
    }

    @Override
    public void setSumAssured(String sumAssured) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                txtSumAssured.setText(sumAssured);
            }
        });
    }

    @Override
    public void setTerm(String term) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Appends a fixed unit, so a term of "15" is shown as "15 Year".
                txtTerm.setText(term + " Year");
            }
        });
    }

    @Override
    public void setDataInWebView(String description) {
        // Delegates to the inherited two-argument overload, passing this fragment's WebView.
        setDataInWebView(description, wbDesc);
    }

    @Override
    public void setPremiumValue(String premiumValue) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The <br> splits the label into two lines. For example, a premiumValue of "12500"
                // gives "Buy Now" above "Rs 12500 Yearly".
                btnBuyNow.setText(Html.fromHtml("Buy Now <br>Rs " + premiumValue + " Yearly"));
            }
        });
    }

    @Override
    public void navigateToProductListing(double sumAssured, int term) {
        // Request code 2001 is the one onActivityResult checks. The listing receives the current
        // sum assured and term as extras.
        Intent intent = new Intent(getActivity(), ProductListingActivity.class);
        intent.putExtra("SUM_ASSURED", sumAssured);
        intent.putExtra("SELECTED_TERM", term);
        startActivityForResult(intent, 2001);
    }

    @Override
    public String getSumAssured() {
        // Returns whatever the TextView holds, so a value passed to setSumAssured shows up here
        // only after its posted runnable has run.
        return txtSumAssured.getText().toString();
    }

    @Override
    public int getFormStep() {
        return formStep;
    }

    @Override
    public boolean isFromChangePolicy() {
        // Read from the host activity's intent; defaults to false when the extra is absent.
        return getActivity().getIntent().getBooleanExtra("IS_NAVIGATED_FROM_CHANGE_POLICY", false);
    }

    @Override
    protected void onReloadBtnClicked() {
        // Reload repeats the same fetch the presenter runs right after it is created.
        presenter.fetchPersonalDetailFromServer();
    }

    @Override
    public void initiateViews(View view) {
        ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
        txtProductName = (TextView) view.findViewById(R.id.txtProductName);
        txtSumAssured = (TextView) view.findViewById(R.id.txtSumAssured);
        txtTerm = (TextView) view.findViewById(R.id.txtTerm);
        wbDesc = (WebView) view.findViewById(R.id.wbDesc);
        btnBuyNow = (Button) view.findViewById(R.id.btnBuyNow);
        btnCompare = (Button) view.findViewById(R.id.btnCompare);
        btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBuyNowClickedListener();
            }
        });
        btnCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.compareClickListener();
            }
        });
        initiatePresenter();
    }

    @Override
    public void initiatePresenter() {
        // The interactor wraps the context, the API request object and a RepositoryImpl over the
        // API request. Loading starts straight after construction.
        presenter = new ProductDetailPresenterImpl(this, new ProductDetailInteraterImpl(getContext(),
                getApiRequest(), new RepositoryImpl(getApiRequest())));
        presenter.fetchPersonalDetailFromServer();
    }

    @Override
    public void showLoading() {
        // Sets the loading layout background before the base class shows it; showErrorMsg does the
        // same for the error layout.
        setLayoutLoadingLayoutBackground();
        super.showLoading();
    }

    @Override
    public void showSnackbar(String message) {
        super.showSnackbar(message);
    }

    @Override
    public void showErrorMsg(String message) {
        setErrorLayoutBackground();
        super.showErrorMsg(message);
    }

    private void displayFilterDialog() {

        // The dialog opens only after a premium has been calculated; before that, tapping the menu
        // item does nothing. The arguments carry the payment frequencies, the product detail, the
        // calculated premium and that premium's sum assured.
        if (presenter.getCalculatedPremium() != null) {
            ProductDetailPolicyFilterDialogFragment filterFragment = new ProductDetailPolicyFilterDialogFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("KEY_PAYMENT_FREQUENCIES", presenter.getPaymentFrequencies());
            args.putParcelable("KEY_PRODUCT_DETAIL", presenter.getProductDetail());
            args.putParcelable("KEY_CALCULATED_PREMIUM", presenter.getCalculatedPremium());
            args.putDouble("KEY_SUM_ASSURED", presenter.getCalculatedPremium().getSumAssured());

            filterFragment.setArguments(args);
            // Registers this fragment so that the dialog's calculate button arrives in
            // onCalculateClicked. The dialog is shown in the child fragment manager, so it belongs
            // to this fragment.
            filterFragment.setCalculateBtnClickListener(this);
            filterFragment.show(getChildFragmentManager(), ProductDetailPolicyFilterDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void onCalculateClicked(CalculatePremiumRequest filterData, ProductDetail productDetail) {
        // Requests a new premium for the filter values, records them as the edited values, then
        // redraws the product fields from the dialog's ProductDetail.
        presenter.calculatePremiumValue(filterData);
        presenter.setEditedValues(filterData);
        presenter.setProductDataInView(productDetail);
    }

    @Override
    public void checkMobileVerificationCode(String verificationCode) {
        presenter.checkMobileVerificationCode(verificationCode);
    }

    @Override
    public void resendButtonClickedListener() {
        // Resending the verification code reruns the same presenter path as tapping Buy Now.
        presenter.onBuyNowClickedListener();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_product_detail_listing, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the filter item is handled here; every selection still goes on to the superclass,
        // and its result is returned.
        if (item.getItemId() == R.id.menu_filter) {
            displayFilterDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 3001 closes the host activity. Result 3003 either reapplies the sum assured and
        // term returned by the listing or reloads everything; 3000 (change policy) reloads.
        if (requestCode == 2001) {
            if (resultCode == 3001) {
                getActivity().finish();
            } else if (resultCode == 3003 || resultCode == 3000) {
                // When data is present and UPDATE_USER_DATA is false or absent, the returned sum
                // assured and term are reapplied. For example, extras 500000.0 and 15 give
                // fetchPremiumFromEditedValues(500000.0, 15), and missing extras fall back to 0.0
                // and 0. When data is missing or UPDATE_USER_DATA is true, everything is reloaded.
                if (presenter != null && data != null && !data.getBooleanExtra("UPDATE_USER_DATA", false)) {
                    presenter.fetchPremiumFromEditedValues(data.getDoubleExtra("SUM_ASSURED", 0.0), data.getIntExtra("SELECTED_TERM", 0));
                } else {
                    presenter.fetchPersonalDetailFromServer();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, so any presenter call after this point
        // finds it null.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }
}
