/*
 * Implements the filter contract by routing each call to one of two collaborators built in the
 * constructor. Getters and savers go to a SharedPreferencePolicyFormData made from the context, so
 * a value saved with saveDob, saveDobType or saveAge is what the matching fetch method reads back.
 * Every request method hands its arguments, tag and callback unchanged to a RepositoryImpl, so
 * callbacks get exactly what the repository delivers.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter;

import android.content.Context;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.comparePolicyRepo.Repository;
import com.vallevo.primelife.comparePolicyRepo.RepositoryImpl;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.MultipleProductParameters;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ProductTermRequest;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sharedPreference.SharedPreferencePolicyFormData;

import java.util.List;

/**
 * Binds T1 to UserDob, T2 to a list of compare products, T3 to MultipleProductParameters and T4 to
 * the list of integer terms.
 */
public class ProductListingFilterInteracterImpl extends BaseInteractorImpl implements
        ProductListingFilterInteracter<UserDob, List<IOnlineComparePolicyProduct>, MultipleProductParameters,
                List<Integer>> {
    SharedPreferencePolicyFormData sharedPreferencePolicyFormData;
    Repository repository;

    public ProductListingFilterInteracterImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
        // The repository is given the same ApiRequest that was passed to the base class.
        repository = new RepositoryImpl(apiRequest);
        this.sharedPreferencePolicyFormData = new SharedPreferencePolicyFormData(context);
    }

    @Override
    public int fetchGenderIdLocalStorage() {
        return sharedPreferencePolicyFormData.getGenderId();
    }

    @Override
    public String fetchUserDobLocalStorage() {
        return sharedPreferencePolicyFormData.getDob();
    }

    @Override
    public String fetchUserDobTypeLocalStorage() {
        return sharedPreferencePolicyFormData.getDobType();
    }

    @Override
    public int fetchAgeLocalStorage() {
        return sharedPreferencePolicyFormData.getUserAge();
    }

    @Override
    public void calculateAge(CalculateAgeParams params, String requestTag, Callback<UserDob> callback) {
        // Success and error both come straight from the repository, because the caller's own
        // callback is passed through.
        repository.calculateAge(params,requestTag,callback);
    }

    @Override
    public void fetchOnlineCompareProducts(ProductRequestParams params, String requestTag,
                                           Callback<List<IOnlineComparePolicyProduct>> callback) {
       repository.fetchOnlineCompareProducts(params,requestTag,callback);
    }

    @Override
    public void fetchTerms(ProductTermRequest request, String requestTag, Callback<List<Integer>> callback) {
        // Unlike fetchMaxTerms in ProductListingInteracterImpl, the whole term list reaches the
        // caller and no maximum is picked here.
        repository.fetchTerms(request, requestTag,callback);
    }

    @Override
    public void saveDob(String dob) {
        sharedPreferencePolicyFormData.setDob(dob);
    }

    @Override
    public void saveDobType(String dobType) {
        sharedPreferencePolicyFormData.setDobType(dobType);
    }

    @Override
    public void saveAge(int age) {
        sharedPreferencePolicyFormData.setUserAge(age);
    }

    @Override
    public void fetchProductParameterForMultipleProducts(List productIds, String requestTag, Callback callback) {
        repository.fetchProductParameterForMultipleProducts(productIds, requestTag, callback);
    }
}
