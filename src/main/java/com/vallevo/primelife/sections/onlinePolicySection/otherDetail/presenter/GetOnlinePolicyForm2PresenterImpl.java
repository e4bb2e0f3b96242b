/*
 * Drives the previous-insurance step of an online policy form, between a view and an interacter
 * that performs the network calls. Moving forward validates the fields, then runs a two-call
 * check: it initialises a core API session and uses its session id to ask whether the policy
 * already has a previous insurance. The result is cached in a field, so later navigation reuses it
 * without another check. Saving stamps the form with the policy id from local storage and with the
 * previous insurance id from data loaded earlier by fetchUserDataFromServer. onDestroy clears the
 * view and the interacter, and some asynchronous callbacks check the view for null before touching
 * the UI.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.CheckPreviousInsuranceRequest;
import com.vallevo.primelife.model.CheckPreviousResponse;
import com.vallevo.primelife.model.CoreApiResponse;
import com.vallevo.primelife.model.EmailReferenceNoRequest;
import com.vallevo.primelife.model.EmailReferenceResponse;
import com.vallevo.primelife.model.PolicyRegistrationForm2;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.GetOnlinePolicyForm2PolicyInteracter;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyForm2View;

public class GetOnlinePolicyForm2PresenterImpl implements GetOnlinePolicyForm2Presenter {

    private GetOnlinePolicyForm2View view;
    private GetOnlinePolicyForm2PolicyInteracter interacter;
    private ApiUrlHelper apiUrlHelper;
    /**
     * Result of the previous-insurance check. It stays null until a check succeeds, so a failed
     * check is retried on the next navigation attempt, while a successful one is reused for the
     * rest of this presenter's life.
     */
    private CheckPreviousResponse checkPreviousResponse = null;
    /**
     * Data loaded by fetchUserDataFromServer, kept only to supply its previous insurance id on
     * save. It stays null if the fetch was not run, failed or returned null.
     */
    private PolicyRegistrationForm2 previousData = null;

    public GetOnlinePolicyForm2PresenterImpl(GetOnlinePolicyForm2View view,
                                             GetOnlinePolicyForm2PolicyInteracter interacter) {
        this.view = view;
        this.interacter = interacter;
        apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public void submitDataToServer(PolicyRegistrationForm2 form, Callback callback) {
        // The loading dialog is hidden in both branches. On error only a snackbar is shown and the
        // caller's callback is not invoked, so the caller's onError bodies never run from this
        // method.
        view.showHideLoadingDialog(true, "Saving Data..");
        form.setPolicyId(interacter.getPolicyIdFromLocalStorage());
        // With no loaded data, 0 is sent as the previous insurance id.
        if (previousData != null) {
            form.setPreviousInsuranceId(previousData.getPreviousInsuranceId());
        } else {
            form.setPreviousInsuranceId(0);
        }
        interacter.savePreviousInsurance(form, apiUrlHelper.COMPARE_POLICY_SAVE_PREVIOUS_INSURANCE, new Callback() {
            @Override
            public void onSuccess(Object o) {
                view.showHideLoadingDialog(false, "");
                callback.onSuccess(o);
            }

            @Override
            public void onError(Exception e) {
                view.showHideLoadingDialog(false, "");
                view.showSnackbar(e.getMessage());
            }
        });
    }

    @Override
    public void nextClickListener() {
        // -1 marks plain next-page navigation, as opposed to a jump to a specific page position.
        manageNavigationToLaterPages(-1);
    }

    @Override
    public void manageNavigationToLaterPages(int position) {
        if (view.areAllFieldsValid()) {

            // The first attempt goes to the server, and later attempts take the cached branches
            // below.
            if (checkPreviousResponse == null) {
                startNecessaryApiCall(new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        checkPreviousResponse = (CheckPreviousResponse) o;
                        if (!checkPreviousResponse.isPreviousInsuranceExist()) {

                            // The user ticked that the person has insurance, but the server
                            // reports none. The checkbox is cleared and the form is saved with
                            // hasPersonInsurance false. A proceed-forward dialog is then shown
                            // instead of navigating directly, and its positive button leads to
                            // proceedForwardPositiveClicked.
                            if (view.hasInsuranceChecked()) {
                                view.setHasInsuranceChecked(false);
                                PolicyRegistrationForm2 form = view.getFormData();
                                form.setHasPersonInsurance(false);
                                submitDataToServer(form, new Callback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        if (position == -1) {
                                            view.showDialogProceedForward();
                                        } else {
                                            view.showDialogProceedForwardAndNavigate(position);
                                        }
                                    }

                                    @Override
                                    public void onError(Exception e) {

                                    }
                                });

                            } else {
                                submitDataToServer(view.getFormData(), new Callback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        if (position == -1) {
                                            view.navigateNextPage();
                                        } else {
                                            view.navigateToSelectedPage(position);
                                        }
                                    }

                                    @Override
                                    public void onError(Exception e) {

                                    }
                                });
                            }
                        } else {
                            view.showCannotProceedDialog();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The view may already be cleared by onDestroy when this asynchronous
                        // error arrives.
                        if (view != null) {
                            view.showSnackbar(e.getMessage());
                        }
                    }
                });
            } else if (checkPreviousResponse.isPreviousInsuranceExist()) {
                view.showCannotProceedDialog();
            } else {
                // The cached check allowed progress. The insurance checkbox is cleared before the
                // form data is read and saved, and no proceed dialog is shown on this path.
                view.setHasInsuranceChecked(false);
                submitDataToServer(view.getFormData(), new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (position == -1) {
                            view.navigateNextPage();
                        } else {
                            view.navigateToSelectedPage(position);
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        view.showSnackbar(e.getMessage());
                    }
                });
            }
        } else {
            view.showSnackbar("Please select the values");
        }
    }


    @Override
    public void navigatedToPreviousPage(int position) {

        // Invalid fields only block forward navigation. The form is still saved and the backward
        // move still happens.
        if (!view.areAllFieldsValid()) {
            view.stopNavigationToNextPage();
        }
        submitDataToServer(view.getFormData(), new Callback() {
            @Override
            public void onSuccess(Object o) {

                // The form is read again after the save. A ticked person-insurance flag blocks
                // forward navigation but still allows the move to the chosen page.
                if (view.getFormData().isHasPersonInsurance()) {
                    view.stopNavigationToNextPage();
                }
                view.navigateToSelectedPage(position);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void saveExitClickListener() {
        // Only asks for confirmation, and saveDataAndExit performs the save.
        view.displaySaveExitConfirmationDialog();
    }

    @Override
    public void saveDataAndExit() {
        // The email reference is requested only after the save succeeds. The second loading dialog
        // is opened after submitDataToServer has hidden its own.
        submitDataToServer(view.getFormData(), new Callback() {
            @Override
            public void onSuccess(Object o) {
                view.showHideLoadingDialog(true, "Requesting Code");
                interacter.requestEmailReference(new EmailReferenceNoRequest(interacter.getPolicyIdFromLocalStorage()),
                        apiUrlHelper.COMPARE_POLICY_EMAIL_POLICY_REFERENCE, new Callback<EmailReferenceResponse>() {
                            @Override
                            public void onSuccess(EmailReferenceResponse response) {
                                view.showHideLoadingDialog(false, "");
                                view.showEmailConfirmationDialog(response.getReferenceCode(), response.getEmail());
                            }

                            @Override
                            public void onError(Exception e) {
                                view.showHideLoadingDialog(false, "");
                                view.showSnackbar(e.getMessage());
                            }
                        });
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void startNecessaryApiCall(Callback callback) {
        // The check needs two calls in sequence: the core API returns a session id, and that id
        // goes into the previous-insurance request together with the policy id.
        view.showHideLoadingDialog(true, "Checking..");
        interacter.initializeCoreApi(new PolicyRequestParam(interacter.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_GET_INITIALIZE_CORE_API, new Callback<CoreApiResponse>() {
            @Override
            public void onSuccess(CoreApiResponse response) {
                // Stops silently when the view is gone, and in that case the caller's callback is
                // never called.
                if (view == null) {
                    return;
                }
                interacter.checkPreviousInsurance(new CheckPreviousInsuranceRequest(interacter.getPolicyIdFromLocalStorage(), response.getSessionId()),
                        apiUrlHelper.COMPARE_POLICY_CHECK_PREVIOUS_INSURANCE, new Callback<CheckPreviousResponse>() {
                            @Override
                            public void onSuccess(CheckPreviousResponse response) {
                                if (view == null) {
                                    return;
                                }
                                view.showHideLoadingDialog(false, "");
                                callback.onSuccess(response);
                            }

                            @Override
                            public void onError(Exception e) {
                                if (view != null) {
                                    view.showHideLoadingDialog(false, "");
                                }
                                // The error is passed to the caller even when the view is gone,
                                // unlike the success path.
                                callback.onError(e);
                            }
                        });
            }

            @Override
            public void onError(Exception e) {
                // This outer error path hides the dialog without checking the view for null.
                view.showHideLoadingDialog(false, "");
                callback.onError(e);
            }
        });

    }

    @Override
    public void fetchUserDataFromServer() {
        view.showHideLoadingDialog(true, "Loading Data..");
        interacter.getPreviousInsuranceByPolicyId(new PolicyRequestParam(interacter.getPolicyIdFromLocalStorage()),
                apiUrlHelper.COMPARE_POLICY_GET_PREVIOUS_INSURANCE_DATA, new Callback<PolicyRegistrationForm2>() {
                    @Override
                    public void onSuccess(PolicyRegistrationForm2 form) {
                        view.showHideLoadingDialog(false, "");

                        // A null form means nothing is stored yet. previousData then stays null,
                        // and saves send previous insurance id 0.
                        if (form != null) {
                            previousData = form;
                            view.setValuesInViews(form);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        view.showHideLoadingDialog(false, "");
                        view.showSnackbar(e.getMessage());
                    }
                });
    }

    @Override
    public void proceedForwardPositiveClicked() {
        view.navigateNextPage();
    }

    @Override
    public void onDestroy() {
        // After this, callbacks that test view for null skip their UI work. The other callbacks
        // dereference the view directly.
        interacter = null;
        view = null;
    }

    @Override
    public void emailConfirmationDialogPositiveClickListener() {
        view.navigateHomePageWithSetResult();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
