/*
 * Declares the network calls behind policy comparison and registration. They cover lookups for
 * form lists such as districts, salutations, genders, states and local units, and reads of policy,
 * nominee, document and previous-insurance detail. They also cover saves that send raw JsonObject
 * bodies, product and premium queries, and mobile verification by SMS code. Most calls pair a
 * typed request model with the URL, so the request shape is fixed by the model class.
 */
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
 * Remote calls for the policy flow. Each method takes the request URL and reports its result through the
 * given Callback instead of returning it.
 */
public interface Repository {

    /**
     * Reads the nominee block of a policy identified by a PolicyRequestParam, a request type
     * several reads below share.
     */
    void fetchNomineeDataFromServer(PolicyRequestParam params, String url, Callback<INominee> callback);
    void fetchPersonalDataServer(PolicyRequestParam params, String url, Callback<IPersonalInfoForm> callback);
    void fetchDistricts(DistrictRequestParam params, String url, Callback<List<IDistrict>> callback);
    void fetchSalutations(SalutationRequest params, String url, Callback<List<ISalutation>> callback);
    void fetchGendersProductWise(GenderRequestParam params, String url, Callback<List<IGender>> callback);
    /**
     * Needs no request object, only the URL.
     */
    void fetchState(String url, Callback<List<IState>> callback);
    void fetchLocalUnit(LocalUnitRequest params, String url, Callback<List<ILocalUnit>> callback);
    /**
     * The result arrives as a UserDob object rather than a bare number.
     */
    void calculateAge(CalculateAgeParams params, String url, Callback<UserDob> callback);
    void fetchPreviousInsuranceByPolicyId(PolicyRequestParam params, String url, Callback<PolicyRegistrationForm2> callback);
    void fetchDocumentDetailFromServer(PolicyRequestParam params, String url, Callback<IDocumentDetail> callback);
    /**
     * Both save calls send a prebuilt Gson JsonObject instead of a request model, and their
     * callbacks are typed Object, so callers get no typed result.
     */
    void saveUserPolicyInServer(JsonObject jsonObject, String url, Callback<Object> callback);
    void saveUserDataInServer(JsonObject jsonObject, String url, Callback<Object> callback);
    void fetchPolicyDetailFromServer(PolicyRequestParam params, String url, Callback<PolicyDetail> callback);
    /**
     * Reports the products offered for online comparison as a List, using the same
     * request-model-plus-URL pattern.
     */
    void fetchOnlineCompareProducts(ProductRequestParams params, String url, Callback<List<IOnlineComparePolicyProduct>> callback);
    /**
     * Needs no request object, only the URL, and reports a list of payment frequencies.
     */
    void fetchPaymentFrequency(String url, Callback<List<OnlinePolicyComparePaymentFrequency>> callback);
    /**
     * fetchOnlyMainProduct is passed to the implementation along with the request, and results
     * always come back as a List of ProductDetail.
     */
    void fetchProductDetailWithRiderDetail(ProductDetailRequest productDetailRequest, boolean fetchOnlyMainProduct, String url, Callback<List<ProductDetail>> callback);
    /**
     * Reports one CalculatedPremium for each CalculatePremiumRequest.
     */
    void calculatePremium(CalculatePremiumRequest params, String url, Callback<CalculatedPremium> callback);
    /**
     * This call, updateMobileVerificationStatus and checkMobileVerificationCode take a raw
     * Callback, so callers must cast whatever result it carries.
     */
    void sendSmsRequest(SmsRequest params, String url, Callback callback);
    void requestEmailReferenceNo(EmailReferenceNoRequest params, String url, Callback<EmailReferenceResponse> callback);
    void updateMobileVerificationStatus(VerificationStatusRequest params, String url, Callback callback);
    void checkMobileVerificationCode(CodeVerificationRequest params, String url, Callback callback);
    /**
     * Reports the terms for the given ProductTermRequest as a List of Integer.
     */
    void fetchTerms(ProductTermRequest productTermRequest, String url, Callback<List<Integer>> callback);
    /**
     * Takes bare product ids instead of a request model, and reports a single
     * MultipleProductParameters object for the whole id list.
     */
    void fetchProductParameterForMultipleProducts(List<Integer> productIds, String url, Callback<MultipleProductParameters> callback);
}
