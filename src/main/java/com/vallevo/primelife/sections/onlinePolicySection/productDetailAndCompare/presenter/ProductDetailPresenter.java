/*
 * Declares the presenter for the product detail screen, extending BasePresenter: its methods cover
 * loading product, policy, personal detail and payment frequency data, calculating premiums from a
 * CalculatePremiumRequest, mobile code verification, and compare and buy-now actions.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.OnlinePolicyComparePaymentFrequency;
import com.vallevo.primelife.model.PolicyDetail;
import com.vallevo.primelife.model.ProductDetail;

import java.util.ArrayList;

public interface ProductDetailPresenter extends BasePresenter {

    public void onBuyNowClickedListener();

    public void compareClickListener();

    public ProductDetail getProductDetail();

    public void getProductListWithRiders();

    public void setProductDataInView(ProductDetail productDetail);

    public PolicyDetail getPolicyDetail();

    public void getPolicyDetailFromServer();

    /**
     * Takes the same CalculatePremiumRequest type that ProductDetailFilterPresenterImpl builds in
     * onCalculateClicked and hands to its view.
     */
    public void calculatePremiumValue(CalculatePremiumRequest calculatePremiumRequest);

    public void setEditedValues(CalculatePremiumRequest calculatePremiumRequest);

    public void updateDataInServerAndNavigate();

    public void fetchPremiumFromEditedValues(double SumAssured, int term);

    public ArrayList<OnlinePolicyComparePaymentFrequency> getPaymentFrequencies();

    public void verificationSuccess();

    public void requestVerificationCode();

    public void checkMobileVerificationCode(String verificationCode);

    public CalculatedPremium getCalculatedPremium();

    public void fetchPersonalDetailFromServer();

    public void fetchPaymentFrequencies();
}
