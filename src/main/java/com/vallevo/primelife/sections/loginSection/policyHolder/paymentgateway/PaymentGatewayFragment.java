/*
 * Shows the payment gateways the presenter loads and hands the user's choice back to the
 * presenter. The presenter then calls back into one of the three start methods, and each opens
 * Khalti checkout, the eSewa activity or the connectIPS activity. Payment results come back
 * through the Khalti listener or onActivityResult, and each goes to the matching presenter verify
 * call with the policy from the fragment arguments. The connectIPS request and token are kept in
 * fields and saved state, because its result Intent does not carry them back. Success or failure
 * ends with the host activity finishing, either with a result or without one.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.esewa.android.sdk.payment.ESewaConfiguration;
import com.esewa.android.sdk.payment.ESewaPayment;
import com.esewa.android.sdk.payment.ESewaPaymentActivity;
import com.khalti.checkout.helper.Config;
import com.khalti.checkout.helper.KhaltiCheckOut;
import com.khalti.checkout.helper.OnCheckOutListener;
import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.PaymentGatewayAdapter;
import com.vallevo.primelife.adapter.SelectableRecycleViewAdapter;
import com.vallevo.primelife.base.PermissionFragment;
import com.vallevo.primelife.helper.DownloadHelper;
import com.vallevo.primelife.helper.Esewa;
import com.vallevo.primelife.helper.Khalti;
import com.vallevo.primelife.model.IPSConnectTokenRequest;
import com.vallevo.primelife.model.SearchPolicy;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;
import com.vallevo.primelife.sections.loginSection.IpsConnectPaymentActivity;
import com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.interacter.PaymentInteracterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.presenter.PaymentGatewayPresenter;
import com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.presenter.PaymentGatewayPresenterImpl;
import com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.view.PaymentGatewayView;
import com.vallevo.primelife.utility.Utility;

import java.util.List;
import java.util.Map;

public class PaymentGatewayFragment extends PermissionFragment<PaymentGatewayPresenter<PaymentGatewayView>, PaymentGatewayView>
        implements PaymentGatewayView,
        SwipeRefreshLayout.OnRefreshListener {

    private final String productCallbackUrl = "http://www.insurer.example";
    SearchPolicy searchPolicy;
    private RecyclerView rvList;
    private static final String SEARCH_POLICY = "SEARCH_POLICY";
    /**
     * Request codes tell onActivityResult which gateway's activity is returning.
     */
    private static final int REQUEST_CODE_ESEWA_PAYMENT = 10001;
    private static final int REQUEST_CODE_IPSCONNECT_PAYMENT = 10002;
    private static final String IPS_STATE = "IPS_STATE";

    PaymentGatewayAdapter adater;
    PaymentGatewayPresenter presenter;
    /**
     * Set in startIPSConnect and read when the connectIPS result arrives; they outlive recreation
     * through IPS_STATE.
     */
    private IPSConnectTokenRequest ipsTokenRequest;
    private String ipsToken;

    /**
     * searchPolicy goes in as a Parcelable argument so the framework can restore it; onAttach
     * reads it back.
     */
    public static PaymentGatewayFragment newInstance(SearchPolicy searchPolicy) {
        PaymentGatewayFragment paymentGatewayFragment = new PaymentGatewayFragment();
        Bundle args = new Bundle();
        args.putParcelable(SEARCH_POLICY, searchPolicy);
        paymentGatewayFragment.setArguments(args);
        return paymentGatewayFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The pair is stored as extras of an Intent, so its extras need the app's class loader
            // before the custom Parcelable can be read.
            Intent ipsState = savedInstanceState.getParcelable(IPS_STATE);
            if (ipsState != null) {
                ipsState.setExtrasClassLoader(IPSConnectTokenRequest.class.getClassLoader());
                ipsTokenRequest = (IPSConnectTokenRequest) ipsState.getExtras().get("IPS_CONNECT_TOKEN_REQUEST");
                ipsToken = ipsState.getStringExtra("TOKEN");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved until a connectIPS payment has started, so onCreate finds no IPS_STATE
        // before then.
        if (ipsTokenRequest != null || ipsToken != null) {
            outState.putParcelable(IPS_STATE, new Intent()
                    .putExtra("IPS_CONNECT_TOKEN_REQUEST", ipsTokenRequest)
                    .putExtra("TOKEN", ipsToken));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views come first: the presenter starts a fetch at once, and setValueInList needs the
        // adapter to exist already.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void initiateViews(View view) {
        rvList = view.findViewById(R.id.rvList);

        rvList.setLayoutManager(new GridLayoutManager(getContext(), spancount));

        DividerItemDecoration dividerItemDecorationVertical =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        DividerItemDecoration dividerItemDecortaionHorizontal =
                new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);

        // With one divider in each direction, the grid cells are split both across and down.
        rvList.addItemDecoration(dividerItemDecortaionHorizontal);
        rvList.addItemDecoration(dividerItemDecorationVertical);

        adater = new PaymentGatewayAdapter();

        adater.setRecyclerItemClickListener(new SelectableRecycleViewAdapter.RecyclerItemClickListener<IPaymentGateway>() {
            @Override
            public void onItemClicked(IPaymentGateway gateway) {

                // Matching ignores case. Khalti and eSewa first log a prepayment through the
                // presenter, while connectIPS first asks for a token; any other name does nothing.
                switch (gateway.getName().toLowerCase()) {
                    case "khalti":
                        presenter.callPrepaymentLogApi(gateway.getName(), "", searchPolicy);
                        break;
                    case "esewa":
                        presenter.callPrepaymentLogApi(gateway.getName(), "", searchPolicy);
                        break;
                    case "connectips":
                        presenter.getIPSToken(searchPolicy);
                }
            }
        });
        rvList.setAdapter(adater);

        if (txtReloadData != null) {
            txtReloadData.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.initiateDataFetchFromServer();
                        }
                    }
            );
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

    }

    @Override
    public void initiatePresenter() {
        // The presenter is rebuilt each time the view is created, and it starts loading the
        // gateway list at once.
        presenter = new PaymentGatewayPresenterImpl(this,
                new PaymentInteracterImpl(getApiRequest(), new DownloadHelper(getContext().getApplicationContext())));
        presenter.initiateDataFetchFromServer();
    }

    @Override
    public void showHideLoadingDialog(final boolean show, final String msg) {
        // The work is posted to handler so presenter callbacks from any thread change views only
        // on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    if (loadingText != null) {
                        loadingText.setText(msg);
                    }
                    showLoading();
                } else {
                    // Any false value of show switches back to the data layout, whatever msg
                    // holds.
                    if (!show) {
                        showDataLayoutView();
                    }
                }
            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // onAttach runs before onCreate, so searchPolicy is ready before any payment starts.
            // If there are no arguments, the exception is caught and searchPolicy stays null.
            searchPolicy = getArguments().getParcelable(SEARCH_POLICY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released first and the field cleared, so it is not kept past the
        // fragment's life.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void setValueInList(List<IPaymentGateway> list) {
        adater.setListItems(list);
    }

    @Override
    public void onRefresh() {
        presenter.initiateDataFetchFromServer();
    }

    @Override
    public void startKhaltiPayment() {
        //do payment and call verify listener if SUCCESS present.
        final Double amtPaid = (double) Math.round(Utility.getDoubleFromString(searchPolicy.getInstallment().getTotalAmount()) * 100);
        // The public key and product name go into the checkout; the policy number serves as the
        // product identity.
        Khalti khalti = new Khalti();
        // Khalti receives the amount as a long of hundredths, rounded to the nearest one, so a total
        // of 1500.5 becomes 150050 and 18787.35 becomes 1878735.
        // amtPaid keeps this scaled value, so verification gets hundredths too.
        final Config config = new Config.Builder(khalti.getPaymentKey(),
                searchPolicy.getPolicyNo(), "Insurer Renew Policy", amtPaid.longValue(), new OnCheckOutListener() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                Log.d("Payment confirmed", "" + data);

                // The token Khalti returns and the same scaled amount both go to the server-side
                // check.
                presenter.verifyKhaltiPayment(data.get("token").toString(), amtPaid, searchPolicy);
            }

            @Override
            public void onError(String action, Map<String, String> errorMap) {
            }
        }).productUrl(productCallbackUrl).build();

        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(getContext(), config);
        khaltiCheckOut.show();
    }

    @Override
    public void startEsewaPayment() {

        //start payment here only
        Esewa esewa = new Esewa();
        ESewaConfiguration eSewaConfiguration = new ESewaConfiguration()
                .clientId(esewa.getClientKey())
                .secretKey(esewa.getSecretKey())
                .environment(esewa.getEnvironment());

        // eSewa gets the plain amount as text, unscaled: 1500.5 becomes "1500.5" and 1500 becomes
        // "1500.0".
        Double amt = Utility.getDoubleFromString(searchPolicy.getInstallment().getTotalAmount());
        // The product id joins the policy number and the installment number with "|", so policy P1
        // with installment 3 gives "P1|3".
        ESewaPayment eSewaPayment = new ESewaPayment(amt.toString(), "Insurer Renew Policy", searchPolicy.getPolicyNo() + "|"
                + searchPolicy.getInstallment().getInstallmentNo(), productCallbackUrl);

        Intent intent = new Intent(getContext(), ESewaPaymentActivity.class);
        intent.putExtra("com.esewa.android.sdk.config", eSewaConfiguration);
        intent.putExtra("com.esewa.android.sdk.payment", eSewaPayment);
        // The result comes back to onActivityResult under REQUEST_CODE_ESEWA_PAYMENT.
        startActivityForResult(intent, REQUEST_CODE_ESEWA_PAYMENT);

    }

    @Override
    public void startIPSConnect(IPSConnectTokenRequest tokenRequest, String token) {
        // The result Intent does not carry the request and token, so they are kept here for
        // verification and for onSaveInstanceState.
        ipsTokenRequest = tokenRequest;
        ipsToken = token;
        Intent intent = new Intent(getActivity(), IpsConnectPaymentActivity.class);
        intent.putExtra("IPS_CONNECT_TOKEN_REQUEST", tokenRequest);
        intent.putExtra("TOKEN", token);
        intent.putExtra(SEARCH_POLICY, searchPolicy);
        startActivityForResult(intent, REQUEST_CODE_IPSCONNECT_PAYMENT);
    }

    @Override
    public void terminatePaymentPage() {
        // The host finishes only while the fragment is attached. RESULT_OK tells whoever started
        // it that the payment went through.
        if (isAdded() && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void showToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The application context is used so the toast does not hold on to the activity.
                Utility.showToast(getContext().getApplicationContext(), msg);

            }
        });
    }

    @Override
    public void errorTerminatePage() {
        if (isAdded() && getActivity() != null) {
            // The host finishes without setResult, so whoever started it gets the default
            // RESULT_CANCELED.
            getActivity().finish();
        }
    }

    @Override
    public void showAlertSuccessDialog(final String message) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // The dialog ignores the message argument and shows fixed text. Pressing
                        // OK asks the presenter for the receipt of this policy.
                        new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                                .setTitle("Success")
                                .setMessage("Payment was successful. Your receipt will be downloaded shortly.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.fetchReceipt(searchPolicy);
                                    }
                                })
                                .show();
                    }
                }
        );
    }

    @Override
    public void permissionGranted() {
        // The permission outcome is passed to the presenter, which decides whether the receipt
        // download goes ahead.
        presenter.downloadPermissionGranted();
    }

    @Override
    public void permissionNotGranted() {
        presenter.downloadPermissionNotGranted();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For eSewa, only RESULT_OK with data leads to verification. A cancel or resultCode 2
        // shows a toast and makes no server call, and other codes are ignored.
        if (requestCode == REQUEST_CODE_ESEWA_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                String message = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
                Log.d("message", message);
                // The confirmation text is sent unparsed, and the presenter verifies it.
                esewaPaymentSuccess(message);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getContext().getApplicationContext(), "Canceled By User", Toast.LENGTH_SHORT).show();
                //No call to server
            } else if (resultCode == 2) {
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
                Log.i("ContentValues", "Proof of Payment " + result);
                Toast.makeText(getContext().getApplicationContext(), "There was some error.Please try again", Toast.LENGTH_SHORT).show();

                //no call to server
            }

        } else if (requestCode == REQUEST_CODE_IPSCONNECT_PAYMENT) {
            // For connectIPS, only RESULT_OK with a non-null Intent starts verification. The
            // request and token come from the fields, not from data, and other result codes do
            // nothing.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }

                ipsPaymentSuccess(ipsTokenRequest, ipsToken);

            }
        }
    }


    private void esewaPaymentSuccess(String message) {
        presenter.verifyEsewaPayment(message, searchPolicy);
    }

    private void ipsPaymentSuccess(IPSConnectTokenRequest tokenRequest, String token) {
        presenter.verifyConnectIpsPayment(tokenRequest, token, searchPolicy);
    }

}
