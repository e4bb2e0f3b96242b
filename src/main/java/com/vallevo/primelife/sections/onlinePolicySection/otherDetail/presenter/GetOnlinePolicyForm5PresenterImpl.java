/*
 * Runs the payment step of the online policy form. It loads payment methods and the user's saved
 * personal, nominee and document data, saves the chosen payment, and either registers a proposal
 * directly for "Self Pay" or runs a Khalti payment before registering. Every server call goes
 * through the interactor with a URL constant from ApiUrlHelper, and each step starts the next from
 * inside the previous step's onSuccess callback. The policyDetail field is set only at the end of
 * the fetchUserDataFromServer chain, and the Khalti, save, proposal and receipt methods read its
 * policy id, so that chain must finish first. onDestroy nulls view and interactor, and callbacks
 * that check for null drop late responses.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.helper.FormSteps;
import com.vallevo.primelife.model.EmailReferenceNoRequest;
import com.vallevo.primelife.model.EmailReferenceResponse;
import com.vallevo.primelife.model.KhaltiPaymentDetail;
import com.vallevo.primelife.model.PaymentDetail;
import com.vallevo.primelife.model.PaymentMethod;
import com.vallevo.primelife.model.PersonalForm1Request;
import com.vallevo.primelife.model.PolicyDetail;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.RegisterNewProposalRequest;
import com.vallevo.primelife.model.SavePaymentRequest;
import com.vallevo.primelife.model.interfaces.IDocumentDetail;
import com.vallevo.primelife.model.interfaces.INominee;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.IReceipt;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.GetOnlinePolicyForm5Interacter;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyForm5View;
import com.vallevo.primelife.utility.NetworkUtility;

import java.util.List;

/**
 * Presenter side of the payment form; it holds no UI state of its own beyond the two detail
 * objects below and forwards every visible change to the view.
 */
public class GetOnlinePolicyForm5PresenterImpl implements GetOnlinePolicyForm5Presenter {

    private GetOnlinePolicyForm5View view;
    private GetOnlinePolicyForm5Interacter interactor;
    private ApiUrlHelper apiUrlHelper;
    /**
     * Null until the last step of fetchUserDataFromServer assigns it. initiateKhaltiPayment,
     * verifyKhaltiPayment, savePaymentToServer, registerNewProposal and fetchReceiptFromServer all
     * dereference it without a null check.
     */
    private PolicyDetail policyDetail; //i used this object to initiate khalti payment as i need to pass policy id, amount and policy name to khalti

    /**
     * Assigned in initiateKhaltiPayment from the payment-detail response, which may itself be
     * null; verifyKhaltiPayment falls back to payment id 0 in that case.
     */
    private PaymentDetail userPaymentDetail; //this object stores user payment detail fetched from server. Basically, it is used verify khalti payment

