/*
 * Presents the first personal-details form of the online policy flow, passing view actions to the
 * interacter and results back to the view. Loading is one callback chain. fetchUserDataFromServer
 * stores the saved form, then salutations, genders, nationality, marital status, states,
 * districts, local units and annual income load in turn, each started from the previous success.
 * The stored form is shared state that every lookup reads for request values or preselection.
 * Forward, backward and save-and-exit actions each submit the form first and act only on success,
 * and onDestroy clears the view so that late callbacks which check it stop early.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.EmailReferenceNoRequest;
import com.vallevo.primelife.model.EmailReferenceResponse;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.LocalUnitRequest;
import com.vallevo.primelife.model.PersonalForm1Request;
import com.vallevo.primelife.model.PersonalInfo;
import com.vallevo.primelife.model.SalutationRequest;
import com.vallevo.primelife.model.interfaces.IAnnualIncome;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.IMaritalStatus;
import com.vallevo.primelife.model.interfaces.INationality;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.ISalutation;
import com.vallevo.primelife.model.interfaces.IState;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.GetOnlinePolicyForm1PolicyInteracter;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyForm1View;

import java.util.List;

public class GetOnlinePolicyForm1PresenterImpl implements GetOnlinePolicyForm1Presenter {
    private GetOnlinePolicyForm1View view;
    private GetOnlinePolicyForm1PolicyInteracter interacter;
    /**
     * Supplies the endpoint constants passed to the interacter calls; it is created in the
     * constructor rather than passed in.
     */
    private ApiUrlHelper apiUrlHelper;
    /**
     * Saved form returned by fetchUserDataFromServer. It stays null until that call succeeds, and
     * every fetch method reads it, so it must be set before any lookup runs.
     */
    private IPersonalInfoForm personalInfoForm;

    public GetOnlinePolicyForm1PresenterImpl(GetOnlinePolicyForm1View view, GetOnlinePolicyForm1PolicyInteracter interacter) {
        this.view = view;
        this.interacter = interacter;
        this.apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Clearing the view lets each callback below that checks view == null return without
        // touching a destroyed screen.
        interacter = null;
        view = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void submitDataToServer(PersonalInfo personalInfo, final Callback callback) {
        // The wrapping callback below hides this dialog in both outcomes.
        view.showHideLoadingDialog(true,"Saving Data");
        // The policy id from local storage overwrites whatever the caller set, so every submit
        // targets the stored policy.
        personalInfo.setPolicyId(interacter.getPolicyIdFromLocalStorage());
        interacter.savePersonalDataInServer(personalInfo, apiUrlHelper.COMPARE_POLICY_UPDATE_PERSON, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                if(view == null) return;
                view.showHideLoadingDialog(false,"");
                // Only success is forwarded. Failures are reported here with a snackbar and the
                // caller's onError is never invoked, which is why the callers in this class leave
                // it empty.
                callback.onSuccess(obj);

            }

            @Override
            public void onError(Exception e) {
                if(view == null) return;
                view.showHideLoadingDialog(false,"");
                view.showSnackbar(e.getMessage());
            }
        });
    }

    @Override
    public void fetchStateFromServer() {
        interacter.fetchState(apiUrlHelper.COMPARE_POLICY_STATE, new Callback<List<IState>>() {
            @Override
            public void onSuccess(List<IState> states) {
                if(view == null) return;
                view.setValueInStateAdapter(states);
                int stateId;
                // A state code of 0 counts as unset. For example, stateCode 0 with default 7
                // selects 7 and loads districts for 7, while stateCode 4 selects 4.
                if(personalInfoForm.getStateCode() == 0){
                    stateId = personalInfoForm.getStateCodeDefault();
                }else{
                    stateId = personalInfoForm.getStateCode();
                }
                // This is the first place the loading chain hides its dialog.
                view.selectState(stateId);
                view.showHideLoadingDialog(false,"");
                // Continues the chain by loading districts for the same id that was just selected.
                fetchDistrict(stateId);
            }

            @Override
            public void onError(Exception e) {
                if(view == null) return;
                view.showHideLoadingDialog(false,"");
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchDistrict(final int stateId) {
        view.showHideLoadingDialog(true,"Loading Data..");
        interacter.fetchDistrict(new DistrictRequestParam(stateId), apiUrlHelper.COMPARE_POLICY_DISTRICT, new Callback<List<IDistrict>>() {
            @Override
            public void onSuccess(List<IDistrict> districts) {
                if(view == null) return;
                view.setValueInDistrictAdapter(districts);

                // The saved district is restored only for the saved or default state. For example,
                // with saved state 3 and district 12, fetchDistrict(3) selects 12, while
                // fetchDistrict(5) loads units for districts.get(0). An empty list starts no
                // local-unit load, so annual income is not fetched either.
                if(stateId == personalInfoForm.getStateCode() || stateId == personalInfoForm.getStateCodeDefault()){
                    view.selectDistrict(personalInfoForm.getDistrictCode());
                    fetchLocalUnits(personalInfoForm.getDistrictCode());
                }else{
                    if(districts.size()>0){
                        fetchLocalUnits(districts.get(0).getCode());
                    }
                }
                view.showHideLoadingDialog(false,"");
            }

            @Override
            public void onError(Exception e) {
                if(view == null) return;
                view.showSnackbar(e.getMessage());
                view.showHideLoadingDialog(false,"");
            }
        });
    }

    @Override
    public void fetchLocalUnits(final int districtCode) {
        view.showHideLoadingDialog(true,"Loading Data..");
        interacter.fetchLocalUnits(new LocalUnitRequest(districtCode), apiUrlHelper.COMPARE_POLICY_LOCAL_UNITS, new Callback<List<ILocalUnit>>() {
            @Override
            public void onSuccess(List<ILocalUnit> localUnits) {
                if(view == null) return;
                view.setValuesInLocalUnitAdapter(localUnits);
                // The saved local unit is preselected only when these units belong to the saved
                // district.
                if(districtCode == personalInfoForm.getDistrictCode()){
                    view.selectLocalUnit(personalInfoForm.getLocalUnitCode());
                }
                // Annual income is reloaded after every successful local-unit load, whichever
                // district it was for.
                fetchAnnualIncome();
                view.showHideLoadingDialog(false,"");
            }

            @Override
            public void onError(Exception e) {
                if(view == null) return;
                view.showSnackbar(e.getMessage());
                view.showHideLoadingDialog(false,"");
            }
        });

    }

    @Override
    public void fetchSalutations() {
        // Salutations are requested for the saved gender id, so personalInfoForm must already be
        // loaded.
        interacter.fetchSalutations(new SalutationRequest(personalInfoForm.getGenderId()), apiUrlHelper.COMPARE_POLICY_SALUTATION, new Callback<List<ISalutation>>() {
            @Override
            public void onSuccess(List<ISalutation> salutations) {
                if(view == null) return;
                view.setValueInSalutationAdapter(salutations);
                view.selectSalutation(personalInfoForm.getSalutationId());
                // Each success here starts the next lookup: gender, then nationality, marital
                // status and states. An error shows a message and ends the chain.
                fetchGender();
            }

            @Override
            public void onError(Exception e) {
                if(view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchGender() {
        // The request is keyed by the saved form's product id.
        interacter.fetchGender(new GenderRequestParam(personalInfoForm.getProductId()), apiUrlHelper.COMPARE_POLICY_GENDER, new Callback<List<IGender>>() {
            @Override
            public void onSuccess(List<IGender> genders) {
                if(view == null) return;
                view.setValuesInGenderAdapter(genders);
                view.selectGender(personalInfoForm.getGenderId());
                fetchNationality();
            }

            @Override
            public void onError(Exception e) {
                if(view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchNationality() {
        // Unlike the other lookups, no endpoint is passed in here.
        interacter.fetchNationality(new Callback<List<INationality>>() {
            @Override
            public void onSuccess(List<INationality> nationalities) {
                if(view == null) return;
                view.setValuesInNationality(nationalities);
                view.selectNationality(personalInfoForm.getNationality());
                fetchMaritalStatus();
            }

            @Override
            public void onError(Exception e) {
                if(view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchAnnualIncome() {
        // This is the last lookup in the chain, so it starts no further call. On error, a fixed
        // message is shown instead of the exception text.
        view.showHideLoadingDialog(true,"Loading data");
        interacter.fetchAnnualIncome(apiUrlHelper.COMPARE_POLICY_ANNUAL_INCOME, new Callback<List<IAnnualIncome>>() {
            @Override
            public void onSuccess(List<IAnnualIncome> annualIncomes) {
                if(view == null) return;
                view.setValuesInAnnualIncome(annualIncomes);
                view.selectAnnualIncome(personalInfoForm.getAnnualIncomeId());
                view.showHideLoadingDialog(false,"");
            }

            @Override
            public void onError(Exception e) {
                if(view == null) return;
                view.showHideLoadingDialog(false,"");
                view.showSnackbar("Unable to fetch data");
            }
        });
    }

    @Override
    public void fetchMaritalStatus() {
        interacter.fetchMaritalStatus(apiUrlHelper.COMPARE_POLICY_MARITAL_STATUS, new Callback<List<IMaritalStatus>>() {
            @Override
            public void onSuccess(List<IMaritalStatus> maritalStatuses) {
                if(view == null) return;
                view.setValuesInMaritalStatusAdapter(maritalStatuses);
                view.selectMaritalStatus(personalInfoForm.getMaritalStatusId());
                // States load after the independent lookups and start the cascade from state to
                // district to local unit.
                fetchStateFromServer();
            }

            @Override
            public void onError(Exception e) {
                if(view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchUserDataFromServer() {
        // Entry point of the loading chain. The dialog shown here is first hidden in
        // fetchStateFromServer's success callback.
        view.showHideLoadingDialog(true,"Loading Data..");
        // The stored policy id is sent as a string here, while the submit and email requests take
        // it as returned.
        interacter.getPersonalDataServer(new PersonalForm1Request(String.valueOf(interacter.getPolicyIdFromLocalStorage())),
                apiUrlHelper.COMPARE_POLICY_GET_PERSONAL_DETAIL, new Callback<IPersonalInfoForm>() {
                    @Override
                    public void onSuccess(IPersonalInfoForm personalInfoForm) {
                        if(view == null) return;
                        view.setValuesInViews(personalInfoForm);
                        // Stored before fetchSalutations runs, because that method reads it to
                        // build its request.
                        GetOnlinePolicyForm1PresenterImpl.this.personalInfoForm = personalInfoForm;
                        fetchSalutations();
                    }

                    @Override
                    public void onError(Exception e) {
                        if(view == null) return;
                        view.showErrorMsg(e.getMessage());
                    }
                });
    }

    @Override
    public void nextClickListener() {
        // -1 is the sentinel that manageNavigationToLaterPages treats as the next page.
        manageNavigationToLaterPages(-1);
    }

    @Override
    public void manageNavigationToLaterPages(final int pos) {
        // Moving forward requires every field to be valid. Invalid input shows a snackbar and
        // field errors, and nothing is submitted.
        if(view.areAllFieldsValid()){
            submitDataToServer(view.getFormData(), new Callback() {
                @Override
                public void onSuccess(Object obj) {
                    // pos -1 from nextClickListener moves to the next page; any other value, for
                    // example 3, jumps to that page.
                    if(pos==-1){
                        view.navigateNextPage();
                    }else{
                        view.navigateToSelectedPage(pos);
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });

        }else{
            view.showSnackbar("Please fill up all the required fields");
            view.showErrorAfterValidation();
        }
    }

    @Override
    public void navigatedToPreviousPage(final int pos) {
        // Going back skips field validation but still waits for a successful save before
        // navigating.
        submitDataToServer(view.getFormData(), new Callback() {
            @Override
            public void onSuccess(Object obj) {
                view.navigateToSelectedPage(pos);

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void saveExitClickListener() {
        // Only the email is checked before asking for confirmation; the full field validation used
        // for forward navigation is not applied here.
        if(view.isEmailValid()){
            view.displaySaveExitConfirmationDialog();
        }else{
            view.showSnackbar("Please enter your email address");
        }
    }

    @Override
    public void saveDataAndExit() {
        submitDataToServer(view.getFormData(), new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // submitDataToServer has already hidden its dialog by this point, so a new one is
                // shown for the reference request.
                view.showHideLoadingDialog(true,"Requesting Code..");
                // The reference is requested for the same stored policy id the submit just used.
                interacter.requestEmailReference(new EmailReferenceNoRequest(interacter.getPolicyIdFromLocalStorage()),
                        apiUrlHelper.COMPARE_POLICY_EMAIL_POLICY_REFERENCE, new Callback<EmailReferenceResponse>() {
                            @Override
                            public void onSuccess(EmailReferenceResponse emailReferenceResponse) {
                                if(view == null) return;
                                view.showHideLoadingDialog(false,"");
                                // The code and email shown come from the server response, not from
                                // the form fields.
                                view.showEmailConfirmationDialog(emailReferenceResponse.getReferenceCode(), emailReferenceResponse.getEmail());
                            }

                            @Override
                            public void onError(Exception e) {
                                if(view == null) return;
                                view.showHideLoadingDialog(false,"");
                                view.showSnackbar(e.getMessage()+".Please Try again");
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
        // Confirming the emailed reference ends the flow by returning to the home page with a
        // result set.
        view.navigateHomePageWithSetResult();
    }
}
