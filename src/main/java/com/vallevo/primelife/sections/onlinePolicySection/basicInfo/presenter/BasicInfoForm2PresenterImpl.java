/*
 * Drives the second basic-info form: it fills the occupation, qualification and district pickers,
 * loads the saved form once all three lists have arrived, calculates BMI and submits the form.
 * Each request goes through the interacter with a URL from ApiUrlHelper and reports to an
 * anonymous Callback, which updates the view only while the view is attached. The three lookups
 * share dataReceivedCount, and lookupLoaded posts to the main looper so that
 * fetchUserDataFromServer starts after the last lookup. Submitting a form that has no BMI stores a
 * Callback, and the next successful BMI response in fetchBMI uses it to call submitUserData.
 */
package com.vallevo.primelife.sections.onlinePolicySection.basicInfo.presenter;

import android.os.Handler;
import android.os.Looper;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.BMI;
import com.vallevo.primelife.model.BasicForm2Data;
import com.vallevo.primelife.model.BasicForm2ResponseData;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.interfaces.BasicForm2Response;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IOccupation;
import com.vallevo.primelife.model.interfaces.IQualification;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter.BasicForm2Interacter;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.view.BasicInfoForm2;

import java.util.List;

public class BasicInfoForm2PresenterImpl implements BasicInfoForm2Presenter {

    // Counts pending lookup requests; user data is fetched once the last one has arrived
    private int dataReceivedCount = -1;
    /**
     * Set to null by onDestroy. Each response callback checks it first, but the methods that start
     * a request call it directly, so they must run before onDestroy.
     */
    private BasicInfoForm2 view;
    private BasicForm2Interacter interacter;
    private ApiUrlHelper apiUrlHelper;

    // Set when submitting has to wait for the BMI calculation to finish
    private Callback callback;
    public BasicInfoForm2PresenterImpl(BasicInfoForm2 view, BasicForm2Interacter interacter) {
        this.view = view;
        this.interacter = interacter;
        apiUrlHelper= new ApiUrlHelper();
    }

    @Override
    public void backClickListener() {
        // Saves the current entries before navigating back, so they are kept even though nothing
        // is submitted.
        interacter.saveDataLocally(view.getEnteredUserData());
        view.requestParentFragmentForBackPageNavigation();
    }

    @Override
    public void submitClickListener() {

        // A BMI already shown in the view is submitted as it is. Otherwise the BMI is fetched
        // first, and the submit is chained onto that response.
        if (view.areAllViewsValid() && !view.getBMIFromView().isEmpty()){
            submitUserData(view.getEnteredUserData());
        }

        else if (view.areAllViewsValid() && view.getBMIFromView().isEmpty()){
            // Stored rather than run now. It re-reads the form when the BMI arrives, so any edits
            // made meanwhile are included, and it adds the new BMI as text.
            callback = new Callback<BMI>() {
                @Override
                public void onSuccess(BMI data) {
                        BasicForm2Data basicForm2Data = view.getEnteredUserData();
                        basicForm2Data.setBmi(String.valueOf(data.getBMI()));
                        submitUserData(basicForm2Data);
                }
                @Override
                public void onError(Exception e) {
                }
            };
            view.startBMIApiCall();
        }
        // Runs for every outcome, including an invalid form where nothing is sent.
        view.hideKeyboard();
    }

    @Override
    public void fetchOccupation() {
        view.showLoading();
        // Incremented before the request, so every started lookup is counted before any posted
        // check in lookupLoaded can run.
        dataReceivedCount++;
        interacter.fetchOccupations(null, apiUrlHelper.getURl(NavigationId.comparePolicyOccupation), new Callback<List<IOccupation>>() {
            @Override
            public void onSuccess(List<IOccupation> data) {
                if (view != null) {
                    view.setValuesInOccupationList(data);
                    // Only successful responses are counted. An error shows its message without
                    // calling lookupLoaded.
                    lookupLoaded();
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showErrorMsg(e.getMessage());
                }
            }
        });
    }