    public GetOnlinePolicyForm5PresenterImpl(GetOnlinePolicyForm5View view, GetOnlinePolicyForm5Interacter interactor) {
        this.view = view;
        this.interactor = interactor;
        this.apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public void initiateKhaltiPayment() {
        // The dialog stays open through the nested calls and is closed by whichever branch ends
        // the flow, or replaced with new text by registerNewProposal or fetchReceiptFromServer.
        view.showHideLoadingDialog(true, "CheckingPaymentStatus..");
        PolicyRequestParam requestParam = new PolicyRequestParam(policyDetail.getPolicyId());
        interactor.fetchPaymentDetails(requestParam, apiUrlHelper.COMPARE_POLICY_GET_PAYMENT_DETAILS, new Callback<PaymentDetail>() {
            @Override
            public void onSuccess(PaymentDetail paymentDetail) {
                if (interactor == null)
                    return;
                userPaymentDetail = paymentDetail;
                // A transaction id that is null, empty or "0" (compared ignoring case) counts as
                // unpaid. For example, "0" goes to the Khalti branch, while any other non-empty
                // value such as "T1" skips payment and goes on to proposal or receipt handling.
                if (paymentDetail != null && paymentDetail.getTransactionId() != null && !paymentDetail.getTransactionId().isEmpty() && !paymentDetail.getTransactionId().equalsIgnoreCase("0")) {
                    interactor.fetchUserPolicyDetail(new PolicyRequestParam(policyDetail.getPolicyId()), apiUrlHelper.COMPARE_POLICY_GET_POLICY_DETAIL, new Callback<PolicyDetail>() {
                        @Override
                        public void onSuccess(PolicyDetail detail) {
                            // An existing proposal only needs its receipt. Otherwise
                            // registerNewProposal runs, and it fetches the receipt itself on
                            // success, so both branches end in fetchReceiptFromServer.
                            if (detail.isProposalExists()) {
                                fetchReceiptFromServer();
                            } else {
                                registerNewProposal();
                            }
                        }

                        @Override
                        public void onError(Exception error) {
                            if (view != null) {
                                view.showHideLoadingDialog(false, "");
                                view.showSnackbar(error.getMessage());
                            }
                        }
                    });
                } else {
                    //payment not done
                    //initiate khalti payment here
                    if (view != null) {
                        view.showHideLoadingDialog(false, "");
                        // The dialog is closed before handing over, because the view takes over
                        // with a Khalti checkout built from the policy id, product name and net
                        // premium.
                        view.startKhaltiPayment(policyDetail.getPolicyId(), policyDetail.getProductName(), policyDetail.getNetPremium());
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                if (view != null) {
                    view.showHideLoadingDialog(false, "");
                    view.showSnackbar(error.getMessage());
                }
            }
        });
    }

    @Override
    public void verifyKhaltiPayment(String token) {
        // The net premium is multiplied by 100 as a float, so a premium of 1500.5 is sent as
        // 150050.0. The payment id is taken from the detail saved by initiateKhaltiPayment, or 0
        // if none was stored.
        KhaltiPaymentDetail khaltiPaymentDetail = new KhaltiPaymentDetail(policyDetail.getPolicyId(), token, policyDetail.getNetPremium() * 100.0F, userPaymentDetail != null ? userPaymentDetail.getPaymentId() : 0);
        interactor.verifyAndSaveKhaltiPayment(khaltiPaymentDetail, apiUrlHelper.COMPANY_POLICY_VERIFY_AND_SAVE_KHALTI_PAYMENT, new Callback() {
            @Override
            public void onSuccess(Object result) {
                // After a successful verification, a proposal is registered straight away, without
                // the proposal-exists check that initiateKhaltiPayment performs.
                registerNewProposal();
            }

            @Override
            public void onError(Exception error) {
                if (view != null) {
                    view.showHideLoadingDialog(false, "");
                    view.showSnackbar(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Nulling both references is what the null checks in pending callbacks test, so responses
        // that arrive after destruction stop instead of updating a dead view.
        interactor = null;
        view = null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void fetchPaymentMethods(boolean fetchUserData) {
        // View and interactor are used here without a null check, so this must not be called after
        // onDestroy.
        view.showLoading();
        interactor.fetchPaymentMethods(apiUrlHelper.COMPARE_POLICY_GET_PAYMENT_METHODS, new Callback<List<PaymentMethod>>() {
            @Override
            public void onSuccess(List<PaymentMethod> paymentMethods) {
                if (interactor == null)
                    return;
                // The policy id comes from local storage rather than policyDetail, because
                // policyDetail has not been loaded yet when this runs first.
                PolicyRequestParam requestParam = new PolicyRequestParam(interactor.getPolicyIdFromLocalStorage());
                interactor.fetchPaymentDetails(requestParam, apiUrlHelper.COMPARE_POLICY_GET_PAYMENT_DETAILS, new Callback<PaymentDetail>() {
                    @Override
                    public void onSuccess(PaymentDetail paymentDetail) {
                        if (view != null) {
                            // Payment methods stay selectable only when there is no payment detail
                            // or its transaction id is null, empty or the "0" placeholder. Any other
                            // transaction id locks the selection.
                            if (paymentDetail == null || (paymentDetail.getTransactionId() == null || paymentDetail.getTransactionId().isEmpty() || paymentDetail.getTransactionId().equalsIgnoreCase("0"))) {
                                // payment has not been done
                                view.setPaymentMethods(paymentMethods, true);
                            } else {
                                // payment done. can't select again
                                view.setPaymentMethods(paymentMethods, false);
                            }
                        }

                        //get user data details to check payment method
                        if (fetchUserData && view != null)
                            fetchUserDataFromServer();

                    }

                    // A failure here also skips the optional fetchUserDataFromServer call, so the
                    // user data is never loaded in that case.
                    @Override
                    public void onError(Exception error) {
                        if (view != null)
                            view.showErrorMsg(error.getMessage());
                    }
                });

            }

            @Override
            public void onError(Exception error) {
                // If the method list fails, the payment-detail request is never made.
                if (view != null)
                    view.showErrorMsg(error.getMessage());
            }
        });
    }

    @Override
    public void manageNavigationToLaterPages(int page) {
        // Moves forward without saving, unlike navigatedToPreviousPage, which saves first.
        view.navigateToSelectedPage(page);
    }

    @Override
    public void navigatedToPreviousPage(final int position) {
        // Navigation happens only after the save succeeds. On failure, savePaymentToServer has
        // already shown a snackbar and the user stays on this page.
        savePaymentToServer(view.getFormData(), new Callback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.navigateToSelectedPage(position);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void saveExitClickListener() {
        view.displaySaveExitConfirmationDialog();
    }

    @Override
    public void saveDataAndExit() {
        // Saving must finish before the email reference is requested, so the emailed reference
        // points at the stored data.
        savePaymentToServer(view.getFormData(), new Callback() {
            @Override
            public void onSuccess(Object o) {

                //display email confirmation dialog
                if (view != null)
                    view.showHideLoadingDialog(true, "Requesting code..");

                if (interactor == null)
                    return;
                // The reference request uses the locally stored policy id, which is the same id
                // the save used only if policyDetail matches local storage.
                EmailReferenceNoRequest referenceNoRequest = new EmailReferenceNoRequest(interactor.getPolicyIdFromLocalStorage());
                interactor.requestEmailReference(referenceNoRequest, apiUrlHelper.COMPARE_POLICY_EMAIL_POLICY_REFERENCE, new Callback<EmailReferenceResponse>() {
                    @Override
                    public void onSuccess(EmailReferenceResponse result) {
                        if (view != null) {
                            view.showHideLoadingDialog(false, "");
                            // The reference code and email from the server fill the confirmation
                            // dialog; its positive button leads to
                            // emailConfirmationDialogPositiveClickListener.
                            view.showEmailConfirmationDialog(result.getReferenceCode(), result.getEmail());
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (view != null) {
                            view.showHideLoadingDialog(false, "");
                            view.showSnackbar(error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void emailConfirmationDialogPositiveClickListener() {
        // Leaves the form once the user acknowledges the emailed reference.
        view.navigateHomePageWithSetResult();
    }

    @Override
    public void fetchUserDataFromServer() {
        view.showLoading();
        // The fetches run strictly in order: personal, then nominee, then document, then policy
        // detail. Each starts only after the previous one succeeds, so an error stops the rest and
        // shows its message.
        interactor.fetchPersonalDataServer(new PersonalForm1Request(interactor.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_GET_PERSONAL_DETAIL, new Callback<IPersonalInfoForm>() {
            @Override
            public void onSuccess(IPersonalInfoForm personal) {
                if (view == null || interactor == null)
                    return;
                // Each stage fills its part of the view before starting the next request, so
                // partial data can be visible when a later stage fails.
                view.setValuesInPersonalViews(personal);

                //fetch nominee data
                PolicyRequestParam policyRequestParam = new PolicyRequestParam(interactor.getPolicyIdFromLocalStorage());
                interactor.fetchNomineeDataFromServer(policyRequestParam, apiUrlHelper.COMPARE_POLICY_GET_NOMINEE_BY_ID, new Callback<INominee>() {
                    @Override
                    public void onSuccess(INominee nominee) {
                        if (view == null || interactor == null)
                            return;
                        // Nominee values are set before the document request is made.
                        view.setValuesInNomineeViews(nominee);

                        //fetch document data
                        interactor.fetchDocumentDetailFromServer(new PolicyRequestParam(interactor.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_GET_DOCUMENT_BY_ID, new Callback<IDocumentDetail>() {
                            @Override
                            public void onSuccess(IDocumentDetail detail) {
                                if (view == null || interactor == null)
                                    return;
                                // Document values are set before the policy-detail request is
                                // made.
                                view.setValuesInDocumentDetail(detail);

                                //now fetch policy details to get payment method id
                                interactor.fetchUserPolicyDetail(new PolicyRequestParam(interactor.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_GET_POLICY_DETAIL, new Callback<PolicyDetail>() {
                                    @Override
                                    public void onSuccess(PolicyDetail result) {

                                        // Stored before the view check, so later payment calls
                                        // have the policy even if the view is gone.
                                        policyDetail = result;
                                        if (view != null) {
                                            // Only a positive id preselects a method; 0 or a
                                            // negative value leaves the current selection
                                            // unchanged.
                                            if (result.getPaymentMethodId() > 0) {
                                                view.setSelectedPaymentMethod(result.getPaymentMethodId());
                                            }
                                            // The data layout is shown only after all four stages
                                            // succeed.
                                            view.showDataLayoutView();
                                        }
                                    }

                                    @Override
                                    public void onError(Exception error) {
                                        if (view != null) {
                                            // On failure the selection is set to 0 and the error
                                            // message is shown in place of the data layout.
                                            view.setSelectedPaymentMethod(0);
                                            view.showErrorMsg(error.getMessage());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Exception error) {
                                if (view != null)
                                    view.showErrorMsg(error.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(Exception error) {
                        if (view != null)
                            view.showErrorMsg(error.getMessage());
                    }
                });
            }

            @Override
            public void onError(Exception error) {
                if (view != null)
                    view.showErrorMsg(error.getMessage());
            }
        });
    }

    @Override
    public void nextClickListener() {
        // Invalid fields stop both payment paths and show the validation errors instead.
        if (view.areAllFieldsValid()) {
            // The method name is matched ignoring case against "Self Pay" and "Khalti"; any other
            // name falls through, and nothing happens.
            if (view.getFormData().getPaymentMethod().getPaymentMethodName().equalsIgnoreCase("Self Pay")) {
                // For "Self Pay", a fresh request carries only the form step and the chosen
                // method; the policy and payment fields are filled in by savePaymentToServer.
                SavePaymentRequest request = new SavePaymentRequest();
                request.setFormStep(FormSteps.REG_PAYMENT_GATEWAY);
                request.setPaymentMethod(view.getFormData().getPaymentMethod());
                // The proposal is registered only after the payment is saved; a failed save leaves
                // the proposal unregistered.
                savePaymentToServer(request, new Callback() {
                    @Override
                    public void onSuccess(Object result) {
                        //make api call
                        registerNewProposal();
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            } else if (view.getFormData().getPaymentMethod().getPaymentMethodName().equalsIgnoreCase("Khalti")) {
                //initiate khalti payment process
                initiateKhaltiPayment();
            }

        } else {
            // Runs when areAllFieldsValid returns false.
            view.showErrorAfterValidation();
        }
    }


    /* calls the API endpoint to check user payment detail before registering new proposal. In any case where proposal can be
    register without payment, user payment detail can be null*/
    @Override
    public void savePaymentToServer(final SavePaymentRequest request, final Callback callback) {

        // Needs a non-null view and a loaded policyDetail. It overwrites the request's policy id
        // with the one from policyDetail.
        view.showHideLoadingDialog(true, "Saving data..");
        request.setPolicyId(policyDetail.getPolicyId());
        final PolicyRequestParam requestParam = new PolicyRequestParam(policyDetail.getPolicyId());
        // The current payment state is fetched first, so the saved request carries the server's
        // payment id, transaction id and amount, not values from the form.
        interactor.fetchPaymentDetails(requestParam, apiUrlHelper.COMPARE_POLICY_GET_PAYMENT_DETAILS, new Callback<PaymentDetail>() {
            @Override
            public void onSuccess(PaymentDetail result) {
                if (interactor == null)
                    return;
                //if user has completed the payment, set payment id and transaction id. else both fields as 0.
                if (result != null) {
                    // The server values are copied as they are, including a transaction id of "0"
                    // for an unpaid record.
                    request.setPaymentId(result.getPaymentId());
                    request.setTransactionId(result.getTransactionId());
                    request.setPayAmount(result.getPayAmount());
                } else {
                    // Without a payment record, the "0" placeholders match the unpaid convention
                    // that the other checks in this presenter test for.
                    request.setPaymentId(0);
                    request.setTransactionId("0");
                    request.setPayAmount(0.0);
                }
                interactor.savePaymentInServer(request, apiUrlHelper.COMPANY_POLICY_SAVE_PAYMENT, new Callback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (view != null) {
                            view.showHideLoadingDialog(false, "");
                        }
                        // The callback may be null; the dialog is closed before the caller's
                        // continuation runs.
                        if (callback != null)
                            callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Exception e) {

                        if (view != null) {
                            view.showHideLoadingDialog(false, "");
                            // ". Try again" is appended to the server message, e.g. "Timeout. Try
                            // again".
                            view.showSnackbar(e.getMessage() + ". Try again");
                        }
                        // Errors are passed on after the snackbar. Callers in this presenter
                        // ignore them, so the snackbar is the only feedback.
                        if (callback != null)
                            callback.onError(e);

                    }
                });
            }

            @Override
            public void onError(Exception error) {
                if (view != null) {
                    view.showHideLoadingDialog(false, "");
                    view.showSnackbar(error.getMessage() + ". Try again");
                }
                // A failed payment-detail lookup also fails the save without calling
                // savePaymentInServer.
                if (callback != null)
                    callback.onError(error);
            }
        });
    }

    @Override
    public void registerNewProposal() {
        // Returns silently after onDestroy, which also ends the callback chains from the Khalti
        // and "Self Pay" paths.
        if (view == null || interactor == null)
            return;
        view.showHideLoadingDialog(true, "Creating Proposal");
        NetworkUtility utility = new NetworkUtility();
        // The device IP is read through the application context and sent with the policy id in the
        // registration request.
        RegisterNewProposalRequest request = new RegisterNewProposalRequest(policyDetail.getPolicyId(), utility.getIpAddressOfDevice(view.getContext().getApplicationContext()));
        interactor.registerNewProposal(request, apiUrlHelper.COMPANY_POLICY_REGISTER_NEW_PROPOSAL, new Callback() {
            @Override
            public void onSuccess(Object result) {
                // On success, the loading dialog is left open, because fetchReceiptFromServer
                // reopens it with new text at once.
                fetchReceiptFromServer();
            }

            @Override
            public void onError(Exception error) {
                if (view != null) {
                    view.showHideLoadingDialog(false, "");
                    view.showSnackbar(error.getMessage());
                }
            }
        });
    }

    @Override
    public void fetchReceiptFromServer() {
        // Returns silently if the presenter was destroyed, leaving any open loading dialog to the
        // destroyed view.
        if (view == null || interactor == null)
            return;
        view.showHideLoadingDialog(true, "Fetching Receipt..");
        // The policy id comes from policyDetail, not from local storage.
        PolicyRequestParam requestParam = new PolicyRequestParam(policyDetail.getPolicyId());
        interactor.fetchReceiptUrlFromServer(requestParam, apiUrlHelper.COMPARE_POLICY_DOWNLOAD_RECEIPT, new Callback<IReceipt>() {
            @Override
            public void onSuccess(IReceipt result) {
                if (view != null)
                    view.showHideLoadingDialog(false, "");
                // A null result or a null URL counts as no receipt; an empty URL string is still
                // passed to the download.
                if (result != null && result.getReceiptUrl() != null) {
                    //download receipt and save to phones file dir
                    if (view != null && interactor != null) {
                        // The download target path is supplied by the view, and the alert is shown
                        // right after the download call returns.
                        interactor.downloadFileFromServer(result.getReceiptUrl(), view.getDownloadPath());
                        view.showAlertAfterReceiptDownloadStart();
                    }
                } else {
                    if (view != null)
                        view.showSnackbar("Unable to find receipt");
                }
            }

            @Override
            public void onError(Exception error) {
                if (view != null) {
                    // Errors close the dialog and show the raw message without the ". Try again"
                    // suffix used when saving.
                    view.showHideLoadingDialog(false, "");
                    view.showSnackbar(error.getMessage());
                }
            }
        });
    }
}
