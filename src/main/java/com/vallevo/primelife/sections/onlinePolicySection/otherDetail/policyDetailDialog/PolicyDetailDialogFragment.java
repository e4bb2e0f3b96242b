/*
 * Shows a dialog that summarises one policy's product, sum assured, term, age, premiums and
 * riders, and lets the user ask to change policy. Once the views are bound it builds its
 * presenter, and the presenter starts fetching at once. Results come back through setValuesInView
 * and showDataLayoutView, which post their work to a main-thread Handler. The change-policy button
 * goes through the presenter back to navigateToPolicyDetailFragment, which forwards to whatever
 * listener the host has set. Teardown detaches the presenter and drops any pending posts.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.policyDetailDialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.app.PrimeLifeApplication;
import com.vallevo.primelife.dialog.BaseDialogFragment;
import com.vallevo.primelife.model.PolicyDetailForRegistration;
import com.vallevo.primelife.model.RiderPersonalInfo;
import com.vallevo.primelife.utility.ImageUtils;
import com.vallevo.primelife.utility.Utility;

public class PolicyDetailDialogFragment extends BaseDialogFragment implements PolicyDetailDialogView{

    private ImageView ivProduct;
    private TextView txtProductName, txtSumAssured, txtTerm;
    private TextView txtAge, txtBasicPremium, txtRider, txtTotalPremium;
    private Button btnChangePolicy;
    private PolicyDetailDialogPresenter presenter;
    /**
     * Main-thread handler created in onCreate. Every view update from a data callback is posted
     * through it, and onDestroy clears its queue.
     */
    private Handler handler;

    public interface NavigateToPolicyDetailListener {
        void navigateToPolicyDetailPage();
    }
    /**
     * Set by the host through the setter and may stay null, in which case a change-policy click
     * does nothing.
     */
    private NavigateToPolicyDetailListener navigateToPolicyDetailListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the views exist, so the handler is ready by the time the presenter
        // can report results.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_product_detail,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initiateViews(View view) {
        super.initiateViews(view);
            ivProduct = view.findViewById(R.id.ivProduct);
            txtProductName = view.findViewById(R.id.txtProductName);
            txtSumAssured = view.findViewById(R.id.txtSumAssured);
            txtTerm = view.findViewById(R.id.txtTerm);
            txtAge = view.findViewById(R.id.txtAge);
            txtBasicPremium = view.findViewById(R.id.txtBasicPremium);
            txtRider = view.findViewById(R.id.txtRider);
            txtTotalPremium = view.findViewById(R.id.txtTotalPremium);
            btnChangePolicy = view.findViewById(R.id.btnChangePolicy);

            // This must come after the findViewById calls, because the presenter starts fetching
            // immediately and its results write into these views.
            initiatePresenter();

            btnChangePolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.changePolicyClickListener();
                }
            });
    }

    @Override
    public void onReloadBtnClicked() {
        // Re-runs the whole fetch, so the loading state shows again before the new result or error
        // arrives.
        presenter.fetchDataFromServer();
    }

    @Override
    public void initiatePresenter() {
        // The interactor gets the API client from the application object, so the host activity's
        // application must be a PrimeLifeApplication or the cast throws.
        presenter = new PolicyDetailDialogPresenterImpl(this,new PolicyDetailDialogInteractorImpl(getContext(), ((PrimeLifeApplication) getActivity().getApplication()).getApiRequest()));
        presenter.fetchDataFromServer();
    }

    @Override
    public void showDataLayoutView() {
        try {
            // Posting moves the visibility swap onto the main thread, whatever thread the callback
            // came in on. Each base-class layout is checked for null before it is touched.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(layoutDataView != null)
                        layoutDataView.setVisibility(View.VISIBLE);
                    if(layoutLoading != null)
                        layoutLoading.setVisibility(View.GONE);
                    if(layoutErrorLoading != null)
                        layoutErrorLoading.setVisibility(View.GONE);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setValuesInView(PolicyDetailForRegistration policyDetailForRegistration) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                // A non-empty thumbnail is treated as base64 image data and decoded into a bitmap.
                // An empty one falls back to the app logo.
                if(!policyDetailForRegistration.getThumbnail().isEmpty()) {
                    Bitmap bitmap = ImageUtils.getImageBitmapFromBase64CodedString(policyDetailForRegistration.getThumbnail());
                    ivProduct.setImageBitmap(bitmap);
                }else {
                    ivProduct.setImageResource(R.drawable.logo);
                }

                txtProductName.setText(policyDetailForRegistration.getProductName());
                // Amounts arrive as strings and are parsed with Double.valueOf before comma
                // formatting and the "Rs. " prefix.
                txtSumAssured.setText("Rs. "+Utility.formatWithComma(Double.valueOf(policyDetailForRegistration.getSumAssured())));
                txtTerm.setText(policyDetailForRegistration.getTerm() + " year");
                txtAge.setText(policyDetailForRegistration.getAge());
                txtBasicPremium.setText("Rs. "+Utility.formatWithComma(Double.valueOf(policyDetailForRegistration.getBasicPremium())));

                // Builds one entry per rider. For example, two riders give two lines of the form
                // "- CODE (Rs.amount)", each followed by a blank line. With no riders the text is
                // just "- ".
                String ridersStr ="";
                for(RiderPersonalInfo r : policyDetailForRegistration.getRiders()){
                    ridersStr = ridersStr.concat("- ").concat(r.getRiderCode() + " (Rs."+ Utility.formatWithComma(Double.valueOf(r.getRiderAmount()))+")").concat("\n\n");
                }
                ridersStr = ridersStr.isEmpty()?"- ":ridersStr;
                txtRider.setText(ridersStr);


                txtTotalPremium.setText("Rs. "+Utility.formatWithComma(Double.valueOf(policyDetailForRegistration.getNetPremium()))+" yearly");
            }
        });
    }


    @Override
    public void navigateToPolicyDetailFragment() {
        if(navigateToPolicyDetailListener != null)navigateToPolicyDetailListener.navigateToPolicyDetailPage();
    }

    public void setNavigateToPolicyDetailListener(NavigateToPolicyDetailListener navigateToPolicyDetailListener) {
        this.navigateToPolicyDetailListener = navigateToPolicyDetailListener;
    }

    @Override
    public void onDestroy() {
        // The order matters. Detaching the presenter first makes any late callback return early,
        // and clearing the handler drops updates that were posted but have not run yet.
        presenter.onDestroy();
        presenter = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
