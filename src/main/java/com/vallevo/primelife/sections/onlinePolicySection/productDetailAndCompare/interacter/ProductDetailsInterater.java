/*
 * Defines the interactor contract for the product detail screen, generic over six result types:
 * product detail (T), personal info (U), calculated premium (V), payment frequencies (X), policy
 * detail (Y) and maximum term (Z). Network methods take a request object, an API URL and a
 * callback, and report results asynchronously. Getters read values stored on the device. Methods
 * that take a raw Callback, such as SMS, verification and server updates, leave the type of their
 * result to the implementation.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractor;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CodeVerificationRequest;
import com.vallevo.primelife.model.ParamsForPolicyUpdate;
import com.vallevo.primelife.model.PersonalDetailRequestParam;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.ProductDetailRequest;
import com.vallevo.primelife.model.ProductTermRequest;
import com.vallevo.primelife.model.SmsRequest;
import com.vallevo.primelife.model.UserDOBSaveRequest;
import com.vallevo.primelife.model.VerificationStatusRequest;
import com.vallevo.primelife.model.interfaces.UserDob;

public interface ProductDetailsInterater<T, U, V, X, Y,Z> extends BaseInteractor {

    void fetchPolicyDetailFromServer(PolicyRequestParam policyRequestParam, String apiUrl, Callback<Y> callback);

    void fetchProductDetailWithRiders(ProductDetailRequest productDetailRequest, boolean withRiders, String apiUrl, Callback<T> callback);

    void fetchPersonalDetail(PersonalDetailRequestParam personalDetailRequestParam, String apiUrl, Callback<U> callback);

    void calculatePremium(CalculatePremiumRequest calculatePremiumRequest, String apiUrl, Callback<V> callback);

    /**
     * Synchronous reads of values stored on the device; none of them makes a network request.
     */
    String getPolicyIdFromLocalStorage();

    int getUserProductIdFromLocalStorage();

    void fetchPaymentFrequency(String apiUrl, Callback<X> callback);

    void sendSmsRequest(SmsRequest smsRequest, String apiUrl, Callback callback);

    void checkMobileVerificationCode(CodeVerificationRequest codeVerificationRequest, String apiUrl, Callback callback);

    void updateMobileVerificationStatus(VerificationStatusRequest verificationStatusRequest, String apiUrl, Callback callback);

    String getDobFromLocalStorage();

    String getDobTypeFromLocalStorage();

    int getAgeFromLocalStorage();

    /**
     * Returns the mobile number from stored form data, so something must have stored that data
     * first.
     */
    String getMobileNumber();

    void updatePolicyInServer(ParamsForPolicyUpdate paramsForPolicyUpdate, String apiUrl, Callback callback);

    void savePersonDataInServer(UserDOBSaveRequest userDOBSaveRequest, String apiUrl, Callback callback);

    void calculateAge(CalculateAgeParams calculateAgeParams, String apiUrl, Callback<UserDob> callback);

    /**
     * Reports a single term value through Callback<Z> rather than the whole list of terms.
     */
    void fetchMaxTerms(ProductTermRequest productTermRequest, String apiUrl, Callback<Z> callback);
}
