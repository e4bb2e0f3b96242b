/*
 * Drives the first basic-info form of the online policy flow, standing between the BasicInfoForm1
 * view and a BasicForm1Interacter that makes the server calls. On start, products are loaded. Then
 * either the genders for the first product are fetched or, when a saved return id exists, the
 * saved personal details are fetched to prefill the form. Pressing next validates the fields,
 * calculates the age unless a result is cached, asks the server whether a proposal already exists,
 * and only then saves the form as a create or an update. The callbacks handed to the interacter
 * test the view for null first, because onDestroy clears it while requests may still be pending.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.presenter;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.BasicForm1Data;
import com.vallevo.primelife.model.BasicForm1ResponseData;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CheckNewProposal;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ReferenceCodeResponse;
import com.vallevo.primelife.model.interfaces.BasicForm1Response;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter.BasicForm1Interacter;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view.BasicInfoForm1;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.Utility;

import java.util.List;

public class BasicInfoForm1PresenterImpl implements BasicInfoForm1Presenter {
    // Notified once the age calculation triggered from the next button finishes
    private Callback callback = null;
    /**
     * Set to null by onDestroy, so every asynchronous handler checks it before touching the UI.
     */
    private BasicInfoForm1 view;
    private BasicForm1Interacter interacter;
    private ApiUrlHelper apiUrlHelper;
    /**
     * Last age-calculation result. While it is non-null, nextClickListener skips recalculation;
     * clearDob resets it so that a changed date is calculated again.
     */
    private UserDob userDob;
    /**
     * Saved details from fetchUserDataFromServer; once genders load, fetchGenderProductWise
     * reselects the gender id stored here.
     */
    private BasicForm1Data basicForm1Data;

    public BasicInfoForm1PresenterImpl(BasicInfoForm1 view, BasicForm1Interacter interacter) {
        this.view = view;
        this.interacter = interacter;
        apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public void nextClickListener() {
        // Invalid fields stop the flow here, before any request is sent.
        if (this.view.areAllFieldsValid()){
            // With a cached age result, the date is not recalculated and the proposal check runs
            // at once.
            if (userDob == null){
                view.showHideLoadingDialog(true);
                // Kept in a field so that calculateAge can chain on it, once: a later calculation
                // (a date field losing focus) only shows the age.
                callback = new Callback() {
                    @Override
                    public void onSuccess(Object success) {
                        callback = null;
                        // checkNewProposal reads userDob, which calculateAge has already stored
                        // before it invokes this callback.
                        checkNewProposal();
                    }

                    @Override
                    public void onError(Exception t) {
                        callback = null;
                        // Closes the loading dialog opened above; calculateAge itself shows the
                        // error as a snackbar.
                        view.showHideLoadingDialog(false);
                    }
                };
                // Year, month, day and date type are read straight from the view's fields.
                this.calculateAge(new CalculateAgeParams(view.getYear(),view.getMonth(),view.getDate(),view.getDateType()));
            }else {
                checkNewProposal();
            }
        }
    }

    @Override
    public void checkNewProposal() {
        // Sends the product id, the AD birth date from the cached age result, the three name parts
        // and the mobile number. userDob must be non-null here, and nextClickListener guarantees
        // that before calling.
        interacter.checkNewProposal(new CheckNewProposal(view.getEnteredUserData().getProductId(), userDob.getDateInAD(),
                view.getEnteredUserData().getFirstName(), view.getEnteredUserData().getMiddleName(),
                view.getEnteredUserData().getLastName(), view.getMobileNumber()), apiUrlHelper.COMPANY_POLICY_CHECK_NEW_PROPOSAL,
                new Callback<String>() {
                    @Override
                    public void onSuccess(String success) {
                        // The server answers with a status string, compared ignoring case.
                        // "Proposal Complete" leads to the terminate dialog and "Proposal
                        // Incomplete" offers to continue; any other value lets the form be saved.
                        if (success.equalsIgnoreCase("Proposal Complete")){
                            if (view != null){
                                view.showHideLoadingDialog(false);
                                view.displayTerminateDialog();
                            }
                        }else if (success.equalsIgnoreCase("Proposal Incomplete")){
                            if (view != null){
                                view.showHideLoadingDialog(false);
                                view.displayDialogToContinue();
                            }
                        }else if (view != null) {
                            // The loading dialog is left open here; submitDataOfCurrentForm shows
                            // it again and closes it when the save finishes.
                            submitDataOfCurrentForm();
                        }
                    }

                    @Override
                    public void onError(Exception t) {
                        if (view != null){
                            view.showDialogFragmen(t.getMessage());
                            view.showHideLoadingDialog(false);
                        }
                    }
                });
    }

    @Override
    public void submitDataOfCurrentForm() {
        this.view.showHideLoadingDialog(true);
        BasicForm1Data data = this.view.getEnteredUserData();
        String formSubmitUrl;
        // A return id that is empty or "0" means there is no saved policy, so the create URL is
        // used with an empty policy id. Any other id, for example "57", selects the update URL and
        // is sent as the policy id.
        if (interacter.getSavedReturnId().isEmpty() || interacter.getSavedReturnId().equalsIgnoreCase("0")) {
            formSubmitUrl = apiUrlHelper.getURl(NavigationId.comparePolicyBasicFormData);
            data.setPolicyId("");
        }else {
            formSubmitUrl = apiUrlHelper.getURl(NavigationId.comparePolicyUpdateBasicFormData);
            data.setPolicyId(interacter.getSavedReturnId());
        }
        interacter.saveUserData(data, formSubmitUrl, new Callback<BasicForm1Response<BasicForm1ResponseData>>() {
            @Override
            public void onSuccess(BasicForm1Response<BasicForm1ResponseData> success) {
                if (view != null){
                    // Navigation is requested first; then the dialog closes and the server's db
                    // message is shown.
                    view.requestParentFragmentForNextPageNavigation();
                    view.showHideLoadingDialog(false);
                    view.showSnackbar(success.getDbMessage());
                }
            }

            @Override
            public void onError(Exception t) {
                if (view != null){
                    view.showDialogFragmen(t.getMessage());
                    view.showHideLoadingDialog(false);
                }
            }
        });
    }

    @Override
    public void fetchComparePolicyProducts(int isCash, int ageOfLifeAssured) {
        // The view leaves this loading state through showDataLayoutView on success or showErrorMsg
        // on failure.
        this.view.showLoading();
        interacter.fetchOnlineCompareProducts(new ProductRequestParams(isCash, ageOfLifeAssured), apiUrlHelper.getURl(NavigationId.comparePolicyProducts), new Callback<List<IOnlineComparePolicyProduct>>() {
            @Override
            public void onSuccess(List<IOnlineComparePolicyProduct> success) {
                if (view != null) {
                    view.setValuesInProductList(success);
                    // Same empty-or-"0" test as in submitDataOfCurrentForm. A new form gets the
                    // genders of the first listed product; a saved one has its details fetched,
                    // and those details select the saved plan.
                    if (interacter.getSavedReturnId().isEmpty() || interacter.getSavedReturnId().equalsIgnoreCase("0"))
                        fetchGenderProductWise(success.get(0).getId());
                    else
                        fetchUserDataFromServer();
                    // Runs right after the follow-up request starts, so the layout can appear
                    // before genders or saved details arrive.
                    view.showDataLayoutView();
                }
            }

            @Override
            public void onError(Exception t) {
                if (view != null) {
                    view.showErrorMsg(t.getMessage());
                }
            }
        });
    }

    @Override
    public void fetchGenderProductWise(int productId) {
        this.view.showLoading();
        interacter.fetchGendersProductWise(new GenderRequestParam(productId), apiUrlHelper.getURl(NavigationId.comparePolicyGender), new Callback<List<IGender>>() {
            @Override
            public void onSuccess(List<IGender> success) {
                if (view != null) {
                    view.setValuesInGenderView(success);
                    // When saved details were fetched earlier, their gender is selected once the
                    // options exist.
                    if (basicForm1Data != null) {
                        view.selectGender(basicForm1Data.getGenderId());
                    }
                    view.showDataLayoutView();
                }
            }

            @Override
            public void onError(Exception t) {
                if (view != null) {
                    view.showErrorMsg(t.getMessage());
                }
            }
        });
    }

    @Override
    public void calculateAge(CalculateAgeParams params) {
        // Used both by the next-button flow and for plain age display. In either case the result
        // is cached in userDob and the age is shown.
        interacter.calculateAge(params, apiUrlHelper.getURl(NavigationId.comparePolicyCalculateAge), new Callback<UserDob>() {
            @Override
            public void onSuccess(UserDob success) {
                if (view != null) {
                    userDob = success;
                    view.showUserAge(success.getAge());
                    // Non-null only while a next-button flow is pending, so this carries that flow
                    // on into the proposal check.
                    if (callback != null) {
                        callback.onSuccess(success);
                    }
                }
            }

            @Override
            public void onError(Exception t) {
                if (view != null) {
                    // The pending flow's error handler runs before the snackbar so that its
                    // loading dialog gets closed.
                    if (callback != null){
                        callback.onError(t);
                    }
                    view.showSnackbar(t.getMessage());
                }
            }
        });
    }

    @Override
    public UserDob getUserDobData() {
        return userDob;
    }

    @Override
    public void fetchUserDataFromServer() {
        // Only an empty saved id skips the request.
        if (!interacter.getSavedReturnId().isEmpty()) {
            interacter.fetchFormDataFromServer(new PolicyRequestParam(interacter.getSavedReturnId()),
                    apiUrlHelper.COMPARE_POLICY_GET_PERSONAL_DETAIL, new Callback<BasicForm1Data>() {
                        @Override
                        public void onSuccess(BasicForm1Data success) {
                            if (view != null) {
                                // Stored so that fetchGenderProductWise can select this gender id
                                // when the genders arrive.
                                basicForm1Data = success;
                                if (basicForm1Data != null) {
                                    view.selectPlan(basicForm1Data.getProductId());
                                    view.setFirstName(basicForm1Data.getFirstName());
                                    view.setMiddleName(basicForm1Data.getMiddleName());
                                    view.setLastName(basicForm1Data.getLastName());

                                    view.setDobType(basicForm1Data.getDateType());
                                    // Uses the stored date that matches the date type: BS when the
                                    // type is "bs" in any case, otherwise AD. The split array
                                    // supplies year, month and day at indexes 0, 1 and 2.
                                    String[] date = DateUtility.getSplitDate(basicForm1Data.getDateType().equalsIgnoreCase("bs") ?
                                            basicForm1Data.getDateOfBirthBS() : basicForm1Data.getDateOfBirthAD());
                                    view.setYear(date[0]);
                                    view.setMonth(date[1]);
                                    view.setDay(date[2]);
                                    view.setMobile(basicForm1Data.getMobile());
                                    view.setCurrentCity(basicForm1Data.getCurrentAddress());
                                }
                            }
                        }

                        @Override
                        public void onError(Exception t) {
                            if (view != null) {
                                view.showErrorMsg(t.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    public void startNewClicked() {
        // Clears the form and the locally stored policy data before reloading products with 0 and
        // 0, the same call initiateDataFetching makes.
        view.clearFormData();
        interacter.clearPolicyDataFromLocalStorage();
        fetchComparePolicyProducts(0, 0);
        view.dismissContinueDialog();
    }

    @Override
    public void continueFormClicked() {
        // Continuing only opens the reference-code dialog; no request is made here.
        view.displayDialogToGetReferenceCode();
    }

    @Override
    public void cancelClicked() {
        view.navigateHomePage();
    }

    @Override
    public void fetchFormStep(String refCode) {
        view.showHideLoadingDialog(true, "Fetching data..");
        interacter.fetchUserPolicyIdAndFormStep(refCode, apiUrlHelper.COMPARE_POLICY_CHECK_REFERENCE_CODE, new Callback<ReferenceCodeResponse>() {
            @Override
            public void onSuccess(ReferenceCodeResponse success) {
                if (view == null) {
                    return;
                }
                view.showHideLoadingDialog(false);
                // A valid code navigates to the form step the server returned and closes the
                // continue dialog. An invalid code keeps the dialog open and shows a snackbar on
                // it.
                if (success.isReferenceNumValid()) {
                    view.navigateToRegistrationForm(success.getFormStep());
                    view.dismissContinueDialog();
                } else {
                    Utility.showSnackBar(view.getReferenceDialog(), "Code not found. Enter correct value and try again");
                }
            }

            @Override
            public void onError(Exception t) {
                if (view != null) {
                    view.showHideLoadingDialog(false);
                    Utility.showSnackBar(view.getReferenceDialog(), t.getMessage());
                }
            }
        });
    }

    @Override
    public void initiateDataFetching() {
        // Entry point for the first load: products are requested with both values set to 0.
        this.fetchComparePolicyProducts(0, 0);
    }

    @Override
    public void clearDob() {
        // Forces nextClickListener to recalculate the age on its next run.
        userDob = null;
    }

    @Override
    public void onDestroy() {
        // Pending callbacks then skip UI work. The interacter is dropped too, so methods that use
        // it must not be called after this.
        this.view = null;
        this.interacter = null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
