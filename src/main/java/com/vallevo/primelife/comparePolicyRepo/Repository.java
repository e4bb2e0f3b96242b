package com.vallevo.primelife.comparePolicyRepo;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.CodeVerificationRequest;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.EmailReferenceNoRequest;
import com.vallevo.primelife.model.EmailReferenceResponse;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.LocalUnitRequest;
import com.vallevo.primelife.model.MultipleProductParameters;
import com.vallevo.primelife.model.OnlinePolicyComparePaymentFrequency;
import com.vallevo.primelife.model.PolicyDetail;
import com.vallevo.primelife.model.PolicyRegistrationForm2;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.ProductDetailRequest;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ProductTermRequest;
import com.vallevo.primelife.model.SalutationRequest;
import com.vallevo.primelife.model.SmsRequest;
import com.vallevo.primelife.model.VerificationStatusRequest;
import com.vallevo.primelife.model.interfaces.IDistrict;
import com.vallevo.primelife.model.interfaces.IDocumentDetail;
import com.vallevo.primelife.model.interfaces.IGender;
import com.vallevo.primelife.model.interfaces.ILocalUnit;
import com.vallevo.primelife.model.interfaces.INominee;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.model.interfaces.ISalutation;
import com.vallevo.primelife.model.interfaces.IState;
import com.vallevo.primelife.model.interfaces.UserDob;

import java.util.List;

/**
 * Remote calls for the policy flow. Each method takes a tag and reports its result through the
 * given Callback instead of returning it.
 */
public interface Repository {

    void fetchNomineeDataFromServer(PolicyRequestParam params, String tag, Callback<INominee> callback);
    void fetchPersonalDataServer(PolicyRequestParam params, String tag, Callback<IPersonalInfoForm> callback);
    void fetchDistricts(DistrictRequestParam params, String tag, Callback<List<IDistrict>> callback);
    void fetchSalutations(SalutationRequest params, String tag, Callback<List<ISalutation>> callback);
    void fetchGendersProductWise(GenderRequestParam params, String tag, Callback<List<IGender>> callback);
    /**
     * Needs no request object, only the tag.
     */
    void fetchState(String tag, Callback<List<IState>> callback);
    void fetchLocalUnit(LocalUnitRequest params, String tag, Callback<List<ILocalUnit>> callback);
    void calculateAge(CalculateAgeParams params, String tag, Callback<UserDob> callback);
    void fetchPreviousInsuranceByPolicyId(PolicyRequestParam params, String tag, Callback<PolicyRegistrationForm2> callback);
    void fetchDocumentDetailFromServer(PolicyRequestParam params, String tag, Callback<IDocumentDetail> callback);
    /**
     * Both save calls take a prebuilt JsonObject body and a Callback of Object, so the response
     * shape is not checked at compile time.
     */
    void saveUserPolicyInServer(JsonObject jsonObject, String tag, Callback<Object> callback);
    void saveUserDataInServer(JsonObject jsonObject, String tag, Callback<Object> callback);
    void fetchPolicyDetailFromServer(PolicyRequestParam params, String tag, Callback<PolicyDetail> callback);
    void fetchOnlineCompareProducts(ProductRequestParams params, String tag, Callback<List<IOnlineComparePolicyProduct>> callback);
    /**
     * Needs no request object, only the tag, and reports a list of payment frequencies.
     */
    void fetchPaymentFrequency(String tag, Callback<List<OnlinePolicyComparePaymentFrequency>> callback);
    /**
     * The boolean is passed alongside the request object instead of inside it, and the result is
     * always a list of ProductDetail.
     */
    void fetchProductDetailWithRiderDetail(ProductDetailRequest productDetailRequest, boolean fetchOnlyMainProduct, String tag, Callback<List<ProductDetail>> callback);
    void calculatePremium(CalculatePremiumRequest params, String tag, Callback<CalculatedPremium> callback);
    /**
     * This call and the two verification calls below use a raw Callback, so their result type is
     * not checked at compile time.
     */
    void sendSmsRequest(SmsRequest params, String tag, Callback callback);
    void requestEmailReferenceNo(EmailReferenceNoRequest params, String tag, Callback<EmailReferenceResponse> callback);
    void updateMobileVerificationStatus(VerificationStatusRequest params, String tag, Callback callback);
    void checkMobileVerificationCode(CodeVerificationRequest params, String tag, Callback callback);
    /**
     * The result is a plain list of Integer values.
     */
    void fetchTerms(ProductTermRequest productTermRequest, String tag, Callback<List<Integer>> callback);
    /**
     * Takes several product ids and reports the parameters for all of them in one result object,
     * not one callback per product.
     */
    void fetchProductParameterForMultipleProducts(List<Integer> productIds, String tag, Callback<MultipleProductParameters> callback);
}