    @Override
    public void fetchQualification() {
        view.showLoading();
        dataReceivedCount++;
        interacter.fetchQualifications(null, apiUrlHelper.getURl(NavigationId.comparePolicyQualification), new Callback<List<IQualification>>() {
            @Override
            public void onSuccess(List<IQualification> data) {
                if (view != null) {
                    view.setValuesInQualification(data);
                    lookupLoaded();
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showErrorMsg(e.getMessage());
                }
            }
        });
    }

    @Override
    public void fetchDistricts() {
        view.showLoading();
        dataReceivedCount++;
        // Districts are requested with a DistrictRequestParam of 0, while the other two lookups
        // pass null.
        interacter.fetchDistricts(new DistrictRequestParam(0), apiUrlHelper.getURl(NavigationId.comparePolicyDistricts), new Callback<List<IDistrict>>() {
            @Override
            public void onSuccess(List<IDistrict> data) {
                if (view != null) {
                    view.setValuesInDistricts(data);
                    lookupLoaded();
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showErrorMsg(e.getMessage());
                }
            }
        });
    }

    /**
     * Counts a loaded lookup on the main looper: after the three fetches have all been started
     * and after the list the response posted to the view. The count is read before it is
     * decremented. With three lookups started it goes from -1 to 2, and the responses see 2, 1
     * and 0. Only the last one loads the user data, and the count ends back at -1.
     */
    private void lookupLoaded() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    if (dataReceivedCount <= 0) {
                        view.showDataLayoutView();
                        fetchUserDataFromServer();
                    }
                    dataReceivedCount--;
                }
            }
        });
    }

    @Override
    public void fetchBMI(String weight, int height, int inch) {
        view.showHideLoadingDialog(true, "Calculating..");
        interacter.calculateBMI(weight, height,inch, apiUrlHelper.getURl(NavigationId.comparePolicyCalculateBMI), new Callback<BMI>() {
            @Override
            public void onSuccess(BMI data) {
                if (view != null) {
                    view.setValuesInBMI(data);
                    view.showDataLayoutView();
                    view.showHideLoadingDialog(false);
                    // Clearing it after this single use keeps a later BMI recalculation from
                    // submitting the form again.
                    if (callback != null) {
                        callback.onSuccess(data);
                        callback = null;
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                // An error leaves any pending callback in place, so the next successful BMI
                // response still submits.
                if (view != null) {
                    view.showSnackbar(e.getMessage());
                    view.showHideLoadingDialog(false);
                }
            }
        });
    }

    @Override
    public void submitUserData(BasicForm2Data basicInfoForm2Data) {
        view.showHideLoadingDialog(true);
        // The policy id comes from the interacter and overwrites whatever the form data carried.
        basicInfoForm2Data.setPolicyId(interacter.getUserPoliycId());
        interacter.submitBasicUserForm2Data(basicInfoForm2Data, apiUrlHelper.getURl(NavigationId.comparePolicyUpdateBasicFormData), new Callback<BasicForm2Response<BasicForm2ResponseData>>() {
            @Override
            public void onSuccess(BasicForm2Response<BasicForm2ResponseData> data) {
                if (view != null) {
                    // Navigates first, then hides the dialog and shows the dbMessage from the
                    // server.
                    view.navigateToNextPage();
                    view.showHideLoadingDialog(false);
                    view.showDialogFragmen(data.getDbMessage());
                }
            }
            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showHideLoadingDialog(false);
                    view.showSnackbar(e.getMessage());
                }
            }
        });
    }

    @Override
    public void fetchUserDataFromServer() {
        view.showHideLoadingDialog(true);
        // Uses a fixed URL field on the helper instead of getURl with a NavigationId.
        interacter.fetchForm2Data(new PolicyRequestParam(interacter.getUserPoliycId()), apiUrlHelper.COMPARE_POLICY_GET_PERSONAL_DETAIL, new Callback<BasicForm2Data>() {
            @Override
            public void onSuccess(BasicForm2Data data) {
                if (view != null) {
                    // A null body leaves the views unchanged, but the loading dialog is still
                    // hidden.
                    if (data != null) {
                        view.setValuesInViews(data);
                    }
                    view.showHideLoadingDialog(false);
                }
            }
            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showHideLoadingDialog(false);
                    view.showSnackbar(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dropping the view turns any later response into a no-op through the null checks.
        view = null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

}
