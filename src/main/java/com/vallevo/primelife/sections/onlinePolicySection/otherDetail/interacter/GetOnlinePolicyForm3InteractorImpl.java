/*
 * Implements the third policy form's calls on the base interactor. Salutation, gender, state,
 * district and local unit lists come from the repository and are wrapped so that an id-0 "Select
 * ..." placeholder is inserted at index 0 before the caller sees them. Relationships are fetched
 * directly with apiRequest and the policy-compare header, parsed from the envelope's data array,
 * and rejected when empty. Nominee save and load pass straight to the repository, and errors from
 * requests are forwarded unchanged.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.ResponseCode;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.District;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.Gender;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.LocalUnit;
import com.vallevo.primelife.model.LocalUnitRequest;
import com.vallevo.primelife.model.PolicyRegistrationForm3;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.Relationship;
import com.vallevo.primelife.model.Salutation;
import com.vallevo.primelife.model.SalutationRequest;
import com.vallevo.primelife.model.State;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.INominee;
import com.vallevo.primelife.model.interfaces.IRelationship;
import com.vallevo.primelife.model.interfaces.ISalutation;
import com.vallevo.primelife.model.interfaces.IState;
import com.vallevo.primelife.utility.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the lookups to lists of their interface types and the nominee fetch to INominee.
 */
public class GetOnlinePolicyForm3InteractorImpl extends BaseComparePolicyPolicyInteracterImpl implements
        GetOnlinePolicyForm3Interactor<List<ISalutation>, List<IGender>, List<IRelationship>, List<IState>, List<IDistrict>, List<ILocalUnit>, INominee> {
    public GetOnlinePolicyForm3InteractorImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
    }

    @Override
    public void fetchSalutations(SalutationRequest salutationRequest, String url, final Callback<List<ISalutation>> callback) {
        // The wrapper callback exists only to add the placeholder; the caller's callback receives
        // the same list instance, now one item longer.
        repository.fetchSalutations(salutationRequest, url, new Callback<List<ISalutation>>() {
            @Override
            public void onSuccess(List<ISalutation> data) {
                // For example, two salutations from the repository arrive at the caller as three,
                // the first being the id-0 entry, so real choices start at index 1.
                data.add(0, new Salutation(0, "Select Salutation"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });

    }

    @Override
    public void fetchGender(GenderRequestParam genderRequestParam, String url, final Callback<List<IGender>> callback) {
        repository.fetchGendersProductWise(genderRequestParam, url, new Callback<List<IGender>>() {
            @Override
            public void onSuccess(List<IGender> data) {
                // Same wrapping as for salutations; insertion at index 0 relies on the
                // repository's list being modifiable.
                data.add(0, new Gender(0, "Select Gender"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });

    }

    @Override
    public void fetchRelationShips(String url, Callback<List<IRelationship>> callback) {
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Success needs both a code equal to ResponseCode.SUCCESS and a data member; if
                // either is missing, the envelope's message becomes the error text.
                if (data.get("code").getAsInt() == ResponseCode.SUCCESS && data.has("data")) {
                    List relationshipList = new ArrayList<>();
                    // data.getAsJsonArray requires the member to be an array; each element is
                    // mapped to a Relationship.
                    relationshipList.addAll(GsonUtils.getListFromJsonArray(data.getAsJsonArray("data"), Relationship.class));
                    // An empty array is reported as NoDataException, so unlike the
                    // repository-backed lists, the caller never gets a list holding only the
                    // placeholder.
                    if (relationshipList.size() > 0) {
                        relationshipList.add(0, new Relationship(0, "Select Relationship"));
                        callback.onSuccess(relationshipList);
                    } else {
                        callback.onError(new NoDataException());
                    }
                } else {
                    callback.onError(new Exception(data.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception anError) {
                callback.onError(anError);
            }
        });
    }

    @Override
    public void fetchState(String url, final Callback<List<IState>> callback) {
        repository.fetchState(url, new Callback<List<IState>>() {
            @Override
            public void onSuccess(List<IState> data) {
                // The state list gets its placeholder the same way, whereas the first form's
                // fetchState returns the repository list unchanged.
                data.add(0, new State(0, "Select State"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public void fetchDistrict(DistrictRequestParam districtRequestParam, String url, final Callback<List<IDistrict>> callback) {
        repository.fetchDistricts(districtRequestParam, url, new Callback<List<IDistrict>>() {
            @Override
            public void onSuccess(List<IDistrict> data) {
                // The placeholder with id 0 sits at index 0, so an empty repository result still
                // yields one item.
                data.add(0, new District(0, "Select District"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });

    }

    @Override
    public void fetchLocalUnits(LocalUnitRequest localUnitRequest, String url, final Callback<List<ILocalUnit>> callback) {
        repository.fetchLocalUnit(localUnitRequest, url, new Callback<List<ILocalUnit>>() {
            @Override
            public void onSuccess(List<ILocalUnit> data) {
                // Matches fetchLocalUnits in the first form's interactor, which also prepends this
                // placeholder.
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
    public void saveNomineeDataInServer(PolicyRegistrationForm3 policyRegistrationForm3, String url, Callback callback) {
        // The nominee form is serialised to a JSON object before saving, through the same
        // repository call the first two forms use; the raw Callback passes on whatever result type
        // the repository reports.
        repository.saveUserDataInServer(policyRegistrationForm3.getJsonObject(), url, callback);
    }

    @Override
    public void fetchNomineeDataFromServer(PolicyRequestParam policyRequestParam, String url, Callback<INominee> callback) {
        repository.fetchNomineeDataFromServer(policyRequestParam, url, callback);
    }

}
