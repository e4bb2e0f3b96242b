/*
 * Implements the listing contract by sending server requests to a RepositoryImpl and local reads
 * to a SharedPreferencePolicyFormData, both built in the constructor. Most requests pass through
 * unchanged, but three wrap the repository callback. fetchMaxTerms reduces the term list to its
 * largest value, calculatePremium returns the request and product along with the premium, and
 * fetchPaymentFrequency narrows the list to a yearly entry. The mobile number has no stored value
 * of its own and is parsed from saved JSON form data each time it is asked for.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter;

import android.content.Context;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.CallbackWithInputData;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.comparePolicyRepo.Repository;
import com.vallevo.primelife.comparePolicyRepo.RepositoryImpl;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.BasicForm1Data;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.CodeVerificationRequest;
import com.vallevo.primelife.model.MultipleProductParameters;
import com.vallevo.primelife.model.OnlinePolicyComparePaymentFrequency;
import com.vallevo.primelife.model.ParamsForPolicyUpdate;
import com.vallevo.primelife.model.PolicyDetail;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.ProductDetailRequest;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ProductTermRequest;
import com.vallevo.primelife.model.SmsRequest;
import com.vallevo.primelife.model.UserDOBSaveRequest;
import com.vallevo.primelife.model.VerificationStatusRequest;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sharedPreference.SharedPreferencePolicyFormData;
import com.vallevo.primelife.utility.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine type arguments are the compare product list, multiple product parameters, an Integer
 * max term, PolicyDetail and the product detail list. Then come CalculatedPremium,
 * CalculatePremiumRequest and ProductDetail for the premium callback, and last the payment
 * frequency list.
 */
