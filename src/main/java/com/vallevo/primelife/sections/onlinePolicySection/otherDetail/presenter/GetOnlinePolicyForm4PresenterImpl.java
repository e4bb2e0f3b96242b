/*
 * Presenter for the document-details form step. It loads the saved document record and the
 * document types, checks the entered issue date against the applicant's age, saves the form, and
 * then moves to another page or requests an email reference code. previousData is shared between
 * methods: fetchUserDataFromServer sets it, and submitDataToServer reads it to reuse the
 * documentId and to drop file strings that have not changed. Most server callbacks return early
 * when view is null, which is the state after onDestroy.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.FutureDateException;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.EmailReferenceNoRequest;
import com.vallevo.primelife.model.EmailReferenceResponse;
import com.vallevo.primelife.model.PersonalForm1Request;
import com.vallevo.primelife.model.PolicyRegistrationForm4;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.interfaces.IDocumentType;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.GetOnlinePolicyForm4Interactor;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyForm4View;
import com.vallevo.primelife.utility.DateUtility;

import java.util.List;

public class GetOnlinePolicyForm4PresenterImpl implements GetOnlinePolicyForm4Presenter {
    private GetOnlinePolicyForm4View view;
    private GetOnlinePolicyForm4Interactor interactor;
    private ApiUrlHelper apiUrlHelper;
    /**
     * The record from the last successful fetch, which may itself be null. Until it is set, each
     * save sends documentId 0.
     */
    private PolicyRegistrationForm4 previousData;

    public GetOnlinePolicyForm4PresenterImpl(GetOnlinePolicyForm4View view, GetOnlinePolicyForm4Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
        apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public void submitDataToServer(PolicyRegistrationForm4 policyRegistrationForm4, Callback callback) {

        view.showHideLoadingDialog(true, "Saving data..");
        // The policy id is read again from local storage on every save, so any value the form set
        // is overwritten.
        policyRegistrationForm4.setPolicyId(interactor.getPolicyIdFromLocalStorage());


        if (previousData != null) {
            policyRegistrationForm4.setDocumentId(previousData.getDocumentId());
        } else {
            policyRegistrationForm4.setDocumentId(0);
        }

        // Files that did not change since the last fetch are not sent again
        if (previousData != null) {
            // The comparison ignores case. If the previous value is null, equalsIgnoreCase returns
            // false and the file string is kept.
            if (policyRegistrationForm4.getPersonImage() != null &&
                    policyRegistrationForm4.getPersonImage().equalsIgnoreCase(previousData.getPersonImage())) {
                policyRegistrationForm4.setPersonImage(null);
            }
            if (policyRegistrationForm4.getDocumentFile() != null &&
                    policyRegistrationForm4.getDocumentFile().equalsIgnoreCase(previousData.getDocumentFile())) {
                policyRegistrationForm4.setDocumentFile(null);
            }
        }

        // On success this hides the dialog and forwards to the caller's callback. On failure it
        // shows a snackbar and never calls the caller's onError, so callers only ever hear about
        // success.
        interactor.saveDocumentInServer(policyRegistrationForm4, apiUrlHelper.COMPARE_POLICY_SAVE_DOCUMENT_DETAIL, new Callback() {
            @Override
            public void onSuccess(Object o) {
                if (view == null) return;
                view.showHideLoadingDialog(false, "");
                if (callback != null) {
                    callback.onSuccess(o);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showHideLoadingDialog(false, "");
                view.showSnackbar(e.getMessage());
            }
        });

    }

    @Override
    public void fetchDocumentTypes() {
        view.showHideLoadingDialog(true, "Loading data");
        // Called on its own and also from both outcomes of fetchUserDataFromServer, so the type
        // list loads whether or not the saved data arrives.
        interactor.fetchDocumentTypes(apiUrlHelper.COMPARE_POLICY_GET_DOCUMENT_TYPES, new Callback<List<IDocumentType>>() {
            @Override
            public void onSuccess(List<IDocumentType> iDocumentType) {
                if (view == null) return;
                view.setValuesInDocumentTypes(iDocumentType);
                view.showHideLoadingDialog(false, "");
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showHideLoadingDialog(false, "");
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void emailConfirmationDialogPositiveClickListener() {
        view.navigateHomePageWithSetResult();
    }

    @Override
    public void saveExitClickListener() {
        view.displaySaveExitConfirmationDialog();
    }


    @Override
    public void saveDataAndExit() {
        // The exit flow is save, then request a reference code, then show it with the email in a
        // dialog. The dialog's positive button leads to
        // emailConfirmationDialogPositiveClickListener.
        submitDataToServer(view.getFormData(), new Callback() {

            @Override
            public void onSuccess(Object o) {

                // The loading dialog is shown again here because the success path of
                // submitDataToServer has already hidden it.
                view.showHideLoadingDialog(true, "Requesting code..");
                interactor.requestEmailReference(new EmailReferenceNoRequest(interactor.getPolicyIdFromLocalStorage()),
                        apiUrlHelper.COMPARE_POLICY_EMAIL_POLICY_REFERENCE, new Callback<EmailReferenceResponse>() {
                            @Override
                            public void onSuccess(EmailReferenceResponse emailReferenceResponse) {
                                if (view == null) return;
                                view.showHideLoadingDialog(false, "");
                                view.showEmailConfirmationDialog(emailReferenceResponse.getReferenceCode(), emailReferenceResponse.getEmail());
                            }

                            @Override
                            public void onError(Exception e) {
                                if (view == null) return;
                                view.showHideLoadingDialog(false, "");
                                view.showSnackbar(e.getMessage());
                            }
                        });
            }

            // Left empty because submitDataToServer reports errors itself and never calls this.
            @Override
            public void onError(Exception e) {
            }
        });
    }


    @Override
    public void fetchUserDataFromServer() {
        view.showHideLoadingDialog(true, "Loading data..");

        interactor.fetchUserDocumentsData(new PolicyRequestParam(interactor.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_GET_DOCUMENT_BY_ID, new Callback<PolicyRegistrationForm4>() {
            @Override
            public void onSuccess(PolicyRegistrationForm4 policyRegistrationForm) {
                if (view == null) return;
                view.showHideLoadingDialog(false, "");
                fetchDocumentTypes();
                // This is assigned even when the response is null, which clears any earlier
                // record, so the next save uses documentId 0.
                previousData = policyRegistrationForm;
                if (policyRegistrationForm != null) {
                    view.setValuesInViews(policyRegistrationForm);
                    if (policyRegistrationForm.getIssuedDate() != null && !policyRegistrationForm.getIssuedDate().isEmpty()) {
                        // The date fields are filled only when the split yields exactly three
                        // parts, used in year, month, day order. Any other result leaves them as
                        // setValuesInViews put them.
                        String[] splitDate = DateUtility.getSplitDate(policyRegistrationForm.getIssuedDate());
                        if (splitDate.length == 3) {
                            view.setIssueDateYear(splitDate[0]);
                            view.setIssueDateMonth(splitDate[1]);
                            view.setIssueDateDay(splitDate[2]);
                        }
                        view.showHideLoadingDialog(false, "");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showHideLoadingDialog(false, "");
                fetchDocumentTypes();
                view.showSnackbar(e.getMessage() + "Unable to fetch saved data");
            }
        });
    }

    @Override
    public void nextClickListener() {
        // -1 tells manageNavigationToLaterPages to go to the next page rather than a specific one.
        manageNavigationToLaterPages(-1);
    }


    @Override
    public void manageNavigationToLaterPages(int position) {
        // The steps run in a strict chain: local field validation, then a fetch of the personal
        // details for the applicant's age, then an age calculation from the entered issue date,
        // then a comparison of the two, and only then a save and navigation. If any step fails,
        // the chain stops on the current page.
        if (view.areAllFieldsValid()) {
            view.showHideLoadingDialog(true, "Validating Date");
            interactor.getPersonalDataServer(new PersonalForm1Request(interactor.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_GET_PERSONAL_DETAIL, new Callback<IPersonalInfoForm>() {
                @Override
                public void onSuccess(IPersonalInfoForm iPersonalInfoForm) {
                    if (view == null) return;
                    // The issue date typed into the view, with its date type, is sent to the
                    // server's age calculation, so the date is judged by the server.
                    interactor.calculateAge(new CalculateAgeParams(view.getYear(), view.getMonth(), view.getDate(), view.getDateType()), apiUrlHelper.COMPARE_POLICY_CALCULATE_AGE, new Callback<UserDob>() {
                        @Override
                        public void onSuccess(UserDob dob) {
                            if (view == null) return;
                            view.showHideLoadingDialog(false, "");
                            // Example: an applicant aged 30 with an issue date that yields age 35
                            // fails, because the document would predate birth. The field error is
                            // set, the loading dialog is already hidden, and nothing is saved.
                            if (isIssueDateValid(iPersonalInfoForm.getAge(), dob.getAge())) {
                                submitDataToServer(view.getFormData(), new Callback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // Navigation happens only after the save succeeds.
                                        if (position == -1) {
                                            view.navigateNextPage();
                                        } else
                                            view.navigateToSelectedPage(position);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        view.showSnackbar(e.getMessage());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (view == null) return;
                            view.showHideLoadingDialog(false, "");
                            // A future issue date is shown on the field itself; other errors get a
                            // general message.
                            if (e instanceof FutureDateException) {
                                view.setErrorInIssueDate("This field cannot be greater than current date");
                            } else {
                                view.showErrorMsg(e.getMessage());
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    if (view == null) return;
                    view.showHideLoadingDialog(false, "");
                    view.showSnackbar("");
                    view.showSnackbar("Unable to validate issue date.Please try again.");
                }
            });


        } else {
            view.showErrorAfterValidation();
            view.showSnackbar("Please fill up all the required fields");
        }
    }

    @Override
    public void navigatedToPreviousPage(int position) {
        // Failed validation only calls stopNavigationToNextPage. The form is still saved and the
        // view still moves to the given position.
        if (!view.areAllFieldsValid()) {
            view.stopNavigationToNextPage();
        }
        submitDataToServer(view.getFormData(), new Callback() {
            @Override
            public void onSuccess(Object o) {
                view.navigateToSelectedPage(position);
            }

            @Override
            public void onError(Exception e) {
                view.showSnackbar(e.getMessage());
            }
        });
    }

    @Override
    public boolean isIssueDateValid(int currentAge, int validDobAge) {
        // The ages are equal in the valid case, so an issue date in the birth year passes. As a
        // side effect, only the failing case sets the field error.
        if (currentAge < validDobAge) {
            view.setErrorInIssueDate("This field cannot be less than date of birth");
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onDestroy() {
        // Once view is null, callbacks that check for it do nothing. The presenter must not be
        // used after this call.
        view = null;
        interactor = null;
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

}
