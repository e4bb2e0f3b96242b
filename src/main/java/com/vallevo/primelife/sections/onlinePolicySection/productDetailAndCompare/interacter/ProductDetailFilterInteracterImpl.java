/*
 * Implements the filter interactor with concrete types, passing each network call to the
 * Repository and each local read or write to a SharedPreferencePolicyFormData built from the same
 * context. Compare products and age results go straight through to the caller's callback. Product
 * detail and terms are received from the repository as lists and re-delivered through wrapper
 * callbacks. Values written by the save methods are the ones the fetch methods read later, because
 * both use the same preference store.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter;

import android.content.Context;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.comparePolicyRepo.Repository;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.ProductDetailRequest;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ProductTermRequest;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sharedPreference.SharedPreferencePolicyFormData;

import java.util.List;

public class ProductDetailFilterInteracterImpl extends BaseInteractorImpl implements ProductDetailFilterInteracter<List<IOnlineComparePolicyProduct>, ProductDetail, UserDob, List<Integer>> {

    private Repository repository;
    /**
     * Created once in the constructor and shared by every local read and write in this class.
     */
    SharedPreferencePolicyFormData sharedPreferencePolicyFormData;

    public ProductDetailFilterInteracterImpl(Context context, ApiRequest apiRequest, Repository repository) {
        super(context, apiRequest);
        this.repository = repository;
        sharedPreferencePolicyFormData = new SharedPreferencePolicyFormData(context);

    }

    @Override
    public void fetchOnlineCompareProducts(ProductRequestParams productRequestParams, String url, Callback<List<IOnlineComparePolicyProduct>> callback) {
        repository.fetchOnlineCompareProducts(productRequestParams, url, callback);
    }

    @Override
    public void fetchProductDetailWithRiderDetail(ProductDetailRequest productDetailRequest, boolean withRiders, String apiUrl, final Callback<ProductDetail> callback) {
        // The repository returns a list, but only its first element is delivered; an empty list
        // would throw inside onSuccess and never reach the caller's onError.
        repository.fetchProductDetailWithRiderDetail(productDetailRequest, withRiders, apiUrl, new Callback<List<ProductDetail>>() {
            @Override
            public void onSuccess(List<ProductDetail> productDetails) {
                callback.onSuccess(productDetails.get(0));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void calculateAge(CalculateAgeParams calculateAgeParams, String calculateAgeUrl, Callback<UserDob> callback) {
        repository.calculateAge(calculateAgeParams, calculateAgeUrl, callback);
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
    public int fetchGenderIdLocalStorage() {
        return sharedPreferencePolicyFormData.getGenderId();
    }

    @Override
    public void fetchTerms(ProductTermRequest productTermRequest, String apiUrl, final Callback callback) {
        repository.fetchTerms(productTermRequest, apiUrl, new Callback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> termsList) {
                callback.onSuccess(termsList);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void saveDob(String dob) {
        // Written to the same store fetchUserDobLocalStorage reads, so the saved DOB is what later
        // reads return.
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
}
