/*
 * Serves the product detail screen by passing network calls to the Repository and keeping selected
 * results in SharedPreferencePolicyFormData. Fetching policy detail stores the product id.
 * Fetching personal detail stores DOB, age, gender, product id and a JSON copy of basic form 1,
 * which getMobileNumber later parses. Several callbacks reshape results before delivery: only the
 * first product detail is passed on, terms are reduced to their maximum, and some errors are
 * replaced. Methods that only forward a request pass the caller's callback to the repository
 * unchanged.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter;

import android.content.Context;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.comparePolicyRepo.Repository;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.BasicForm1Data;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.CodeVerificationRequest;
import com.vallevo.primelife.model.OnlinePolicyComparePaymentFrequency;
import com.vallevo.primelife.model.ParamsForPolicyUpdate;
import com.vallevo.primelife.model.PersonalDetailRequestParam;
import com.vallevo.primelife.model.PolicyDetail;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.ProductDetailRequest;
import com.vallevo.primelife.model.ProductTermRequest;
import com.vallevo.primelife.model.SmsRequest;
import com.vallevo.primelife.model.UserDOBSaveRequest;
import com.vallevo.primelife.model.VerificationStatusRequest;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sharedPreference.SharedPreferencePolicyFormData;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.List;

public class ProductDetailInteraterImpl extends BaseInteractorImpl implements ProductDetailsInterater<ProductDetail, IPersonalInfoForm, CalculatedPremium, List<OnlinePolicyComparePaymentFrequency>, PolicyDetail,Integer> {
    /**
     * Device-side store read by the getters below and written by the policy and personal detail
     * callbacks.
     */
    private SharedPreferencePolicyFormData sharedPreferencePolicyFormData;
    private Repository repository;


    public ProductDetailInteraterImpl(Context context, ApiRequest apiRequest, Repository repository) {
        super(context, apiRequest);
        sharedPreferencePolicyFormData = new SharedPreferencePolicyFormData(context);
        this.repository = repository;
    }


    @Override
    public void fetchPolicyDetailFromServer(PolicyRequestParam policyRequestParam, String apiUrl, final Callback<PolicyDetail> callback) {
        repository.fetchPolicyDetailFromServer(policyRequestParam, apiUrl, new Callback<PolicyDetail>() {
            @Override
            public void onSuccess(PolicyDetail policyDetail) {
                // The product id is stored before the caller is notified, so
                // getUserProductIdFromLocalStorage already returns it inside the caller's
                // onSuccess.
                sharedPreferencePolicyFormData.setProductId(policyDetail.getProductId());
                callback.onSuccess(policyDetail);
            }

            @Override
            public void onError(Exception e) {
                // Only the message is kept; the original exception type and stack trace do not
                // reach the caller.
                callback.onError(new Exception(e.getMessage()));
            }
        });
    }

    @Override
    public void fetchProductDetailWithRiders(ProductDetailRequest productDetailRequest, boolean withRiders, String apiUrl, final Callback<ProductDetail> callback) {
        repository.fetchProductDetailWithRiderDetail(productDetailRequest, withRiders, apiUrl, new Callback<List<ProductDetail>>() {
            @Override
            public void onSuccess(List<ProductDetail> productDetails) {
                // Only the first product detail is passed on; an empty list would throw here
                // instead of reaching onError.
                callback.onSuccess(productDetails.get(0));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void fetchPersonalDetail(PersonalDetailRequestParam personalDetailRequestParam, String apiUrl, final Callback<IPersonalInfoForm> callback) {
        // The personal detail request is rebuilt from the policy id alone, so any other fields of
        // the incoming parameter are not sent.
        repository.fetchPersonalDataServer(new PolicyRequestParam(personalDetailRequestParam.getPolicyId()), apiUrl, new Callback<IPersonalInfoForm>() {
            @Override
            public void onSuccess(IPersonalInfoForm personalInfoForm) {
                // The DOB type is set to "AD" because the DOB stored on the next lines is the AD
                // value from the server.
                sharedPreferencePolicyFormData.setDobType("AD");
                sharedPreferencePolicyFormData.setUserAge(personalInfoForm.getAge());
                sharedPreferencePolicyFormData.setDob(Utility.filterNull(personalInfoForm.getDobInAD()));
                sharedPreferencePolicyFormData.setGenderId(personalInfoForm.getGenderId());
                sharedPreferencePolicyFormData.setProductId(personalInfoForm.getProductId());
                // Basic form 1 as saved on the server: Buy texts the code to its mobile number,
                // also after a resume by reference code on a device that never saved the form.
                sharedPreferencePolicyFormData.setBasicFormForm1Data(GsonUtils.toJson(new BasicForm1Data(
                        personalDetailRequestParam.getPolicyId(), personalInfoForm.getProductId(), personalInfoForm.getPersonId(),
                        personalInfoForm.getGenderId(), personalInfoForm.getFirstName(), personalInfoForm.getMiddleName(),
                        personalInfoForm.getLastName(), personalInfoForm.getDobType(), personalInfoForm.getDobInAD(),
                        personalInfoForm.getDonInBS(), personalInfoForm.getMobileNo(), personalInfoForm.getAge(),
                        personalInfoForm.getCurrentAddress(), 0)));
                // The caller is notified only after every local value has been written.
                callback.onSuccess(personalInfoForm);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void calculatePremium(CalculatePremiumRequest calculatePremiumRequest, String apiUrl, Callback<CalculatedPremium> callback) {
        repository.calculatePremium(calculatePremiumRequest, apiUrl, callback);
    }

    @Override
    public String getPolicyIdFromLocalStorage() {
        // The policy id is read from the return id held in the preference store.
        return sharedPreferencePolicyFormData.getReturnId();
    }

    @Override
    public int getUserProductIdFromLocalStorage() {
        return sharedPreferencePolicyFormData.getProductId();
    }

    @Override
    public void fetchPaymentFrequency(String apiUrl, Callback<List<OnlinePolicyComparePaymentFrequency>> callback) {
        repository.fetchPaymentFrequency(apiUrl, callback);
    }

    @Override
    public void sendSmsRequest(SmsRequest smsRequest, String apiUrl, Callback callback) {
        repository.sendSmsRequest(smsRequest, apiUrl, callback);
    }

    @Override
    public void checkMobileVerificationCode(CodeVerificationRequest codeVerificationRequest, String apiUrl, Callback callback) {
        repository.checkMobileVerificationCode(codeVerificationRequest, apiUrl, callback);
    }

    @Override
    public void updateMobileVerificationStatus(VerificationStatusRequest verificationStatusRequest, String apiUrl, Callback callback) {
        repository.updateMobileVerificationStatus(verificationStatusRequest, apiUrl, callback);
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
        // Parses the basic form 1 JSON stored by fetchPersonalDetail (or elsewhere) and returns
        // its mobile number, so it depends on that data having been saved first.
        return GsonUtils.fromJson(sharedPreferencePolicyFormData.getBasicForm1Data(), BasicForm1Data.class).getMobile();
    }

    @Override
    public void updatePolicyInServer(ParamsForPolicyUpdate paramsForPolicyUpdate, String apiUrl, Callback callback) {
        // The request is sent as the JSON object it builds itself through getJsonObject.
        repository.saveUserPolicyInServer(paramsForPolicyUpdate.getJsonObject(), apiUrl, callback);
    }

    @Override
    public void savePersonDataInServer(UserDOBSaveRequest userDOBSaveRequest, String apiUrl, Callback callback) {
        repository.saveUserDataInServer(userDOBSaveRequest.getRequestParams(), apiUrl, callback);
    }

    @Override
    public void calculateAge(CalculateAgeParams calculateAgeParams, String apiUrl, Callback<UserDob> callback) {
        repository.calculateAge(calculateAgeParams, apiUrl, callback);
    }


    @Override
    public void fetchMaxTerms(ProductTermRequest productTermRequest, String apiUrl, final Callback<Integer> callback) {
        repository.fetchTerms(productTermRequest, apiUrl, new Callback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> integers) {
                int max = 0;
                for (int i : integers) {
                    if (i > max)
                        max = i;
                }
                callback.onSuccess(max);
            }

            @Override
            public void onError(Exception e) {
                // Any repository error is replaced by a NoDataException, so the caller cannot tell
                // which error occurred.
                callback.onError(new NoDataException());
            }
        });
    }


}
