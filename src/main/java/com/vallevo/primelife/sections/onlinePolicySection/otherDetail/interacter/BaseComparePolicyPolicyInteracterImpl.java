/*
 * Base interactor that each policy form interactor here extends. It builds a form-data preference
 * store and a repository from the given context and ApiRequest. It then answers the shared
 * contract by delegating to those two objects.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter;

import android.content.Context;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.comparePolicyRepo.Repository;
import com.vallevo.primelife.comparePolicyRepo.RepositoryImpl;
import com.vallevo.primelife.model.EmailReferenceNoRequest;
import com.vallevo.primelife.model.EmailReferenceResponse;
import com.vallevo.primelife.sharedPreference.SharedPreferencePolicyFormData;

public class BaseComparePolicyPolicyInteracterImpl extends BaseInteractorImpl implements BaseComparePolicyInteracter {
    /**
     * Protected so subclasses reach the same preference store; it is created once per interactor,
     * in the constructor.
     */
    protected SharedPreferencePolicyFormData sharedPreferencePolicyFormData;
    protected Repository repository;

    public BaseComparePolicyPolicyInteracterImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
        this.sharedPreferencePolicyFormData = new SharedPreferencePolicyFormData(context);
        // The repository is built on the ApiRequest passed in, the same one handed to the
        // superclass constructor.
        this.repository = new RepositoryImpl(apiRequest);
    }

    @Override
    public String getPolicyIdFromLocalStorage() {
        // The stored return id serves as the policy id.
        return sharedPreferencePolicyFormData.getReturnId();
    }

    @Override
    public void requestEmailReference(EmailReferenceNoRequest emailReferenceNoRequest, String url, Callback<EmailReferenceResponse> callback) {
        this.repository.requestEmailReferenceNo(emailReferenceNoRequest, url, callback);
    }
}
