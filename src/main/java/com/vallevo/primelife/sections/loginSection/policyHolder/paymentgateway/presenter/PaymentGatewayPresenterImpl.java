/*
 * Drives the payment screen: it loads the gateway list, logs a pending payment with the server
 * before a gateway is launched, sends the gateway's result back for verification, and fetches the
 * receipt for download. Network work goes through the interactor and UI changes go to the view;
 * the list update, the gateway launches and the download start are posted to the main thread. For
 * Connect IPS, getIPSToken builds a token request and keeps it in a field that is read later when
 * the gateway is launched, so getIPSToken must run first. In the same way, fetchReceipt stores the
 * URL and installment number that downloadPermissionGranted uses. onDestroy drops the view and the
 * interactor.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.helper.Esewa;
import com.vallevo.primelife.model.EsewaAuthenticationRequest;
import com.vallevo.primelife.model.IPSConnectAuthenticationRequest;
import com.vallevo.primelife.model.IPSConnectTokenRequest;
import com.vallevo.primelife.model.KhaltiAuthenticationRequest;
import com.vallevo.primelife.model.PaymentResponse;
import com.vallevo.primelife.model.PrePaymentRequest;
import com.vallevo.primelife.model.SearchPolicy;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;
import com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.ESewaResponse;
import com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.interacter.PaymentInteracter;
import com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.view.PaymentGatewayView;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class PaymentGatewayPresenterImpl implements PaymentGatewayPresenter<PaymentGatewayView> {

    /**
     * onDestroy sets this to null. Callbacks that check it skip their UI work after that, while
     * the others call it directly.
     */
    private PaymentGatewayView view;
    /**
     * Held as a raw type, so the compiler does not check callback result types against the
     * interactor's type parameters.
     */
    private PaymentInteracter interactor;
    /**
     * Set in fetchReceipt's success callback and read by downloadPermissionGranted; it stays null
     * until a receipt fetch succeeds.
     */
    private String receiptUrl;
    private String policyInstallmentNo;
    /**
     * Holds the last token request built by getIPSToken. callPrepaymentLogApi hands it to the view
     * for any method other than khalti or esewa.
     */
    private IPSConnectTokenRequest ipsConnectTokenRequest;

    public PaymentGatewayPresenterImpl(PaymentGatewayView view, PaymentInteracter interactor) {
        this.view = view;
        this.interactor = interactor;

    }


    @Override
    public void onResume() {


    }

    @Override
    public void onPause() {

    }

    @Override
    public void initiateDataFetchFromServer() {

        view.showLoading();
        interactor.fetchPaymentGateways(new Callback<List<IPaymentGateway>>() {
            @Override
            public void onSuccess(List<IPaymentGateway> iPaymentGateways) {
                // The list reaches the view through a posted main-thread task, while
                // showDataLayoutView below is called on whichever thread delivered this callback.
                setValueInView(iPaymentGateways);
                if(view!=null){
                    view.showDataLayoutView();
                }
            }

            @Override
            public void onError(Exception e) {
                if(view!=null){
                    view.showErrorMsg(e.getMessage());
                }

            }
        });
    }

    @Override
    public void setValueInView(final List<IPaymentGateway> paymentGateways) {

        // Posting to the main looper keeps the list update on Android's UI thread, whichever
        // thread calls this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(view!=null){
                    view.setValueInList(paymentGateways);
                }

            }
        });
    }

    @Override
    public void verifyKhaltiPayment(String token, final Double amount, final SearchPolicy searchPolicy) {

        view.showHideLoadingDialog(true,"Verifying Payment..");

        // The amount is rounded to the nearest paisa: 1878734.9999999998 becomes "1878735".
        String totalAmount = String.valueOf(Math.round(amount));

        //make request

        KhaltiAuthenticationRequest khaltiAuthenticationRequest = new KhaltiAuthenticationRequest(token
                ,totalAmount
                ,searchPolicy.getInstallment().getTotalAmount()
                ,searchPolicy.getInstallment().getPremiumAmount()
                ,searchPolicy.getInstallment().getLateFee()
                ,searchPolicy.getSessionId()
                ,searchPolicy.getPolicyNo()
                ,searchPolicy.getInstallment().getInstallmentNo()
                ,searchPolicy.getAssured()
                ,searchPolicy.getProduct());

        interactor.authenticateKhaltiInServer(khaltiAuthenticationRequest, new Callback<PaymentResponse>() {
            @Override
            public void onSuccess(PaymentResponse paymentResponse) {
                // Only isDbSuccess decides the outcome. On failure the loading dialog is hidden
                // and the server's message is shown as a toast.
                if(paymentResponse.isDbSuccess()){
                    view.showAlertSuccessDialog("Khalti");
                }else{
                    view.showHideLoadingDialog(false,"");
                    view.showToast(paymentResponse.getMessage());

                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                view.showHideLoadingDialog(false,"");
                view.showSnackbar(e.getMessage());
            }
        });

    }

    @Override
    public void verifyEsewaPayment(String gatewayResponse, final SearchPolicy searchPolicy) {

        view.showHideLoadingDialog(true,"Verifying Payment..");

        //make request
        DecimalFormat formatter = new DecimalFormat("######");

        // gatewayResponse must be JSON that matches ESewaResponse; its reference id, product id
        // and total are copied into the request.
        ESewaResponse eSewaResponse = GsonUtils.fromJson(gatewayResponse,ESewaResponse.class);

        // Joins the eSewa product id and the installment number with a pipe; for example, product
        // "P1" and installment "3" give "P1|3".
        String productInstallment = eSewaResponse.getProductId()+"|"+searchPolicy.getInstallment().getInstallmentNo();

        Esewa esewa = new Esewa();

        // Here the installment amounts are parsed from strings to doubles, whereas the Khalti and
        // Connect IPS requests pass the strings on unchanged.
        double totalAmount = Utility.getDoubleFromString(searchPolicy.getInstallment().getTotalAmount());
        double premiumAmount=Utility.getDoubleFromString(searchPolicy.getInstallment().getPremiumAmount());
        double lateFee = Utility.getDoubleFromString( searchPolicy.getInstallment().getLateFee());

        // Integer.valueOf throws NumberFormatException for a non-numeric installment number. That
        // exception is raised here, before any request is sent, and this method does not catch it.
        EsewaAuthenticationRequest esewaAuthenticationRequest = new EsewaAuthenticationRequest(
                eSewaResponse.getReferenceId()
                ,eSewaResponse.getProductId()
                ,Utility.getDoubleFromString(eSewaResponse.getTotalAmount())
                ,totalAmount
                ,premiumAmount
                ,lateFee
                ,searchPolicy.getSessionId()
                ,searchPolicy.getPolicyNo()
                ,Integer.valueOf(searchPolicy.getInstallment().getInstallmentNo())
                ,searchPolicy.getAssured()
                ,searchPolicy.getProduct()
                ,productInstallment
                ,esewa.getClientKey()
                ,esewa.getSecretKey());

        interactor.authenticateEsewaInServer(esewaAuthenticationRequest, new Callback<PaymentResponse>() {
            @Override
            public void onSuccess(PaymentResponse paymentResponse) {
                if(paymentResponse.isDbSuccess()){
                    view.showAlertSuccessDialog("E-Sewa");
                }else{
                    view.showHideLoadingDialog(false,"");
                    view.showToast(paymentResponse.getMessage());

                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                view.showHideLoadingDialog(false,"");
                view.showSnackbar(e.getMessage());
            }
        });

    }

    @Override
    public void verifyConnectIpsPayment(IPSConnectTokenRequest ipsConnectTokenRequest, String gatewayResponse, final SearchPolicy searchPolicy) {

        view.showHideLoadingDialog(true,"Verifying Payment..");

        //make request
        DecimalFormat formatter = new DecimalFormat("######");

        // The transaction id and the paisa amount are taken from the token request passed in, and
        // the remaining amounts come from the policy's installment.
        IPSConnectAuthenticationRequest authenticationRequest = new IPSConnectAuthenticationRequest(
                ipsConnectTokenRequest.getTxnId()
                ,ipsConnectTokenRequest.getAmountInPaisa()
                ,searchPolicy.getInstallment().getTotalAmount()
                ,searchPolicy.getInstallment().getPremiumAmount()
                ,searchPolicy.getInstallment().getLateFee()
                ,searchPolicy.getSessionId()
                ,searchPolicy.getPolicyNo()
                ,searchPolicy.getInstallment().getInstallmentNo()
                ,searchPolicy.getAssured()
                ,searchPolicy.getProduct()
                ,ipsConnectTokenRequest.getRemarks());


        interactor.authenticateIPSConnectInServer(authenticationRequest, new Callback<PaymentResponse>() {
            @Override
            public void onSuccess(PaymentResponse paymentResponse) {
                if(paymentResponse.isDbSuccess()){
                    view.showAlertSuccessDialog("Connect Ips");
                }else{
                    view.showHideLoadingDialog(false,"");
                    view.showToast(paymentResponse.getMessage());

                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                view.showHideLoadingDialog(false,"");
                view.showSnackbar(e.getMessage());
            }
        });

    }

    @Override
    public void getIPSToken(final SearchPolicy searchPolicy) {

        view.showHideLoadingDialog(true,"Loading..");
        // Only the first 8 characters of the random UUID become the transaction id; in the
        // canonical UUID string these are the hex digits before the first hyphen.
        UUID uuid = UUID.randomUUID();
        String uuidString = uuid.toString();

        Log.d("uniqueId",uuidString);

        Calendar c = Calendar.getInstance();
        Date nDate = c.getTime();

        // Without a total, no token is requested: the user sees a toast and the page is closed
        // through errorTerminatePage.
        if(searchPolicy.getInstallment().getTotalAmount()!=null){

            // The amount is scaled to the nearest paisa: "1500.50" gives 150050.0, which is sent as
            // "150050", and "18787.35" is sent as "1878735".
            Double totalAmount = Utility.getDoubleFromString(searchPolicy.getInstallment().getTotalAmount()) * 100;
            // Joins the policy and installment numbers with a pipe; for example, policy "P100" and
            // installment "4" give "P100|4".
            String remarks = searchPolicy.getPolicyNo()+"|"+searchPolicy.getInstallment().getInstallmentNo();

            // The policy number fills two of the constructor's arguments. The request is kept in
            // the field because callPrepaymentLogApi needs it later to launch Connect IPS.
            ipsConnectTokenRequest=new IPSConnectTokenRequest(uuidString.substring(0,8)
                    ,DateUtility.getFormFieldDateString(nDate)
                    ,String.valueOf(Math.round(totalAmount))
                    ,remarks
                    ,searchPolicy.getPolicyNo()
                    ,searchPolicy.getPolicyNo()
                    ,searchPolicy.getInstallment().getInstallmentNo()
                    ,searchPolicy.getAssured()
                    ,searchPolicy.getProduct());

            interactor.getIPSConnectToken(ipsConnectTokenRequest, new Callback<String>() {
                @Override
                public void onSuccess(String token) {
                    view.showHideLoadingDialog(false,"");

                    // The token is not used straight away. A pre-payment log is written first, and
                    // only when that log succeeds is Connect IPS launched with this token and the
                    // stored request.
                    callPrepaymentLogApi("connectips",token,searchPolicy);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    view.showHideLoadingDialog(false,"");
                    view.showSnackbar(e.getMessage());
                }
            });
        }else{
            view.showToast("Amount not found.");
            view.errorTerminatePage();
        }





    }

    @Override
    public void fetchReceipt(final SearchPolicy searchPolicy) {
        // Stored before the request is sent, so that downloadPermissionGranted can name the file
        // after the installment.
        policyInstallmentNo=searchPolicy.getInstallment().getInstallmentNo();
        interactor.getReceipt(searchPolicy.getPolicyNo(), new Callback<String>() {
            @Override
            public void onSuccess(String url) {
                // The URL is kept in a field so that downloadPermissionGranted can pass it to the
                // interactor.
                receiptUrl= url;
                if (view != null) {
                    view.showHideLoadingDialog(false,"");
                }
                // The download may ask for storage permission, so it starts on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.startDownload();
                        }
                    }
                });

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // After onDestroy, the failure is only logged.
                if (view == null) {
                    return;
                }
                view.showHideLoadingDialog(false,"");
                view.showToast("Unable to fetch receipt");
                view.terminatePaymentPage();
            }
        });
    }

    @Override
    public void downloadPermissionGranted() {
        // The file name is the app's receipt_name string with the installment number appended. If
        // receiptUrl is still null, the interactor skips the download, but the toast is still
        // shown and the page is still closed.
        interactor.downloadFileFromServer(receiptUrl,view.getContext().getString(R.string.receipt_name)+policyInstallmentNo);
        view.showToast("Downloading receipt from server");
        view.terminatePaymentPage();

    }

    @Override
    public void downloadPermissionNotGranted() {
        // Without permission the receipt is dropped and the payment page closes, the same as after
        // a failed fetch.
        view.showToast("Unable to fetch receipt");
        view.terminatePaymentPage();
    }

    @Override
    public void callPrepaymentLogApi(final String paymentMethod, final String token, final SearchPolicy searchPolicy) {
        view.showHideLoadingDialog(true,"Requesting Payment..");

        DecimalFormat formatter = new DecimalFormat("######");
        // The total is parsed as a double, as everywhere else, so a total with paise such as
        // "1500.50" is accepted. "######" prints it whole and without grouping, e.g. 150000 gives
        // "150000".
        String formattedAmount = formatter.format(Utility.getDoubleFromString(searchPolicy.getInstallment().getTotalAmount()));
        String remarks = "";
        // Only eSewa and Khalti logs carry the policy|installment remarks; other methods, such as
        // connectips, send an empty string.
        if(paymentMethod.equalsIgnoreCase("esewa") || paymentMethod.equalsIgnoreCase("khalti")){
         remarks = searchPolicy.getPolicyNo()+"|"+searchPolicy.getInstallment().getInstallmentNo();
        }

        PrePaymentRequest prePaymentRequest = new PrePaymentRequest(formattedAmount
                ,searchPolicy.getPolicyNo()
                ,searchPolicy.getInstallment().getInstallmentNo()
                ,searchPolicy.getAssured()
                ,searchPolicy.getProduct()
                ,paymentMethod
                ,token
                ,remarks);

        // The reply's contents are not read, so any successful log launches the gateway. A failed
        // log hides the dialog and shows a snackbar without closing the page.
        interactor.policyPrePaymentLog(prePaymentRequest, new Callback<PaymentResponse>() {
            @Override
            public void onSuccess(PaymentResponse paymentResponse) {

                view.showHideLoadingDialog(false, "");

                // The gateways open their own screens, so they are started on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        if (paymentMethod.equalsIgnoreCase("khalti")) {
                            view.startKhaltiPayment();
                        } else if (paymentMethod.equalsIgnoreCase("esewa")) {
                            view.startEsewaPayment();
                        } else {

                            // Every method other than khalti or esewa falls through to Connect
                            // IPS, which uses the request stored by getIPSToken; that field is
                            // null if getIPSToken has not built one.
                            view.startIPSConnect(ipsConnectTokenRequest, token);
                        }
                    }
                });

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                view.showHideLoadingDialog(false,"");
                view.showSnackbar(e.getMessage());
            }
        });
    }


    @Override
    public void onDestroy() {
        // Dropping both references releases the screen, and callbacks guarded by a view null check
        // then do nothing.
        view = null;
        interactor = null;
    }
}
