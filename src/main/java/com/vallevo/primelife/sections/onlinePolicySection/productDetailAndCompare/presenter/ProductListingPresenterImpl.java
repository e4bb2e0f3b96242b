/*
 * Drives the online policy compare screen. It loads the candidate products, their combined
 * parameter limits and the payment frequencies in a chain of callbacks, then asks the server for a
 * premium on each product and gives the view the listing once every premium has arrived. Choices
 * made along the way (product ids, sum assured, term, payment frequency) live in fields that the
 * getters and setters expose and that fetchCompareDataFromServer reads on each run. Buying first
 * checks whether the policy's mobile number is verified and runs SMS code verification if not; it
 * then calculates the age, saves the birth data, updates the policy and navigates to registration.
 * Every asynchronous callback returns early once onDestroy has cleared the view, so responses that
 * arrive after teardown are dropped.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.api.CallbackWithInputData;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.CodeVerificationRequest;
import com.vallevo.primelife.model.MultipleProductParameters;
import com.vallevo.primelife.model.OnlinePolicyComparePaymentFrequency;
import com.vallevo.primelife.model.OnlinePolicyCompareRider;
import com.vallevo.primelife.model.ParamsForPolicyUpdate;
import com.vallevo.primelife.model.PolicyDetail;
import com.vallevo.primelife.model.PolicyRequestParam;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.ProductDetailRequest;
import com.vallevo.primelife.model.ProductListing;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.SmsRequest;
import com.vallevo.primelife.model.UserDOBSaveRequest;
import com.vallevo.primelife.model.VerificationStatusRequest;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.IProductListing;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter.ProductListingInteracter;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view.ProductListingView;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.PolicyDataValidation;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListingPresenterImpl implements ProductListingPresenter{

    private ProductListingView view;

    private ProductListingInteracter interacter;

    /**
     * Supplies the endpoint constants passed with each interacter call; each presenter creates one
     * instance.
     */
    private ApiUrlHelper apiUrlHelper;
    /**
     * Ids of the products to price. They are built from the compare-products response in
     * fetchInitialData and can be replaced through setSelectedProducts before a new comparison
     * run.
     */
    private List<Integer> productIds;
    /**
     * Product list from the first request, kept only so getProducts can return it.
     */
    private List<IOnlineComparePolicyProduct> products;

    /**
     * Sum assured and term the user asked for. Each product's premium request clamps them to that
     * product's own limits, and these fields are never overwritten by the clamped values.
     */
    private double selectedSumAssured;
    private int selectedTerm;
    /**
     * Set to the first frequency the server returns; its id goes into every premium request.
     */
    private OnlinePolicyComparePaymentFrequency selectedPaymentFrequency;
    private List<OnlinePolicyComparePaymentFrequency> paymentFrequencies;
    /**
     * Identity of the listing batch that the latest comparison run is filling; premium responses
     * holding an older batch are discarded.
     */
    private List<IProductListing> productListings;

    /**
     * Keeps both collaborators until onDestroy releases them; no request is sent here.
     */
    public ProductListingPresenterImpl(ProductListingInteracter interacter, ProductListingView view) {
        this.interacter = interacter;
        this.view = view;
        apiUrlHelper = new ApiUrlHelper();
    }

    /**
     * Runs three dependent requests, each started from the previous one's success: products for
     * the stored gender and age, then parameter limits across those products, then payment
     * frequencies, and finally the comparison run. A failure at any step shows the error and stops
     * the chain. The term is stored before any request, so it is kept even if the chain fails.
     */
    @Override
    public void fetchInitialData(final  double userSelectedSumAssured, final int selectedTerm) {

        this.selectedTerm = selectedTerm;
        view.showLoading();

        interacter.fetchOnlineCompareProducts(new ProductRequestParams(
                interacter.getGenderIdLocalStorage(),
                interacter.getAgeFromLocalStorage()
        ), apiUrlHelper.COMPARE_POLICY_PRODUCTS, new Callback<List<IOnlineComparePolicyProduct>>() {
            @Override
            public void onSuccess(List<IOnlineComparePolicyProduct> products) {
                if (view == null) return;
                ProductListingPresenterImpl.this.products = products;

                // A new list, so ids from an earlier call or from setSelectedProducts are replaced
                // by the returned products' ids, in response order.
                productIds = new ArrayList<>();
                for (IOnlineComparePolicyProduct p: products
                     ) {
                    productIds.add(p.getId());
                }
                interacter.fetchProductParameterForMultipleProducts(
                        productIds,
                        apiUrlHelper.COMPARE_POLICY_GET_PRODUCT_PARAMETERS_FOR_MULTIPLE_PRODUCTS,
                        new Callback<MultipleProductParameters>() {
                    @Override
                    public void onSuccess(MultipleProductParameters productParameters) {
                        if (view == null) return;
                        // The maximum is passed through PolicyDataValidation before it is
                        // compared, and the result only feeds the branch below.
                        double maxSA = PolicyDataValidation.validateSumAssured(productParameters.getMaxSumAssured());

                        // All three branches store userSelectedSumAssured unchanged. For example,
                        // 500000 is kept whether the combined maximum is 300000 or 1000000;
                        // limiting to each product's range is done per product in
                        // fetchCompareDataFromServer.
                        if (userSelectedSumAssured >= maxSA){
                            ProductListingPresenterImpl.this.selectedSumAssured = userSelectedSumAssured;
                        }else{
                            if (userSelectedSumAssured < productParameters.getMinSumAssured()){
                                ProductListingPresenterImpl.this.selectedSumAssured = userSelectedSumAssured;
                            }
                            else{
                                ProductListingPresenterImpl.this.selectedSumAssured = userSelectedSumAssured;
                            }
                        }

                        interacter.fetchPaymentFrequency(apiUrlHelper.COMPARE_POLICY_GET_PAYMENT_FREQUENCY,
                                new Callback<List<OnlinePolicyComparePaymentFrequency>>() {
                            @Override
                            public void onSuccess(List<OnlinePolicyComparePaymentFrequency> paymentFrequencies) {
                                if (view == null) return;
                                ProductListingPresenterImpl.this.paymentFrequencies = paymentFrequencies;
                                // An empty frequency list makes get(0) throw
                                // IndexOutOfBoundsException inside this callback, so the
                                // comparison run is never started.
                                selectedPaymentFrequency = paymentFrequencies.get(0);

                                // Reached only after the ids, sum assured and frequency are set,
                                // all of which the comparison run reads.
                                fetchCompareDataFromServer();
                            }

                            @Override
                            public void onError(Exception e) {
                                if (view == null) return;
                                view.showErrorMsg(e.getMessage());
                            }
                        }
                        );

                    }

                    @Override
                    public void onError(Exception e) {
                        if (view == null) return;
                        view.showErrorMsg(e.getMessage());
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    /**
     * Requests the detail and riders for productIds, then issues one premium request per product
     * and gathers the results into a fresh listing batch. It reads productIds, selectedSumAssured,
     * selectedTerm and selectedPaymentFrequency, so fetchInitialData must have completed before it
     * is called; a null frequency would throw while building the first request.
     */
    @Override
    public void fetchCompareDataFromServer() {
        view.showLoading();
        interacter.fetchProductDetailWithRiderDetail(new ProductDetailRequest(productIds),
                apiUrlHelper.COMPARE_POLICY_GET_PRODUCT_WTIH_RIDER,
                new Callback<List<ProductDetail>>() {
            @Override
            public void onSuccess(final  List<ProductDetail> productDetailList) {
                if (view == null) return;
                // The new batch is published before any premium request starts, so responses from
                // a previous run fail the identity check further down.
                final List<IProductListing> listings = new ArrayList<>();
                productListings = listings;

                for (ProductDetail productDetail : productDetailList
                     ) {

                    double sumAssured = selectedSumAssured;
                    int term = selectedTerm;

                    // A maximum of 0 or less means no upper cap. Example: selected 500000 with
                    // product limits 50000 to 300000 gives 300000, and selected 20000 with the
                    // same limits is raised to 50000.
                    if (productDetail.getMaxSumAssured() > 0 && productDetail.getMaxSumAssured() < selectedSumAssured){
                        sumAssured = productDetail.getMaxSumAssured();
                    }
                    if (sumAssured < productDetail.getMinSumAssured()){
                        sumAssured = productDetail.getMinSumAssured();
                    }

                    // Unlike the sum assured, the maximum term is applied even when it is 0.
                    // Example: selected term 20 with limits 5 to 15 gives 15, and selected 3 gives
                    // 5.
                    if (productDetail.getMaxTerm() < selectedTerm){
                        term = productDetail.getMaxTerm();
                    }
                    if (term < productDetail.getMinTerm()){
                        term = productDetail.getMinTerm();
                    }
                    // Every rider the product offers is included, so each premium covers all of
                    // that product's riders.
                    List<Integer> ridersId = new ArrayList<>();
                    for (OnlinePolicyCompareRider rider : productDetail.getRiders()
                         ) {
                        ridersId.add(rider.getRiderId());
                    }

                    // Date of birth, its type and age are read from local storage at request time,
                    // not taken from fields.
                    final CalculatePremiumRequest calculatePremiumRequest = new CalculatePremiumRequest(
                            productDetail.getProductId(),
                            interacter.getDobFromLocalStorage(),
                            interacter.getDobTypeFromLocalStorage(),
                            interacter.getAgeFromLocalStorage(),
                            sumAssured,
                            term,
                            ridersId,
                            selectedPaymentFrequency.getPaymentFreqId()
                    );

                    // The request and the product detail are handed back with the result, so each
                    // response is matched to its own product even though responses come back in
                    // any order.
                    interacter.calculatePremium(calculatePremiumRequest, productDetail,
                            apiUrlHelper.COMPARE_POLICY_CALCULATE_PREMIUM,
                            new CallbackWithInputData<CalculatedPremium, CalculatePremiumRequest,
                                            ProductDetail>() {
                        @Override
                        public void onSuccess(CalculatedPremium calculatedPremium,
                                              CalculatePremiumRequest request,
                                              ProductDetail inputDataClass) {
                            if (view == null) return;

                            Map<Integer, OnlinePolicyCompareRider> riderMap = new HashMap<>();
                            for (OnlinePolicyCompareRider rider: calculatedPremium.getRiders()
                            ) {
                                riderMap.put(rider.getRiderId(), rider);
                            }

                            // The listing records the clamped sum assured and term that were
                            // actually priced, read back from the request rather than from the
                            // user's selection.
                            ProductListing productListing = new ProductListing(
                                    inputDataClass, calculatedPremium,
                                    request.getSumAssured(),request.getTerm()
                            );

                            // Listings arrive in response order, not product order, on OkHttp's
                            // threads at once, hence the lock. The list is shown only when every
                            // product's premium call has succeeded. If any call fails, the error
                            // is shown and the list is never set.
                            synchronized (ProductListingPresenterImpl.this) {
                                // A newer run has replaced productListings, so this response
                                // belongs to a stale batch and is dropped.
                                if (listings != productListings) return;
                                listings.add(productListing);
                                // Comparing against the detail list size means the view gets the
                                // list once, when the last of N responses arrives. With 3
                                // products, for example, the third success triggers setList.
                                if (listings.size() == productDetailList.size()) {
                                    view.setList(listings);
                                    view.showDataLayoutView();
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (view == null) return;
                            view.showErrorMsg(e.getMessage());
                        }
                    });

                }


            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }



    /**
     * Opens the detail dialog for the tapped listing without any request.
     */
    @Override
    public void infoClicked(IProductListing productListing) {
        view.displayInfoDialog(productListing);

    }

    /**
     * Starts buying by fetching the stored policy and branching on whether its mobile number is
     * already verified; SMS verification is skipped when it is. Errors go to a snackbar rather
     * than to the error message used by the comparison screen.
     */
    @Override
    public void buyNowClicked() {
        interacter.fetchPolicyDetailFromServer(new PolicyRequestParam(interacter.getPolicyIdFromLocalStorage()),
                apiUrlHelper.COMPARE_POLICY_GET_POLICY_DETAIL, new Callback<PolicyDetail>() {
            @Override
            public void onSuccess(PolicyDetail policyDetail) {
                if (view == null) return;
                if (policyDetail.isMobileVerified()){
                    savePolicyInServerAndNavigate();
                }
                else{
                    requestVerificationCode();
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.showSnackbar(e.getMessage());
            }
        });

    }

    @Override
    public List<IOnlineComparePolicyProduct> getProducts() {
        return products;
    }

    /**
     * Returns the field itself, so changes the caller makes to the list affect the next comparison
     * run.
     */
    @Override
    public List<Integer> getSelectedProducts() {
        return productIds;
    }

    @Override
    public double getSumAssured() {
        return selectedSumAssured;
    }

    @Override
    public int getTerm() {
        return selectedTerm;
    }


    /**
     * Stores the given list by reference; fetchCompareDataFromServer prices exactly these ids on
     * its next run.
     */
    @Override
    public void setSelectedProducts(List<Integer> selectedProducts) {
        this.productIds = selectedProducts;
    }

    /**
     * Changes the input that the next comparison run clamps per product; the current listings are
     * not refreshed here.
     */
    @Override
    public void setSumAssured(double sumAssured) {
        this.selectedSumAssured = sumAssured;

    }

    @Override
    public void setTerm(int term) {
        this.selectedTerm = term;
    }

    /**
     * Null until the frequency request in fetchInitialData succeeds.
     */
    @Override
    public List<OnlinePolicyComparePaymentFrequency> getPaymentFrequencies() {
        return paymentFrequencies;
    }

    @Override
    public OnlinePolicyComparePaymentFrequency getSelectedPaymentFrequency() {
        return selectedPaymentFrequency;
    }


    /**
     * Sends an SMS code to the stored mobile number for the stored policy, whose id string is
     * converted with Utility.getIntFromString. On success the code-entry dialog opens and the
     * loading dialog is hidden.
     */
    @Override
    public void requestVerificationCode() {
        view.showHideLoadingDialog(true, "Requesting..");
        interacter.sendSmsRequest(new SmsRequest(interacter.getMobileNumber(),
                        Utility.getIntFromString(interacter.getPolicyIdFromLocalStorage())),
                apiUrlHelper.COMPARE_POLICY_SEND_SMS, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        if (view == null) return;
                        // display dialog
                        view.displayCodeEntryDialog(interacter.getMobileNumber());
                        view.showHideLoadingDialog(false, "");
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view == null) return;
                        view.showHideLoadingDialog(false, "");
                        view.showSnackbar(e.getMessage());
                    }
                });

    }

    /**
     * Checks the entered code for the policy. On failure the entry dialog reopens so the user can
     * retry. On success control passes to verificationSuccess while the loading dialog is still
     * showing.
     */
    @Override
    public void checkMobileVerificationCode(String verificationCode) {
        view.showHideLoadingDialog(true, "Verifying");
        interacter.checkMobileVerificationCode(new CodeVerificationRequest(
                        Utility.getIntFromString(interacter.getPolicyIdFromLocalStorage()), verificationCode
                ), apiUrlHelper.COMPARE_POLICY_CHECK_VERIFICATION_CODE,
                new Callback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        if (view == null) return;
                        verificationSuccess();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view == null) return;
                        view.showHideLoadingDialog(false, "");
                        view.showSnackbar(e.getMessage());
                        view.displayCodeEntryDialog(interacter.getMobileNumber());
                    }
                });
    }

    /**
     * Records the verification on the server, then continues to savePolicyInServerAndNavigate. The
     * loading dialog is hidden first because that method shows its own.
     */
    @Override
    public void verificationSuccess() {
        interacter.updateMobileVerificationStatus(
                new VerificationStatusRequest(
                        Utility.getIntFromString(interacter.getPolicyIdFromLocalStorage()), true
                ), apiUrlHelper.COMPARE_POLICY_UPDATE_VERIFICATION_STATUS, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        if (view == null) return;
                        view.showHideLoadingDialog(false, "");

                        savePolicyInServerAndNavigate();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view == null) return;
                        view.showHideLoadingDialog(false, "");
                        view.showSnackbar(e.getMessage());
                    }
                });
    }

    /**
     * Chains three requests: age calculation from the stored birth date, saving the birth date and
     * age to the person record, then updating the policy with the view's buy request. It navigates
     * to registration only when all three succeed, and any failure hides the loading dialog and
     * shows a snackbar.
     */
    @Override
    public void savePolicyInServerAndNavigate() {

        view.showHideLoadingDialog(true, "Requesting ..");

        String dob = interacter.getDobFromLocalStorage();
        // The split date must have at least three parts, passed in order to the age request; fewer
        // would throw ArrayIndexOutOfBoundsException.
        String[] splittedDate = DateUtility.getSplitDate(dob);
        interacter.calculateAge(new CalculateAgeParams(
                        splittedDate[0], splittedDate[1], splittedDate[2],
                        interacter.getDobTypeFromLocalStorage()
                ), apiUrlHelper.COMPARE_POLICY_CALCULATE_AGE,
                new Callback<UserDob>() {
                    @Override
                    public void onSuccess(UserDob userDob) {
                        if (view == null) return;
                        interacter.savePersonDataInServer(
                                new UserDOBSaveRequest(userDob.getDateInAD(), userDob.getDateInBS(),
                                        interacter.getDobTypeFromLocalStorage(), userDob.getAge(),
                                        interacter.getPolicyIdFromLocalStorage()
                                ), apiUrlHelper.COMPARE_POLICY_UPDATE_PERSON,
                                new Callback<Object>() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        if (view == null) return;

                                        // The buy request is read from the view only after both
                                        // earlier calls succeed, so it reflects the selection at
                                        // that moment; the stored policy id is set on it before
                                        // sending.
                                        ParamsForPolicyUpdate paramsForPolicyUpdate = view.getBuyRequest();
                                        paramsForPolicyUpdate.setPolicyId(interacter.getPolicyIdFromLocalStorage());

                                        interacter.updatePolicyInServer(
                                                paramsForPolicyUpdate,
                                                apiUrlHelper.COMPARE_POLICY_UPDATE_POLICY,
                                                new Callback<Object>() {
                                                    @Override
                                                    public void onSuccess(Object object) {
                                                        if (view == null) return;
                                                        view.showHideLoadingDialog(false, "");
                                                        view.navigateToRegistrationForm();
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        if (view == null) return;
                                                        view.showHideLoadingDialog(false, "");
                                                        view.showSnackbar(e.getMessage());
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        if (view == null) return;
                                        view.showHideLoadingDialog(false, "");
                                        view.showSnackbar(e.getMessage());
                                    }
                                });
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view == null) return;
                        view.showHideLoadingDialog(false, "");
                        view.showSnackbar(e.getMessage());
                    }
                });
    }

    /**
     * Pausing and resuming change nothing, and requests already in flight continue.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Clearing the view makes every pending asynchronous callback return at its null check instead
     * of touching a destroyed screen.
     */
    @Override
    public void onDestroy() {
        view = null;
        interacter = null;
    }
}
