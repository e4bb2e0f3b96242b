/*
 * Drives a product detail screen through a chain of asynchronous server calls. Loading fetches the
 * saved policy, then the product with its riders, then the payment frequencies, then the maximum
 * term, and finally the premium. Buying checks whether the mobile number is verified, runs the SMS
 * code steps if needed, then calculates age, saves the date of birth, updates the policy and opens
 * the registration form. The fields below are filled by earlier callbacks and read by later steps,
 * so those steps work only after the chain before them has succeeded.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.BasicRider;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.CodeVerificationRequest;
import com.vallevo.primelife.model.OnlinePolicyComparePaymentFrequency;
import com.vallevo.primelife.model.OnlinePolicyCompareRider;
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
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter.ProductDetailsInterater;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view.ProductDetailView;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen state between server round trips; onDestroy clears the view and product
 * references.
 */
public class ProductDetailPresenterImpl implements ProductDetailPresenter {

    private ProductDetailView view;
    private ProductDetailsInterater interacter;
    private ApiUrlHelper apiUrlHelper;
    /**
     * Set by setProductDataInView and read when building premium requests and in getPolicyDetail;
     * null before the product loads and after onDestroy.
     */
    private ProductDetail productDetail;
    /**
     * Stays null until getPolicyDetailFromServer succeeds; onBuyNowClickedListener uses null to
     * decide that it must reload first.
     */
    private PolicyDetail policyDetail;
    /**
     * The last request passed to calculatePremiumValue; compareClickListener reads its term and
     * updateDataInServerAndNavigate reads its payment frequency id.
     */
    private CalculatePremiumRequest calculatePremiumRequest;
    /**
     * The last premium result from the server; null until the first calculation succeeds, and
     * required by updateDataInServerAndNavigate.
     */
    private CalculatedPremium calculatedPremium;
    private ArrayList<OnlinePolicyComparePaymentFrequency> paymentFrequencies = null;
    /**
     * Stays 0 until a frequency named "yearly" is found; edited recalculations reuse whatever
     * value it holds.
     */
    private int paymentFreqId = 0;