public class ProductListingInteracterImpl extends BaseInteractorImpl
        implements ProductListingInteracter<List<IOnlineComparePolicyProduct>, MultipleProductParameters,
        Integer, PolicyDetail, List<ProductDetail>, CalculatedPremium, CalculatePremiumRequest, ProductDetail,
        List<OnlinePolicyComparePaymentFrequency>> {
    SharedPreferencePolicyFormData sharedPreferencePolicyFormData;
    Repository repository;

    public ProductListingInteracterImpl(Context context, ApiRequest apiRequest) {
        super(context, apiRequest);
        sharedPreferencePolicyFormData = new SharedPreferencePolicyFormData(context);
        repository = new RepositoryImpl(apiRequest);
    }


    @Override
    public void fetchOnlineCompareProducts(ProductRequestParams params, String url,
                                           Callback<List<IOnlineComparePolicyProduct>> callback) {
        repository.fetchOnlineCompareProducts(params, url, callback);
    }

    @Override
    public void fetchProductParameterForMultipleProducts(List<Integer> productIds, String url,
                                                         Callback<MultipleProductParameters> callback) {
        repository.fetchProductParameterForMultipleProducts(productIds, url, callback);
    }

    @Override
    public void fetchMaxTerms(ProductTermRequest request, String url, Callback<Integer> callback) {
        // Asks the repository for the full term list and answers from an inner callback, so the
        // caller gets one Integer in place of the list.
        repository.fetchTerms(request, url, new Callback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> result) {
                // Report the largest available term, 0 if none is above it
                int mTerm =0;
                // Example: terms 10, 25 and 15 give 25. An empty list, or one with only zero or
                // negative terms, gives 0, and that still reaches the caller as a success. A null
                // list would throw here.
                for(int term : result){
                    if(term>mTerm){
                        mTerm=term;
                    }
                }
                callback.onSuccess(mTerm);
            }

            @Override
            public void onError(Exception exception) {
                // Whatever the repository reports, the caller gets a new NoDataException, so the
                // error type is the same for every failure.
                callback.onError(new NoDataException());
            }
        });
    }

    @Override
    public void fetchPolicyDetailFromServer(PolicyRequestParam request, String url, Callback<PolicyDetail> callback) {
        repository.fetchPolicyDetailFromServer(request, url, callback);
    }

    @Override
    public void fetchProductDetailWithRiderDetail(ProductDetailRequest request, String url,
                                                  Callback<List<ProductDetail>> callback) {
        // The listing always passes true as the repository's boolean argument.
        repository.fetchProductDetailWithRiderDetail(request, true, url, callback);
    }

    @Override
    public void calculatePremium(CalculatePremiumRequest requestParams, ProductDetail productDetail,
                                 String url, CallbackWithInputData callback) {
        // Only the request and url go to the repository; productDetail is held by the anonymous
        // callback until the result arrives.
        repository.calculatePremium(requestParams, url, new Callback<CalculatedPremium>() {
            @Override
            public void onSuccess(CalculatedPremium result) {
                // Returning requestParams and productDetail with the premium lets the caller pair
                // each result with its inputs, even when several requests complete in any order.
                callback.onSuccess(result,requestParams,productDetail);
            }

            @Override
            public void onError(Exception exception) {
                // Errors pass through unchanged and without the input data.
                callback.onError(exception);
            }
        });

    }

    @Override
    public void fetchPaymentFrequency(String url, Callback<List<OnlinePolicyComparePaymentFrequency>> callback) {
        repository.fetchPaymentFrequency(url, new Callback<List<OnlinePolicyComparePaymentFrequency>>() {
            @Override
            public void onSuccess(List<OnlinePolicyComparePaymentFrequency> result) {
                // Only the first yearly frequency is passed on
                List<OnlinePolicyComparePaymentFrequency> yearlyList=new ArrayList<>();
                // Example: for monthly, yearly, yearly the result holds only the first yearly
                // entry. With no match the caller gets an empty list as a success, not an error.
                // Matching ignores case, and an entry whose getPaymentFreq returns null would
                // throw.
                for (OnlinePolicyComparePaymentFrequency model : result){
                    if (model.getPaymentFreq().equalsIgnoreCase("yearly")){
                        yearlyList.add(model);
                        break;
                    }
                }
                callback.onSuccess(yearlyList);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public String getPolicyIdFromLocalStorage() {
        // The stored return id is what serves as the policy id.
        return sharedPreferencePolicyFormData.getReturnId();
    }

    @Override
    public void sendSmsRequest(SmsRequest smsRequest, String url, Callback callback) {
        repository.sendSmsRequest(smsRequest, url, callback);
    }

    @Override
    public void checkMobileVerificationCode(CodeVerificationRequest codeVerificationRequest, String url, Callback callback) {
        repository.checkMobileVerificationCode(codeVerificationRequest, url, callback);
    }

    @Override
    public void updateMobileVerificationStatus(VerificationStatusRequest verificationStatusRequest, String url, Callback callback) {
        repository.updateMobileVerificationStatus(verificationStatusRequest, url, callback);
    }

    @Override
    public void savePersonDataInServer(UserDOBSaveRequest userDataSaveRequest, String url, Callback callback) {
        // Only the request parameters inside the save request are sent, through the repository's
        // saveUserDataInServer.
        repository.saveUserDataInServer(userDataSaveRequest.getRequestParams(),url,callback);
    }

    @Override
    public void updatePolicyInServer(ParamsForPolicyUpdate jsonObject, String url, Callback callback) {
        // Only the wrapped JSON object is sent, through saveUserPolicyInServer.
        repository.saveUserPolicyInServer(jsonObject.getJsonObject(),url,callback);
    }

    @Override
    public void calculateAge(CalculateAgeParams params, String url, Callback<UserDob> callback) {
        repository.calculateAge(params,url,callback);
    }

    @Override
    public String getDobFromLocalStorage() {
        return sharedPreferencePolicyFormData.getDob();
    }

    @Override
    public String getDobTypeFromLocalStorage() {
        return sharedPreferencePolicyFormData.getDobType();
    }

    @Override
    public int getAgeFromLocalStorage() {
        return sharedPreferencePolicyFormData.getUserAge();
    }

    @Override
    public String getMobileNumber() {
        // Nothing is cached, so each call parses the saved basic form JSON into BasicForm1Data
        // again and reads its mobile field.
        return GsonUtils.fromJson(sharedPreferencePolicyFormData.getBasicForm1Data(), BasicForm1Data.class).getMobile();
    }

    @Override
    public int getGenderIdLocalStorage() {
        return sharedPreferencePolicyFormData.getGenderId();
    }
}
