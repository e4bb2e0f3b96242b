/*
 * Implements the first policy form's data access on top of the base interactor. Save, load, state,
 * district, salutation and gender calls pass straight to the repository, while local units get a
 * placeholder entry prepended to the repository's result. Nationality is answered synchronously
 * from a fixed one-item list. Annual income and marital status send a GET through apiRequest with
 * the policy-compare header, parse the "data" array and prepend a placeholder. Errors from any
 * request are forwarded unchanged to the caller's callback.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.AnnualIncome;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.LocalUnit;
import com.vallevo.primelife.model.LocalUnitRequest;
import com.vallevo.primelife.model.MaritialStatus;
import com.vallevo.primelife.model.Nationality;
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
import com.vallevo.primelife.utility.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the save result to Object and the personal data to IPersonalInfoForm, with each lookup
 * returned as a list of its interface type.
 */
public class GetOnlinePolicyForm1PolicyInteracterImpl extends BaseComparePolicyPolicyInteracterImpl implements
        GetOnlinePolicyForm1PolicyInteracter<Object, IPersonalInfoForm, List<INationality>, List<IState>, List<IDistrict>, List<ILocalUnit>, List<ISalutation>, List<IGender>, List<IAnnualIncome>, List<IMaritalStatus>> {

    public GetOnlinePolicyForm1PolicyInteracterImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
    }

    @Override
    public void savePersonalDataInServer(PersonalInfo personalInfo, String url, Callback<Object> callback) {
        // The form model is turned into a JSON object here, so the repository receives JSON rather
        // than the PersonalInfo instance.
        repository.saveUserDataInServer(personalInfo.getJsonObject(), url, callback);
    }

    @Override
    public void getPersonalDataServer(PersonalForm1Request personalForm1Request, String url, Callback<IPersonalInfoForm> callback) {
        repository.fetchPersonalDataServer(personalForm1Request, url, callback);
    }

    @Override
    public void fetchNationality(Callback<List<INationality>> callback) {
        List<INationality> nationalitiesList = new ArrayList<>();
        nationalitiesList.add(new Nationality("NP", "Nepali"));
        // onSuccess runs on the calling thread before this method returns, unlike the other
        // fetches, whose callbacks arrive after a request; the list holds one entry and no
        // placeholder.
        callback.onSuccess(nationalitiesList);
    }

    @Override
    public void fetchState(String url, Callback<List<IState>> callback) {
        repository.fetchState(url, callback);
    }

    @Override
    public void fetchDistrict(DistrictRequestParam districtRequestParam, String url, Callback<List<IDistrict>> callback) {
        repository.fetchDistricts(districtRequestParam, url, callback);
    }

    @Override
    public void fetchLocalUnits(LocalUnitRequest localUnitRequest, String url, final Callback<List<ILocalUnit>> callback) {
        repository.fetchLocalUnit(localUnitRequest, url, new Callback<List<ILocalUnit>>() {
            @Override
            public void onSuccess(List<ILocalUnit> data) {
                // Index 0 gets a placeholder with id 0, so real units start at index 1; this
                // relies on the repository's list accepting insertion.
                data.add(0, new LocalUnit(0, "Select Local Unit"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public void fetchSalutations(SalutationRequest data, String url, Callback<List<ISalutation>> callback) {
        this.repository.fetchSalutations(data, url, callback);
    }


    @Override
    public void fetchGender(GenderRequestParam genderRequestParam, String url, Callback<List<IGender>> callback) {
        this.repository.fetchGendersProductWise(genderRequestParam, url, callback);
    }

    @Override
    public void fetchAnnualIncome(String url, Callback<List<IAnnualIncome>> callback) {
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // A missing "data" member reports a ServerException instead of an empty list.
                if (data.get("data") != null) {
                    List annualIncomesList = new ArrayList<>();
                    // GsonUtils maps each element of the "data" array to an AnnualIncome;
                    // getAsJsonArray requires that member to be an array.
                    annualIncomesList.addAll(GsonUtils.getListFromJsonArray(data.get("data").getAsJsonArray(), AnnualIncome.class));
                    // With a response of two incomes, the callback gets three items: the id-0
                    // placeholder, then the two incomes in server order.
                    annualIncomesList.add(0, new AnnualIncome(0, "Select Annual Income"));
                    callback.onSuccess(annualIncomesList);
                } else {
                    callback.onError(new ServerException());
                }
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });

    }

    @Override
    public void fetchMaritalStatus(String url, Callback<List<IMaritalStatus>> callback) {
        // No "code" field is checked here, only the presence of "data".
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Same flow as fetchAnnualIncome: no "data" member yields a ServerException,
                // otherwise the parsed MaritialStatus items follow an id-0 placeholder.
                if (data.get("data") != null) {
                    List maritialStatusListList = new ArrayList<>();
                    maritialStatusListList.addAll(GsonUtils.getListFromJsonArray(data.get("data").getAsJsonArray(), MaritialStatus.class));
                    maritialStatusListList.add(0, new MaritialStatus(0, "Select Marital Status"));
                    callback.onSuccess(maritialStatusListList);
                } else {
                    callback.onError(new ServerException());
                }
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }

}
