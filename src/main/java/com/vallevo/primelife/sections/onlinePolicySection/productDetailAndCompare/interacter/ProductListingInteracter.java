/*
 * Declares what the product listing screen needs from the server and from local storage. Each
 * request method takes a request object, a url string and a callback that is notified later. The
 * getters return values saved on the device: date of birth and its type, age, mobile number,
 * policy id and gender id. Typed results come from the nine type parameters, while the SMS,
 * verification and save requests use a raw Callback.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.CallbackWithInputData;
import com.vallevo.primelife.base.BaseInteractor;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CodeVerificationRequest;
import com.vallevo.primelife.model.ParamsForPolicyUpdate;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.ProductDetailRequest;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ProductTermRequest;
import com.vallevo.primelife.model.SmsRequest;
import com.vallevo.primelife.model.UserDOBSaveRequest;
import com.vallevo.primelife.model.VerificationStatusRequest;
import com.vallevo.primelife.model.interfaces.UserDob;

import java.util.List;

/**
 * T1 to T5 are the results of the first five requests in order, T6 to T8 are the three values
 * given to the premium callback, and T9 is the payment frequency result.
 */
public interface ProductListingInteracter<T1,T2,T3,T4,T5,T6,T7,T8,T9> extends BaseInteractor {

    void fetchOnlineCompareProducts(ProductRequestParams params, String url, Callback<T1> callback);
    void fetchProductParameterForMultipleProducts(List<Integer> productIds, String url,Callback<T2> callback);
    void fetchMaxTerms(ProductTermRequest request, String url,Callback<T3> callback);
    void fetchPolicyDetailFromServer(PolicyRequestParam request, String url, Callback<T4> callback);
    void fetchProductDetailWithRiderDetail(ProductDetailRequest productDetailRequest, String url, Callback<T5> callback);
    /**
     * productDetail comes back in the callback along with the request, so the caller can tell
     * which product a premium belongs to.
     */
    void calculatePremium(CalculatePremiumRequest requestParams, ProductDetail productDetail, String url, CallbackWithInputData<T6,T7,T8> callback);
    void fetchPaymentFrequency( String url,Callback<T9> callback);
    void sendSmsRequest(SmsRequest smsRequest,String url, Callback callback);
    void checkMobileVerificationCode(CodeVerificationRequest codeVerificationRequest, String url, Callback callback);
    void updateMobileVerificationStatus(VerificationStatusRequest verificationStatusRequest, String url, Callback callback);
    void savePersonDataInServer(UserDOBSaveRequest userDataSaveRequest, String url,  Callback callback);
    void updatePolicyInServer(ParamsForPolicyUpdate jsonObject, String url,  Callback callback);
    void calculateAge(CalculateAgeParams params, String url, Callback<UserDob> callback);

    String getDobFromLocalStorage();
    String getDobTypeFromLocalStorage();
    int getAgeFromLocalStorage();
    String getMobileNumber();
    String getPolicyIdFromLocalStorage();
    int getGenderIdLocalStorage();

}