    public ProductDetailPresenterImpl(ProductDetailView view, ProductDetailsInterater interacter) {
        this.view = view;
        this.interacter = interacter;
        apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    //get policy from server
    @Override
    public void getPolicyDetailFromServer() {
        view.showLoading();
        interacter.fetchPolicyDetailFromServer(new PolicyRequestParam(interacter.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_GET_POLICY_DETAIL, new Callback<PolicyDetail>() {
            @Override
            public void onSuccess(PolicyDetail data) {
                //if data found on server
                policyDetail = data;
                // The product is fetched only after the policy is stored, because the later
                // default-value step reads policyDetail.
                getProductListWithRiders();
            }

            @Override
            public void onError(Exception e) {
                view.showErrorMsg(e.getMessage());
            }
        });

    }

    //fetch product detail with riders from server
    @Override
    public void getProductListWithRiders() {
        view.showLoading();
        interacter.fetchProductDetailWithRiders(new ProductDetailRequest(interacter.getUserProductIdFromLocalStorage()), true, apiUrlHelper.getURl(NavigationId.comparePolicyProductWithRiders), new Callback<ProductDetail>() {
            @Override
            public void onSuccess(ProductDetail data) {
                // Runs before fetchPaymentFrequencies because it stores productDetail, which the
                // term request and the premium request need.
                setProductDataInView(data);
                fetchPaymentFrequencies();
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showErrorMsg(e.getMessage());
                }
            }
        });
    }

    //method to show basic product data in view
    @Override
    public void setProductDataInView(final ProductDetail productDetail) {
        this.productDetail = productDetail;
        if (view != null) {
            view.setPlanName(productDetail.getProductName());
            view.setImageInView(productDetail.getThumbnailBase64());

            //set data in web view
            String detail = Utility.filterNull(productDetail.getProductDesc())
                    .concat(Utility.filterNull(productDetail.getShortDesc())).concat(Utility.filterNull(productDetail.getPolicyRequirement()))
                    .concat(Utility.filterNull(productDetail.getBenefit())).concat(Utility.filterNull(productDetail.getRider()));


            view.setDataInWebView(detail);
        }

    }

    //set sum assured and terms value in view
    @Override
    public void setEditedValues(CalculatePremiumRequest calculatePremiumRequest) {
        if (view != null) {
            view.setSumAssured(String.valueOf(calculatePremiumRequest.getSumAssured()));
            view.setTerm(String.valueOf(calculatePremiumRequest.getTerm()));
        }
    }

    //fetch payment frequencies from server
    @Override
    public void fetchPaymentFrequencies() {
        interacter.fetchPaymentFrequency(apiUrlHelper.COMPARE_POLICY_GET_PAYMENT_FREQUENCY, new Callback<List<OnlinePolicyComparePaymentFrequency>>() {
            @Override
            public void onSuccess(List<OnlinePolicyComparePaymentFrequency> data) {

                // Replaces the list on each success instead of adding to the previous one.
                paymentFrequencies = new ArrayList<>();
                paymentFrequencies.addAll(data);

                //call get terms API
                List<Integer> products = new ArrayList<>();
                products.add(productDetail.getProductId());
                ProductTermRequest productTermRequest = new ProductTermRequest(products, interacter.getAgeFromLocalStorage());
                interacter.fetchMaxTerms(productTermRequest, apiUrlHelper.COMPARE_POLICY_GET_PRODUCT_TERMS, new Callback<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {

                        //set default payment freq
                        for (OnlinePolicyComparePaymentFrequency paymentFrequency : paymentFrequencies) {
                            if (paymentFrequency.getPaymentFreq().equalsIgnoreCase("yearly")) {
                                paymentFreqId = paymentFrequency.getPaymentFreqId();
                                break;
                            }
                        }
                        // Defaults are a sum assured of 500000 and the maximum term returned by
                        // the server.
                        double sumAssured = 500000.0;
                        int term = data;
                        List<Integer> riders = null;

                        //check if policy already created or not
                        if (Utility.getDoubleFromString(policyDetail.getSumAssured()) == 0.0) {
                            if (productDetail.getMaxSumAssured() != 0.0) {
                                if (productDetail.getMaxSumAssured() < 500000.0) {
                                    sumAssured = productDetail.getMaxSumAssured();
                                }
                            }
                        } else {
                            // Otherwise the saved sum assured, term and rider ids are reused;
                            // riders stays null in the first case.
                            sumAssured = Utility.getDoubleFromString(policyDetail.getSumAssured());
                            term = policyDetail.getTerm();

                            riders = new ArrayList<>();
                            for (OnlinePolicyCompareRider rider : policyDetail.getRiders()) {
                                riders.add(rider.getRiderId());
                            }

                        }

                        CalculatePremiumRequest calculatePremiumRequest = new CalculatePremiumRequest(productDetail.getProductId(), interacter.getDobFromLocalStorage(),
                                interacter.getDobTypeFromLocalStorage(), interacter.getAgeFromLocalStorage(),
                                sumAssured, term, riders, paymentFreqId);
                        // The premium call is asynchronous, so the fields are filled from the
                        // request at once without waiting for the result.
                        calculatePremiumValue(calculatePremiumRequest);
                        setEditedValues(calculatePremiumRequest);
                        view.showDataLayoutView();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.showErrorMsg(e.getMessage());
                        }
                    }
                });

            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showErrorMsg(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Callbacks that test view for null stop touching the screen after this.
        productDetail = null;
        view = null;
    }

    @Override
    public ArrayList<OnlinePolicyComparePaymentFrequency> getPaymentFrequencies() {
        return paymentFrequencies;
    }

    @Override
    public ProductDetail getProductDetail() {
        return productDetail;
    }

    @Override
    public PolicyDetail getPolicyDetail() {
        // Changes the stored policy itself, overwriting its sum assured with the text currently in
        // the view; it needs both the policy and the product to be loaded.
        policyDetail.setSumAssured(view.getSumAssured());
        // A term of 0 is replaced by the product's maximum term.
        if (policyDetail.getTerm() == 0) {
            policyDetail.setTerm(productDetail.getMaxTerm());
        }
        return policyDetail;
    }

    @Override
    public CalculatedPremium getCalculatedPremium() {
        return calculatedPremium;
    }


    @Override
    public void onBuyNowClickedListener() {
        if (policyDetail != null) {
            if (policyDetail.isMobileVerified()) {
                //mobile no already verified
                updateDataInServerAndNavigate();
            } else {

                requestVerificationCode();
            }
        } else {
            // The reload does not continue into the buy flow; the button has to be pressed again.
            getPolicyDetailFromServer();
        }
    }

    @Override
    public void requestVerificationCode() {
        view.showHideLoadingDialog(true, "Requesting..");
        // Sends the stored mobile number and the policy id, parsed to an int; on success the code
        // entry dialog opens for that number.
        interacter.sendSmsRequest(new SmsRequest(interacter.getMobileNumber(), Utility.getIntFromString(interacter.getPolicyIdFromLocalStorage())), apiUrlHelper.COMPARE_POLICY_SEND_SMS, new Callback() {
            @Override
            public void onSuccess(Object data) {
                view.displayCodeEntryDialog(interacter.getMobileNumber());
                view.showHideLoadingDialog(false, "");
            }

            @Override
            public void onError(Exception e) {
                view.showHideLoadingDialog(false, "");
                view.showSnackbar(e.getMessage());
            }
        });
    }

    @Override
    public void checkMobileVerificationCode(String code) {
        view.showHideLoadingDialog(true, "Verifying");
        // On failure the dialog is reopened so the user can enter the code again.
        interacter.checkMobileVerificationCode(new CodeVerificationRequest(Utility.getIntFromString(interacter.getPolicyIdFromLocalStorage()), code), apiUrlHelper.COMPARE_POLICY_CHECK_VERIFICATION_CODE, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The loading dialog stays open here; verificationSuccess hides it once the status
                // update returns.
                verificationSuccess();
            }

            @Override
            public void onError(Exception e) {
                view.showHideLoadingDialog(false, "");
                view.showSnackbar(e.getMessage());
                view.displayCodeEntryDialog(interacter.getMobileNumber());
            }
        });
    }

    @Override
    public void verificationSuccess() {
        // Records the verified status for the policy on the server, then continues to the policy
        // update.
        interacter.updateMobileVerificationStatus(new VerificationStatusRequest(Utility.getIntFromString(interacter.getPolicyIdFromLocalStorage()), true), apiUrlHelper.COMPARE_POLICY_UPDATE_VERIFICATION_STATUS, new Callback() {
            @Override
            public void onSuccess(Object data) {
                view.showHideLoadingDialog(false, "");
                updateDataInServerAndNavigate();
            }

            @Override
            public void onError(Exception e) {
                view.showHideLoadingDialog(false, "");
                view.showSnackbar(e.getMessage());
            }
        });
    }

    @Override
    public void updateDataInServerAndNavigate() {
        view.showHideLoadingDialog(true, "Requesting ..");
        // The three split parts are passed in array order, together with the stored DOB type.
        String dob[] = DateUtility.getSplitDate(interacter.getDobFromLocalStorage());

        interacter.calculateAge(new CalculateAgeParams(dob[0], dob[1], dob[2], interacter.getDobTypeFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_CALCULATE_AGE, new Callback<UserDob>() {
            @Override
            public void onSuccess(UserDob data) {
                //update person in server
                //first save person DOB in server
                interacter.savePersonDataInServer(new UserDOBSaveRequest(data.getDateInAD(), data.getDateInBS(), interacter.getDobTypeFromLocalStorage(), data.getAge(), interacter.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_UPDATE_PERSON, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        //update calculated data in server
                        List<BasicRider> riders = new ArrayList<>();
                        // Sends each rider's id and amount from the calculated premium, not from
                        // the request.
                        for (OnlinePolicyCompareRider rider : calculatedPremium.getRiders()) {
                            riders.add(new BasicRider(rider.getRiderId(), rider.getRiderAmt()));
                        }

                        // Only the first premium entry is used, and the basic premium is the total
                        // minus the rider amount. For example, a total of "12000" with a rider
                        // amount of 2000 sends 10000, 2000 and 12000.
                        double riderAmount = calculatedPremium.getPremiumAmt().get(0).getRiderAmount();
                        double totalPremiumAmount = Utility.getDoubleFromString(calculatedPremium.getPremiumAmt().get(0).getPremiumAmt());
                        ParamsForPolicyUpdate paramsForPolicyUpdate = new ParamsForPolicyUpdate(interacter.getPolicyIdFromLocalStorage(), calculatedPremium.getProductId(),
                                calculatedPremium.getSumAssured(), calculatedPremium.getTerm(), calculatePremiumRequest.getPaymentFreqId(), riders,
                                totalPremiumAmount - riderAmount, riderAmount, totalPremiumAmount, view.getFormStep());

                        interacter.updatePolicyInServer(paramsForPolicyUpdate, apiUrlHelper.COMPARE_POLICY_UPDATE_POLICY, new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                view.showHideLoadingDialog(false, "");
                                view.navigateToRegistrationForm();
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed policy update only closes the dialog; no message is
                                // shown and the screen does not navigate.
                                view.showHideLoadingDialog(false, "");
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        view.showHideLoadingDialog(false, "");
                        view.showSnackbar(e.getMessage());
                    }
                });


            }

            @Override
            public void onError(Exception e) {
                view.showHideLoadingDialog(false, "");
                view.showSnackbar(e.getMessage());
            }
        });

    }

    @Override
    public void fetchPersonalDetailFromServer() {
        view.showHideLoadingDialog(true, "Loading Data");
        interacter.fetchPersonalDetail(new PersonalDetailRequestParam(interacter.getPolicyIdFromLocalStorage()), apiUrlHelper.COMPARE_POLICY_GET_PERSONAL_DETAIL, new Callback() {
            @Override
            public void onSuccess(Object data) {
                view.showHideLoadingDialog(false, "");
                getPolicyDetailFromServer();
            }

            @Override
            public void onError(Exception e) {
                view.showHideLoadingDialog(false, "");
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    //fetch premium from server after adjusting parameters
    @Override
    public void fetchPremiumFromEditedValues(double sumAssured, int terms) {


        // Recalculation always sends null riders and reuses the frequency chosen during loading;
        // it needs productDetail to be set.
        CalculatePremiumRequest calculatePremiumRequest = new CalculatePremiumRequest(productDetail.getProductId(), interacter.getDobFromLocalStorage(),
                interacter.getDobTypeFromLocalStorage(), interacter.getAgeFromLocalStorage(),
                sumAssured, terms, null, paymentFreqId);
        calculatePremiumValue(calculatePremiumRequest);
        setEditedValues(calculatePremiumRequest);
    }


    @Override
    public void compareClickListener() {
        // The sum assured is parsed from the view text with Double.valueOf, which throws
        // NumberFormatException for non-numeric text, and the term comes from the last premium
        // request.
        view.navigateToProductListing(Double.valueOf(view.getSumAssured()), calculatePremiumRequest.getTerm());
    }

    //calculate premium value from server after adjusting parameters
    @Override
    public void calculatePremiumValue(CalculatePremiumRequest calculatePremiumRequest) {
        view.showLoading();
        // The request is stored before the call, so later readers see the newest values even while
        // the result is pending.
        this.calculatePremiumRequest = calculatePremiumRequest;

        interacter.calculatePremium(calculatePremiumRequest, apiUrlHelper.COMPARE_POLICY_CALCULATE_PREMIUM, new Callback<CalculatedPremium>() {
            @Override
            public void onSuccess(final CalculatedPremium data) {
                calculatedPremium = data;
                // An empty premium list is shown as "0"; otherwise the first entry's amount string
                // is shown.
                view.setPremiumValue(data.getPremiumAmt().size() != 0 ? data.getPremiumAmt().get(0).getPremiumAmt() : "0");
                view.showDataLayoutView();
            }

            @Override
            public void onError(Exception e) {
                // On failure calculatedPremium keeps the previous result while
                // calculatePremiumRequest already holds the new one.
                view.showErrorMsg(e.getMessage());
            }
        });
    }


}
