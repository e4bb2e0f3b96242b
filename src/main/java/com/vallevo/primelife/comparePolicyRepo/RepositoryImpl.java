/*
 * Implements the repository for the policy comparison and registration screens by turning each
 * request object into a GET query string or a POST JSON body and sending it through the injected
 * ApiRequest, always with the headers from ApiRequestHelper.getPolicyCompareHeader. Each reply is
 * a JSON envelope. Most handlers check its "code" against ResponseCode.SUCCESS, parse "data" into
 * a model with GsonUtils, and otherwise report an exception built from "message" or a fixed type.
 * The save and verification calls instead decide by data.isDbSuccess. The only state is the
 * ApiRequest; calls are independent, and results reach the caller only through the callback it
 * passed, with transport failures forwarded unchanged.
 */
package com.vallevo.primelife.comparePolicyRepo;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.ResponseCode;
import com.vallevo.primelife.exeption.FutureDateException;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.CodeVerificationRequest;
import com.vallevo.primelife.model.District;
import com.vallevo.primelife.model.DistrictRequestParam;
import com.vallevo.primelife.model.EmailReferenceNoRequest;
import com.vallevo.primelife.model.EmailReferenceResponse;
import com.vallevo.primelife.model.Gender;
import com.vallevo.primelife.model.GenderRequestParam;
import com.vallevo.primelife.model.Height;
import com.vallevo.primelife.model.LocalUnit;
import com.vallevo.primelife.model.LocalUnitRequest;
import com.vallevo.primelife.model.MultipleProductParameters;
import com.vallevo.primelife.model.OnlinePolicyComparePaymentFrequency;
import com.vallevo.primelife.model.OnlinePolicyCompareProduct;
import com.vallevo.primelife.model.PersonalInfo;
import com.vallevo.primelife.model.PolicyDetail;
import com.vallevo.primelife.model.PolicyRegistrationForm2;
import com.vallevo.primelife.model.PolicyRegistrationForm3;
import com.vallevo.primelife.model.PolicyRegistrationForm4;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.ProductDetailRequest;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ProductTermRequest;
import com.vallevo.primelife.model.Salutation;
import com.vallevo.primelife.model.SalutationRequest;
import com.vallevo.primelife.model.SmsRequest;
import com.vallevo.primelife.model.State;
import com.vallevo.primelife.model.UserDobAge;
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
import com.vallevo.primelife.utility.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class RepositoryImpl implements Repository {
    /**
     * Transport shared by every method. It is package-visible and set only by the constructor, so
     * all requests go through the same instance.
     */
    ApiRequest apiRequest;

    /**
     * The caller supplies the ApiRequest, so the transport can be swapped without touching the
     * response parsing below.
     */
    public RepositoryImpl(ApiRequest apiRequest) {
        this.apiRequest = apiRequest;
    }

    /**
     * Builds a query from gender and the request's getAgeId value, then returns the product list.
     * It is the only handler that wraps parsing in a try block, so a missing field or bad JSON
     * reaches the caller's onError instead of escaping onSuccess.
     */
    @Override
    public void fetchOnlineCompareProducts(ProductRequestParams productRequestParams, String url, final Callback<List<IOnlineComparePolicyProduct>> productListCallback) {
        url = url + "?genderId=" + productRequestParams.getGenderId() + "&age=" + productRequestParams.getAgeId();

        // The anonymous callback adapts the raw JsonObject reply into the typed product list the
        // caller expects.
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                try {
                    int code = response.get("code").getAsInt();
                    if (code == ResponseCode.SUCCESS) {
                        // The cast is needed because GsonUtils.getListFromJsonArray is only told
                        // the element class at runtime.
                        List<OnlinePolicyCompareProduct> priceList = (List<OnlinePolicyCompareProduct>) GsonUtils.getListFromJsonArray(response.getAsJsonArray("data"), OnlinePolicyCompareProduct.class);
                        // Both a null and an empty list count as no data. Calling this inner
                        // onError, not the caller's, routes the NoDataException through the
                        // forwarding handler below, so it has the same effect.
                        if (priceList == null || priceList.size() == 0) {
                            onError(new NoDataException());
                        } else {
                            // Copying into a new list widens the element type. A List of the
                            // concrete product class is not a List of the interface in Java
                            // generics, but addAll accepts it.
                            List<IOnlineComparePolicyProduct> newList = new ArrayList<>();
                            newList.addAll(priceList);
                            productListCallback.onSuccess(newList);
                        }
                    } else {
                        productListCallback.onError(new ServerException());
                    }
                } catch (Exception e) {
                    productListCallback.onError(e);
                }
            }

            @Override
            public void onError(Exception exception) {
                productListCallback.onError(exception);
            }
        });
    }

    /**
     * Sends year, month and day as separate yy, mm and dd parameters plus the date type, and
     * returns the age record the server computes.
     */
    @Override
    public void calculateAge(CalculateAgeParams calculateAgeParams, String url, final Callback<UserDob> onAgeCallback) {
        url = url + "?yy=" + calculateAgeParams.getYear() + "&mm=" + calculateAgeParams.getMonth() + "&dd=" + calculateAgeParams.getDay() + "&dateType=" + calculateAgeParams.getDateType();
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {

                // A null reply is reported as NoDataException rather than as a server error.
                if (response != null) {
                    int code = response.get("code").getAsInt();
                    if (code == ResponseCode.SUCCESS) {
                        UserDobAge userDobAge = GsonUtils.fromJson(response.get("data").toString(), UserDobAge.class);
                        onAgeCallback.onSuccess(userDobAge);
                    } else if (code == ResponseCode.FUTURE_DATE) {
                        onAgeCallback.onError(new FutureDateException(response.get("message").getAsString()));
                    } else {
                        onAgeCallback.onError(new ServerException());
                    }
                } else {
                    onAgeCallback.onError(new NoDataException());
                }

            }

            @Override
            public void onError(Exception exception) {
                onAgeCallback.onError(exception);
            }
        });

    }

    /**
     * Fetches product details, with images only when includeImage is true, for one product or for
     * several.
     */
    @Override
    public void fetchProductDetailWithRiderDetail(ProductDetailRequest productDetailRequest, boolean includeImage, String url, Callback<List<ProductDetail>> productDetailCallback) {
        // The trailing '&' lets the productIDs parameters follow directly. For includeImage=true
        // the query starts "?includeImage=true&".
        url = url + "?includeImage=" + includeImage + "&";
        // A null id list means single-product mode, which uses getProductId once. A non-null but
        // empty list adds no productIDs at all.
        if (productDetailRequest.getProductIds() == null) {
            url = url + "productIDs=" + productDetailRequest.getProductId();
        } else {
            // Each id repeats the productIDs key and leaves a trailing '&'. For ids 3 and 7 the
            // query becomes "?includeImage=true&productIDs=3&productIDs=7&".
            for (Integer productId : productDetailRequest.getProductIds()) {
                url = url + "productIDs=" + productId + "&";
            }
        }
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // Success needs both the SUCCESS code and a "data" key. If either is missing the
                // else branch runs, and it expects a "message" field to be present.
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {
                    List<ProductDetail> arrayList = (List<ProductDetail>) GsonUtils.getListFromJsonArray(response.getAsJsonArray("data"), ProductDetail.class);
                    if (arrayList == null || arrayList.size() <= 0) {
                        productDetailCallback.onError(new NoDataException());
                    } else {
                        productDetailCallback.onSuccess(arrayList);
                    }
                } else {
                    // The server's own message becomes the exception text, so callers can show it
                    // directly.
                    productDetailCallback.onError(new Exception(response.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                productDetailCallback.onError(exception);
            }
        });

    }

    /**
     * Returns the policy terms that the server allows for the given products at the given age.
     */
    @Override
    public void fetchTerms(ProductTermRequest productTermRequest, String url, Callback<List<Integer>> productTermCallback) {
        // Every id adds "productIDs=<id>&", and then age closes the query. For ids 3 and 7 at age
        // 30 the query is "?productIDs=3&productIDs=7&age=30".
        String newUrl = url + "?";
        for (Integer productId : productTermRequest.getProductIDs()) {
            newUrl = newUrl + "productIDs=" + productId + "&";
        }
        newUrl = newUrl + "age=" + productTermRequest.getAge();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // An empty "data" array still counts as success and yields an empty list. Unlike
                // the list fetchers further down, this method raises no NoDataException.
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {
                    List<Integer> terms = new ArrayList<>();
                    JsonArray array = response.getAsJsonArray("data");
                    // Only the integer "term" field of each element is kept, in server order, with
                    // no de-duplication. An element without "term" would throw inside onSuccess.
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject jsonObject = array.get(i).getAsJsonObject();
                        terms.add(jsonObject.get("term").getAsInt());
                    }
                    productTermCallback.onSuccess(terms);
                } else {
                    productTermCallback.onError(new Exception(response.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                productTermCallback.onError(exception);
            }
        });

    }

    /**
     * Asks the server to send an SMS for a policy. The callback has a raw type and receives null
     * on success, so only the success or error outcome carries meaning.
     */
    @Override
    public void sendSmsRequest(SmsRequest smsRequest, String url, Callback smsCallback) {
        // The recipient, policy id and username are appended to the query exactly as they are,
        // with no URL encoding.
        String newUrl = url + "?to=" + smsRequest.getTo() + "&policyId=" + smsRequest.getPolicyId() + "&username=" + smsRequest.getUsername();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // Success needs the SUCCESS code and a "data" key. Any other reply ends in an
                // exception built from the server's "message".
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {
                    if (response.get("code").getAsInt() == ResponseCode.SUCCESS) {
                        smsCallback.onSuccess(null);
                    } else {
                        smsCallback.onError(new Exception(response.get("message").getAsString()));
                    }
                } else {
                    smsCallback.onError(new Exception(response.get("message").getAsString()));
                }

            }

            @Override
            public void onError(Exception exception) {
                smsCallback.onError(exception);
            }
        });


    }

    /**
     * Checks an SMS verification code against a policy and reports success with null.
     */
    @Override
    public void checkMobileVerificationCode(CodeVerificationRequest codeVerificationRequest, String url, Callback codeVerificationCallback) {
        // The verification code travels as a plain query parameter next to the policy id.
        String newUrl = url + "?policyId=" + codeVerificationRequest.getPolicyId() + "&verificationCode=" + codeVerificationRequest.getVerificationCode();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // The "code" field is not consulted here. The reply must contain a "data" object
                // whose isDbSuccess boolean alone decides the outcome, and on failure its
                // dbMessage becomes the error text.
                if (response.get("data").getAsJsonObject().get("isDbSuccess").getAsBoolean()) {
                    codeVerificationCallback.onSuccess(null);
                } else {
                    codeVerificationCallback.onError(new Exception(response.get("data").getAsJsonObject().get("dbMessage").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                codeVerificationCallback.onError(exception);
            }
        });
    }

    /**
     * Records whether mobile verification passed for a policy. The status boolean is rendered as
     * "true" or "false", and the username is fixed to "android".
     */
    @Override
    public void updateMobileVerificationStatus(VerificationStatusRequest statusRequest, String url, Callback verificationStatusCallback) {
        String newUrl = url + "?policyId=" + statusRequest.getPolicyId() + "&status=" + statusRequest.isStatus() + "&username=android";
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // As in the code check, data.isDbSuccess decides the result. Here, though, the
                // failure text comes from the top-level "message" and not from data.dbMessage.
                if (response.get("data").getAsJsonObject().get("isDbSuccess").getAsBoolean()) {
                    verificationStatusCallback.onSuccess(null);
                } else {
                    verificationStatusCallback.onError(new Exception(response.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                verificationStatusCallback.onError(exception);
            }
        });
    }

    /**
     * The only calculation sent as a POST. Its JSON body comes from getJsonObject, and the reply
     * is parsed into CalculatedPremium.
     */
    @Override
    public void calculatePremium(CalculatePremiumRequest premiumRequest, String url, Callback<CalculatedPremium> premiumCallback) {
        // The request body and the returned "data" are both logged under the tag
        // "calculate_premium".
        Log.d("calculate_premium", premiumRequest.getJsonObject().toString());
        // getJsonObject is called a second time to build the POST body, separately from the log
        // line above.
        apiRequest.postRequest(url, ApiRequestHelper.getPolicyCompareHeader(), premiumRequest.getJsonObject(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {
                    Log.d("calculate_premium", response.get("data").toString());
                    // The explicit cast makes the parsed "data" object the CalculatedPremium type
                    // the callback expects.
                    premiumCallback.onSuccess((CalculatedPremium) GsonUtils.fromJson(response.get("data").toString(), CalculatedPremium.class));
                } else {
                    premiumCallback.onError(new Exception(response.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                premiumCallback.onError(exception);
            }
        });

    }

    /**
     * The caller supplies the complete URL, since this request takes no parameters.
     */
    @Override
    public void fetchPaymentFrequency(String url, final Callback<List<OnlinePolicyComparePaymentFrequency>> paymentFrequencyCallback) {
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {
                    List<OnlinePolicyComparePaymentFrequency> list = GsonUtils.getListFromJsonArray(response.getAsJsonArray("data"), OnlinePolicyComparePaymentFrequency.class);
                    // Only a null list is treated as no data. An empty list is passed to the
                    // caller as a success.
                    if (list != null) {
                        paymentFrequencyCallback.onSuccess(list);
                    } else {
                        paymentFrequencyCallback.onError(new NoDataException());
                    }
                } else {
                    paymentFrequencyCallback.onError(new Exception(response.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                paymentFrequencyCallback.onError(exception);
            }
        });

    }

    /**
     * Fetches the combined parameters for several products in one request.
     */
    @Override
    public void fetchProductParameterForMultipleProducts(List<Integer> multipleProductIds, String url, final Callback<MultipleProductParameters> multipleProductParametersCallback) {
        // This query uses the key "productIds", unlike the "productIDs" used elsewhere. Each id
        // leaves a trailing '&', so ids 3 and 7 give "?productIds=3&productIds=7&".
        String newUrl = url + "?";
        // The loop variable is an int, so each Integer in the list is unboxed. A null element
        // would throw before any request is sent.
        for (int productId : multipleProductIds) {
            newUrl = newUrl + "productIds=" + productId + "&";
        }
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // Same pattern as calculateAge: a null reply gives NoDataException, a non-SUCCESS
                // code gives ServerException, and otherwise "data" is parsed into one object.
                if (response != null) {
                    int code = response.get("code").getAsInt();
                    if (code == ResponseCode.SUCCESS) {
                        MultipleProductParameters parameters = GsonUtils.fromJson(response.get("data").toString(), MultipleProductParameters.class);
                        multipleProductParametersCallback.onSuccess(parameters);
                    } else {
                        multipleProductParametersCallback.onError(new ServerException());
                    }
                } else {
                    multipleProductParametersCallback.onError(new NoDataException());
                }
            }

            @Override
            public void onError(Exception exception) {
                multipleProductParametersCallback.onError(exception);
            }
        });

    }

    /**
     * Posts the caller's JSON unchanged as user data and reports success with null.
     */
    @Override
    public void saveUserDataInServer(JsonObject obj, String url, Callback<Object> userDataCallback) {
        apiRequest.postRequest(url, ApiRequestHelper.getPolicyCompareHeader(), obj, new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {

                // JsonObject.get returns null when the key is absent. In that case the top-level
                // "message" is used; otherwise the reply is judged by data.isDbSuccess, with
                // data.dbMessage as the failure text.
                if (response.get("data") != null) {

                    if (response.get("data").getAsJsonObject().get("isDbSuccess").getAsBoolean()) {
                        userDataCallback.onSuccess(null);
                    } else {
                        userDataCallback.onError(new Exception(response.get("data").getAsJsonObject().get("dbMessage").getAsString()));
                    }
                } else {

                    userDataCallback.onError(new Exception(response.get("message").getAsString()));

                }

            }

            @Override
            public void onError(Exception exception) {
                userDataCallback.onError(exception);
            }
        });

    }

    /**
     * Posts policy JSON the same way as saveUserDataInServer. This handler reads data.isDbSuccess
     * without first checking that "data" exists.
     */
    @Override
    public void saveUserPolicyInServer(JsonObject obj, String url, Callback<Object> userPolicyCallback) {
        apiRequest.postRequest(url, ApiRequestHelper.getPolicyCompareHeader(), obj, new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {

                if (response.get("data").getAsJsonObject().get("isDbSuccess").getAsBoolean()) {
                    userPolicyCallback.onSuccess(null);
                } else {
                    userPolicyCallback.onError(new Exception(response.get("data").getAsJsonObject().get("dbMessage").getAsString()));
                }


            }

            @Override
            public void onError(Exception exception) {
                userPolicyCallback.onError(exception);
            }
        });

    }

    /**
     * Fetches one policy's details by id and parses "data" into PolicyDetail.
     */
    @Override
    public void fetchPolicyDetailFromServer(PolicyRequestParam param, String url, Callback<PolicyDetail> policyDetailCallback) {
        String newUrl = url + "?policyId=" + param.getPolicyId();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // A reply without "data", or with a non-SUCCESS code, is turned into an exception
                // carrying the server's "message".
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {
                    PolicyDetail detail = GsonUtils.fromJson(response.get("data").toString(), PolicyDetail.class);
                    policyDetailCallback.onSuccess(detail);
                } else {
                    policyDetailCallback.onError(new Exception(response.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                policyDetailCallback.onError(exception);
            }
        });

    }

    /**
     * Returns the districts of one state. The query key is stateCode, and its value comes from the
     * request's getStateNo.
     */
    @Override
    public void fetchDistricts(DistrictRequestParam params, String url, final Callback<List<IDistrict>> districtCallback) {
        url = url + "?stateCode=" + params.getStateNo();
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {
                    List<IDistrict> districts = new ArrayList<>();
                    // The parsed list goes to addAll, so GsonUtils must return a non-null list
                    // here. The copy widens the concrete District elements to IDistrict.
                    districts.addAll(GsonUtils.getListFromJsonArray(response.getAsJsonArray("data"), District.class));

                    // An empty result is reported as NoDataException, so a successful callback
                    // always receives at least one district.
                    if (districts.size() > 0) {
                        districtCallback.onSuccess(districts);
                    } else {
                        districtCallback.onError(new NoDataException());
                    }
                } else {
                    districtCallback.onError(new Exception(response.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                districtCallback.onError(exception);
            }
        });

    }

    /**
     * Loads every state from a fixed URL. Like fetchDistricts, an empty list becomes
     * NoDataException.
     */
    @Override
    public void fetchState(String url, final Callback<List<IState>> stateCallback) {
        apiRequest.getRequest(url, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {
                    List<IState> newList = new ArrayList<>();
                    newList.addAll(GsonUtils.getListFromJsonArray(response.getAsJsonArray("data"), State.class));
                    // The size check runs after the copy, so an empty "data" array never reaches
                    // the caller as a success.
                    if (newList.size() > 0) {
                        stateCallback.onSuccess(newList);
                    } else {
                        stateCallback.onError(new NoDataException());
                    }
                } else {
                    stateCallback.onError(new Exception(response.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                stateCallback.onError(exception);
            }
        });

    }

    /**
     * The query key is genderId, and its value is taken from the request's getProductId.
     */
    @Override
    public void fetchSalutations(SalutationRequest salutationRequest, String url, final Callback<List<ISalutation>> salutationCallback) {
        String newUrl = url + "?genderId=" + salutationRequest.getProductId();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {
                    List<ISalutation> newList = new ArrayList<>();
                    // Salutation elements are widened to ISalutation by copying into a new list.
                    // An empty result is an error, as with states and districts.
                    newList.addAll(GsonUtils.getListFromJsonArray(response.getAsJsonArray("data"), Salutation.class));
                    if (newList.size() > 0) {
                        salutationCallback.onSuccess(newList);
                    } else {
                        salutationCallback.onError(new NoDataException());
                    }
                } else {
                    salutationCallback.onError(new Exception(response.get("message").getAsString()));

                }

            }

            @Override
            public void onError(Exception exception) {
                salutationCallback.onError(exception);
            }
        });

    }

    /**
     * Returns the local units of one district, looked up by district code, following the same list
     * pattern as fetchDistricts.
     */
    @Override
    public void fetchLocalUnit(LocalUnitRequest localUnitRequest, String url, final Callback<List<ILocalUnit>> localUnitCallback) {
        String newUrl = url + "?districtCode=" + localUnitRequest.getDistrictCode();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {
                    List<ILocalUnit> newList = new ArrayList<>();
                    newList.addAll(GsonUtils.getListFromJsonArray(response.getAsJsonArray("data"), LocalUnit.class));
                    if (newList.size() > 0) {
                        localUnitCallback.onSuccess(newList);
                    } else {
                        localUnitCallback.onError(new NoDataException());
                    }
                } else {
                    localUnitCallback.onError(new Exception(response.get("message").getAsString()));

                }
            }

            @Override
            public void onError(Exception exception) {
                localUnitCallback.onError(exception);
            }
        });

    }

    /**
     * Returns the genders offered for one product. An empty list becomes NoDataException.
     */
    @Override
    public void fetchGendersProductWise(GenderRequestParam param, String url, final Callback<List<IGender>> genderListCallback) {
        String newUrl = url + "?productId=" + param.getProductId();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // Only the code is checked before the "data" array is read. A non-SUCCESS reply
                // gives ServerException, and the server's message is not passed on.
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    List<IGender> genders = new ArrayList<>();
                    genders.addAll(GsonUtils.getListFromJsonArray(response.getAsJsonArray("data"), Gender.class));
                    if (genders.size() > 0) {
                        genderListCallback.onSuccess(genders);
                    } else {
                        genderListCallback.onError(new NoDataException());
                    }

                } else {
                    genderListCallback.onError(new ServerException());
                }
            }

            @Override
            public void onError(Exception exception) {
                genderListCallback.onError(exception);
            }
        });

    }

    /**
     * Asks the server for an email reference number for a policy and parses "data" into
     * EmailReferenceResponse.
     */
    @Override
    public void requestEmailReferenceNo(EmailReferenceNoRequest emailReferenceNoRequest, String url, final Callback<EmailReferenceResponse> callback) {
        String newUrl = url + "?policyId=" + emailReferenceNoRequest.getPolicyId();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // The "data" key must be present. Every failure is reported as the same
                // ServerException, and any server message is dropped.
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.get("data") != null) {
                    EmailReferenceResponse responseObj = GsonUtils.fromJson(response.get("data").toString(), EmailReferenceResponse.class);
                    callback.onSuccess(responseObj);
                } else {
                    callback.onError(new ServerException());

                }
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });

    }

    /**
     * Rebuilds the saved personal-information form for a policy field by field, instead of letting
     * Gson map "data" directly, because several JSON keys differ from the model's setters.
     */
    @Override
    public void fetchPersonalDataServer(PolicyRequestParam param, String url, final Callback<IPersonalInfoForm> personalInfoCallback) {
        // The query key is spelled "policyID" here, while the other policy lookups use "policyId".
        String newUrl = url + "?policyID=" + param.getPolicyId();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {

                // Any reply that is not a SUCCESS with a "data" key is reported as
                // NoDataException, not with the server's message.
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS && response.has("data")) {

                    if (response.get("data") != null) {

                        // "data" must be a JSON object. Everything below reads its fields directly
                        // from it.
                        JsonObject obj = response.get("data").getAsJsonObject();
                        PersonalInfo personalInfo = new PersonalInfo();
                        // String fields pass through GsonUtils.filterNullFromString, which takes
                        // the raw JsonElement, so those fields may be absent or JSON null.
                        personalInfo.setPolicyId(GsonUtils.filterNullFromString(obj.get("policyId")));
                        // Numeric fields such as genderId use getAsInt directly. They must be
                        // present and numeric, or onSuccess throws before the callback is invoked.
                        personalInfo.setGenderId(obj.get("genderId").getAsInt());
                        personalInfo.setGenderTitle(GsonUtils.filterNullFromString(obj.get("genderTitle")));
                        personalInfo.setSalutationId(obj.get("salutationId").getAsInt());
                        personalInfo.setSalutationTitle(GsonUtils.filterNullFromString(obj.get("salutationTitle")));
                        personalInfo.setFirstName(GsonUtils.filterNullFromString(obj.get("firstName")));
                        personalInfo.setMiddleName(GsonUtils.filterNullFromString(obj.get("middleName")));
                        personalInfo.setLastName(GsonUtils.filterNullFromString(obj.get("lastName")));
                        // Several JSON keys map to differently named setters: email to
                        // EmailAddress, districtName to District, annualIncome to AnnualIncomeAmt,
                        // localUnitName to LocalUnit, and ward to WardNo.
                        personalInfo.setEmailAddress(GsonUtils.filterNullFromString(obj.get("email")));
                        personalInfo.setDistrictCode(obj.get("districtCode").getAsInt());
                        personalInfo.setDistrict(GsonUtils.filterNullFromString(obj.get("districtName")));
                        personalInfo.setAnnualIncomeId(obj.get("annualIncomeId").getAsInt());
                        personalInfo.setAnnualIncomeAmt(GsonUtils.filterNullFromString(obj.get("annualIncome")));
                        personalInfo.setNationality(GsonUtils.filterNullFromString(obj.get("nationality")));
                        personalInfo.setFatherName(GsonUtils.filterNullFromString(obj.get("fatherName")));
                        personalInfo.setMotherName(GsonUtils.filterNullFromString(obj.get("motherName")));
                        personalInfo.setStateCode(obj.get("stateCode").getAsInt());
                        personalInfo.setStateName(GsonUtils.filterNullFromString(obj.get("stateName")));
                        personalInfo.setStateCodeDefault(obj.get("stateCodeDefault").getAsInt());
                        personalInfo.setLocalUnitCode(obj.get("localUnitCode").getAsInt());
                        personalInfo.setLocalUnit(GsonUtils.filterNullFromString(obj.get("localUnitName")));
                        // The ward, date-of-birth, date-type, mobile, weight and bmi fields are
                        // read with getAsString without the null filter, so they must be present
                        // and non-null.
                        personalInfo.setWardNo(obj.get("ward").getAsString());
                        personalInfo.setCompanyName(GsonUtils.filterNullFromString(obj.get("companyName")));
                        personalInfo.setCompanyAddress(GsonUtils.filterNullFromString(obj.get("companyAddress")));
                        personalInfo.setProductId(obj.get("productId").getAsInt());
                        personalInfo.setDobInAD(obj.get("dateOfBirthAD").getAsString());
                        personalInfo.setDobInBS(obj.get("dateOfBirthBS").getAsString());
                        personalInfo.setDateType(obj.get("dateType").getAsString());
                        personalInfo.setMobile(obj.get("mobile").getAsString());
                        // Height comes as a nested object with separate feet and inch values, and
                        // both are kept as strings in the Height model.
                        JsonObject heightObj = obj.get("heightInFeetInch").getAsJsonObject();
                        personalInfo.setHeight(new Height(heightObj.get("feet").getAsString(), heightObj.get("inch").getAsString()));
                        personalInfo.setWeight(obj.get("weightInKg").getAsString());
                        personalInfo.setBmi(obj.get("bmi").getAsString());
                        personalInfo.setAge(obj.get("age").getAsInt());
                        personalInfo.setOccupationId(obj.get("occupationId").getAsInt());
                        personalInfo.setOccupationTitle(GsonUtils.filterNullFromString(obj.get("occupationTitle")));
                        personalInfo.setMaritalStatusId(obj.get("maritalStatusId").getAsInt());
                        personalInfo.setQualificationId(obj.get("qualificationId").getAsInt());
                        personalInfo.setCurrentAddress(GsonUtils.filterNullFromString(obj.get("currentAddress")));
                        personalInfo.setPersonId(obj.get("personId").getAsInt());
                        // The callback receives the concrete PersonalInfo through the
                        // IPersonalInfoForm-typed callback, with every field above already filled.
                        personalInfoCallback.onSuccess(personalInfo);
                    }


                } else {
                    // The same NoDataException covers a failed code and a missing "data" key
                    // alike.
                    personalInfoCallback.onError(new NoDataException());
                }


            }

            @Override
            public void onError(Exception exception) {
                personalInfoCallback.onError(exception);
            }
        });

    }

    /**
     * Fetches a policy's previous-insurance form and parses "data" into PolicyRegistrationForm2.
     */
    @Override
    public void fetchPreviousInsuranceByPolicyId(PolicyRequestParam param, String url, final Callback<PolicyRegistrationForm2> callback) {

        String newUrl = url + "?policyId=" + param.getPolicyId();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS) {
                    // The key is checked with JsonObject.get, which is null only when "data" is
                    // absent.
                    if (response.get("data") != null) {
                        callback.onSuccess(GsonUtils.fromJson(response.get("data").toString(), PolicyRegistrationForm2.class));
                    } else {
                        // A SUCCESS reply without "data" is passed on as a null result rather than
                        // an error, so callers must treat null as "nothing saved yet".
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onError(new Exception(response.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });

    }

    /**
     * Fetches the nominee section of a policy as PolicyRegistrationForm3 and delivers it through
     * the INominee callback.
     */
    @Override
    public void fetchNomineeDataFromServer(PolicyRequestParam param, String url, final Callback<INominee> nomineeDataCallback) {
        String newUrl = url + "?policyId=" + param.getPolicyId();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS) {

                    if (response.has("data")) {
                        // Both a Java null and a JSON null value give a successful null result,
                        // meaning no nominee is stored yet. Only an absent "data" key is treated
                        // as an error.
                        if (response.get("data") != null && !response.get("data").isJsonNull()) {
                            nomineeDataCallback.onSuccess(GsonUtils.fromJson(response.get("data").toString    (), PolicyRegistrationForm3.class));
                        } else {
                            nomineeDataCallback.onSuccess(null);
                        }
                    } else {
                        // A SUCCESS reply with no "data" key is still an error, and it carries the
                        // server's "message".
                        nomineeDataCallback.onError(new Exception(response.get("message").getAsString()));
                    }

                } else {
                    nomineeDataCallback.onError(new Exception(response.get("message").getAsString()));
                }
            }

            @Override
            public void onError(Exception exception) {
                nomineeDataCallback.onError(exception);
            }
        });

    }

    /**
     * Fetches a policy's document details as PolicyRegistrationForm4 and delivers them through the
     * IDocumentDetail callback, with the same null rules as the nominee fetch.
     */
    @Override
    public void fetchDocumentDetailFromServer(PolicyRequestParam param, String url, final Callback<IDocumentDetail> imageCallback) {

        String newUrl = url + "?policyId=" + param.getPolicyId();
        apiRequest.getRequest(newUrl, ApiRequestHelper.getPolicyCompareHeader(), new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response.get("code").getAsInt() == ResponseCode.SUCCESS) {

                    if (response.has("data")) {
                        // A JSON null "data" yields onSuccess(null), so callers can tell "no
                        // documents yet" apart from a failed request.
                        if (response.get("data") != null && !response.get("data").isJsonNull()) {
                            imageCallback.onSuccess(GsonUtils.fromJson(response.get("data").toString    (), PolicyRegistrationForm4.class));
                        } else {
                            imageCallback.onSuccess(null);
                        }
                    } else {
                        // An absent "data" key, or a non-SUCCESS code below, is reported as an
                        // exception carrying the server's "message".
                        imageCallback.onError(new Exception(response.get("message").getAsString()));
                    }

                } else {
                    imageCallback.onError(new Exception(response.get("message").getAsString()));
                }

            }

            @Override
            public void onError(Exception exception) {
                imageCallback.onError(exception);
            }
        });
    }
}
