/*
 * Drives the nominee form page of an online policy flow by turning view events into interactor
 * calls and pushing results back to the view. Loading starts with fetchUserDataFromServer, which
 * caches the stored nominee and then chains lookups: salutations, genders, relationships, states,
 * then districts and local units for the nominee's state, each step preselecting the nominee's
 * saved value. Saving, save-and-exit and both page-navigation paths go through submitDataToServer,
 * which stamps the policy and nominee ids before posting. onDestroy clears the view, and callbacks
 * that check for a null view then return without touching it.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.EmailReferenceNoRequest;
import com.vallevo.primelife.model.EmailReferenceResponse;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.LocalUnitRequest;
import com.vallevo.primelife.model.PolicyRegistrationForm3;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.SalutationRequest;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.INominee;
import com.vallevo.primelife.model.interfaces.IRelationship;
import com.vallevo.primelife.model.interfaces.ISalutation;
import com.vallevo.primelife.model.interfaces.IState;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.GetOnlinePolicyForm3Interactor;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyForm3View;

import java.util.List;

public class GetOnlinePolicyForm3PresenterImpl implements GetOnlinePolicyForm3Presenter {
    private GetOnlinePolicyForm3View view;
    private GetOnlinePolicyForm3Interactor interacter;
    private ApiUrlHelper apiUrlHelper;
    /**
     * Nominee loaded by fetchUserDataFromServer; it stays null until a non-null nominee arrives,
     * and while it is null no lookup preselects a value and every submit sends nominee id 0.
     */
    private INominee nominee;

    public GetOnlinePolicyForm3PresenterImpl(GetOnlinePolicyForm3View view, GetOnlinePolicyForm3Interactor interactor) {
        this.view = view;
        this.interacter = interactor;
        apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public void submitDataToServer(PolicyRegistrationForm3 form, Callback callback) {
        // The dialog is hidden by either outcome of the save below.
        view.showHideLoadingDialog(true, "Saving Data..");
        // The policy id comes from local storage rather than the form, so any value already on the
        // form is overwritten on each submit.
        form.setPolicyId(interacter.getPolicyIdFromLocalStorage());
        // With no nominee loaded the id is 0; otherwise the cached nominee's id travels with the
        // form.
        form.setNomineeId(nominee != null ? nominee.getNomineeId() : 0);
        interacter.saveNomineeDataInServer(form, apiUrlHelper.COMPARE_POLICY_SAVE_NOMINEE, new Callback() {
            @Override
            public void onSuccess(Object response) {
                if (view == null) return;
                view.showHideLoadingDialog(false, "");
                // The caller's callback runs only on success and is never called on error, so
                // callers that navigate in onSuccess stay on the page and the user sees the
                // snackbar instead.
                callback.onSuccess(response);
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
    public void fetchSalutationDataFromServer() {
        // First link of the lookup chain: each successful step starts the next (gender,
        // relationships, states), and a failure at any step stops the chain there with an error
        // shown.
        interacter.fetchSalutations(new SalutationRequest(0), apiUrlHelper.COMPARE_POLICY_SALUTATION, new Callback<List<ISalutation>>() {
            @Override
            public void onSuccess(List<ISalutation> salutations) {
                if (view == null) return;
                view.setValueInSalutationAdapter(salutations);
                // Preselection runs after the adapter is filled, so the item to select is already
                // in the list.
                if (nominee != null)
                    view.selectSalutation(nominee.getSalutationId());

                fetchGenderDataFromServer();
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchGenderDataFromServer() {
        interacter.fetchGender(new GenderRequestParam(0), apiUrlHelper.COMPARE_POLICY_GENDER, new Callback<List<IGender>>() {
            @Override
            public void onSuccess(List<IGender> genders) {
                if (view == null) return;
                view.setValuesInGenderAdapter(genders);
                if (nominee != null)
                    view.selectGender(nominee.getGenderId());

                fetchRelationships();
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchRelationships() {
        interacter.fetchRelationShips(apiUrlHelper.COMPARE_POLICY_GET_NOMINEE_RELATIONSHIP, new Callback<List<IRelationship>>() {
            @Override
            public void onSuccess(List<IRelationship> relationships) {
                if (view == null) return;
                view.setValuesInRelationship(relationships);
                if (nominee != null)
                    view.selectRelationship(nominee.getRelationshipId());
                fetchStateFromServer();
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchStateFromServer() {
        interacter.fetchState(apiUrlHelper.COMPARE_POLICY_STATE, new Callback<List<IState>>() {
            @Override
            public void onSuccess(List<IState> states) {
                if (view == null) return;
                view.setValueInStateAdapter(states);
                // Districts load here only when a nominee exists, for the nominee's saved state;
                // otherwise the district and local unit lists stay empty until fetchDistrict is
                // called.
                if (nominee != null) {
                    view.selectState(nominee.getStateCode());
                    fetchDistrict(nominee.getStateCode());
                }
                // Ends the loading state for the chain; the district request above shows and hides
                // its own dialog.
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
    public void fetchDistrict(int stateId) {
        view.showHideLoadingDialog(true, "Loading Data");
        interacter.fetchDistrict(new DistrictRequestParam(stateId), apiUrlHelper.COMPARE_POLICY_DISTRICT, new Callback<List<IDistrict>>() {
            @Override
            public void onSuccess(List<IDistrict> districts) {
                if (view == null) return;
                view.setValueInDistrictAdapter(districts);

                // The nominee's district is reused only when the requested state is the nominee's
                // own. For example, with nominee state 3 and district 12, fetchDistrict(3) selects
                // 12 and loads its local units, while fetchDistrict(5) loads the local units of
                // the first district returned for state 5, and an empty list loads none.
                if (nominee != null && stateId == nominee.getStateCode()) {
                    view.selectDistrict(nominee.getDistrictCode());
                    fetchLocalUnit(nominee.getDistrictCode());
                } else {
                    if (districts.size() > 0)
                        fetchLocalUnit(districts.get(0).getCode());
                }
                view.showHideLoadingDialog(false, "");
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showSnackbar(e.getMessage());
                view.showHideLoadingDialog(false, "");
            }
        });
    }

    @Override
    public void fetchLocalUnit(int districtId) {
        view.showHideLoadingDialog(true, "Loading Data..");
        interacter.fetchLocalUnits(new LocalUnitRequest(districtId), apiUrlHelper.COMPARE_POLICY_LOCAL_UNITS, new Callback<List<ILocalUnit>>() {
            @Override
            public void onSuccess(List<ILocalUnit> localUnits) {
                if (view == null) return;
                view.setValuesInLocalUnitAdapter(localUnits);
                // Same rule as for districts: the nominee's saved local unit is selected only when
                // this district is the nominee's.
                if (nominee != null && districtId == nominee.getDistrictCode())
                    view.selectLocalUnit(nominee.getLocalUnitId());

                view.showHideLoadingDialog(false, "");
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showSnackbar(e.getMessage());
                view.showHideLoadingDialog(false, "");
            }
        });
    }

    @Override
    public void emailConfirmationDialogPositiveClickListener() {
        // Follows the email confirmation dialog that saveDataAndExit opens.
        view.navigateHomePageWithSetResult();
    }

    @Override
    public void saveExitClickListener() {
        // Nothing is saved here; the save happens in saveDataAndExit.
        view.displaySaveExitConfirmationDialog();
    }

    @Override
    public void saveDataAndExit() {
        // Runs only after the form is saved successfully, then requests an email reference for the
        // same policy id and shows its code and address in a confirmation dialog. A failed save
        // never reaches this callback, and only the snackbar from submitDataToServer appears.
        Callback submitCallback = new Callback() {
            @Override
            public void onSuccess(Object response) {
                view.showHideLoadingDialog(true, "Requesting Code..");
                interacter.requestEmailReference(new EmailReferenceNoRequest(interacter.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_EMAIL_POLICY_REFERENCE, new Callback<EmailReferenceResponse>() {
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

            @Override
            public void onError(Exception e) {

            }
        };

        // Unlike page navigation, no field validation precedes this save.
        submitDataToServer(view.getFormData(), submitCallback);
    }

    @Override
    public void fetchUserDataFromServer() {
        // Hidden on failure here; on success it is hidden right after the lookup chain starts, and
        // the chain's state step hides it again.
        view.showHideLoadingDialog(true, "Loading data..");
        interacter.fetchNomineeDataFromServer(new PolicyRequestParam(interacter.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_GET_NOMINEE_BY_ID, new Callback<INominee>() {
            @Override
            public void onSuccess(INominee nominee) {
                if (view == null) return;
                // A null nominee leaves the cached nominee unchanged, but the lookup chain still
                // runs so the dropdowns get filled.
                if (nominee != null) {
                    // The qualified this is needed because the callback parameter shadows the
                    // field.
                    GetOnlinePolicyForm3PresenterImpl.this.nominee = nominee;
                    view.setValuesInViews(nominee);
                }
                fetchSalutationDataFromServer();
                view.showHideLoadingDialog(false, "");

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
    public void nextClickListener() {
        // -1 is the marker that manageNavigationToLaterPages reads as "next page".
        manageNavigationToLaterPages(-1);
    }

    @Override
    public void manageNavigationToLaterPages(final int position) {
        // Validation gates the save: with invalid fields, errors and a snackbar are shown and
        // nothing is sent.
        if (view.areAllFieldsValid()) {
            view.hideKeyboard();
            Callback submitCallback = new Callback() {
                @Override
                public void onSuccess(Object response1) {
                    // For example, position -1 moves to the next page and position 2 jumps to page
                    // 2; either move happens only after the save succeeds.
                    if (position == -1)
                        view.navigateNextPage();
                    else
                        view.navigateToSelectedPage(position);
                }

                @Override
                public void onError(Exception e) {

                }
            };
            submitDataToServer(view.getFormData(), submitCallback);

        } else {
            view.showErrorAfterValidation();
            view.showSnackbar("Please fill up all the required fields");
        }
    }

    @Override
    public void navigatedToPreviousPage(final int position) {
        // Invalid fields block further forward navigation but do not block this save and the move
        // back, so partially filled data is still posted.
        if (!view.areAllFieldsValid())
            view.stopNavigationToNextPage();

        Callback submitCallback = new Callback() {
            @Override
            public void onSuccess(Object response) {
                view.navigateToSelectedPage(position);
            }

            @Override
            public void onError(Exception e) {

            }
        };
        submitDataToServer(view.getFormData(), submitCallback);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Clearing the view makes the null-checked callbacks of pending requests return early
        // instead of updating a destroyed screen.
        interacter = null;
        view = null;
    }


}
