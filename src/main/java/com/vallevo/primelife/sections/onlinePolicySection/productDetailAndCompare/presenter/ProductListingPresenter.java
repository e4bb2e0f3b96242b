/*
 * Declares what a product listing screen's presenter offers: loading data for a chosen sum assured
 * and term, comparing products, verifying a mobile code, saving a policy and buying. It also has
 * accessors for the selected product ids, payment frequencies, sum assured and term.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.OnlinePolicyComparePaymentFrequency;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.IProductListing;

import java.util.List;

public interface ProductListingPresenter extends BasePresenter {
    /**
     * Takes the sum assured and term the listing starts from, the same values the setters and
     * getters below hold.
     */
    public void fetchInitialData(double sumAssured, int term);

    public void fetchCompareDataFromServer();

    public void infoClicked(IProductListing product);

    public void requestVerificationCode();

    public void checkMobileVerificationCode(String firstPart);

    public void verificationSuccess();

    public void savePolicyInServerAndNavigate();

    public void buyNowClicked();

    public void setSelectedProducts(List<Integer> products);

    public List<Integer> getSelectedProducts();

    public List<OnlinePolicyComparePaymentFrequency> getPaymentFrequencies();

    public OnlinePolicyComparePaymentFrequency getSelectedPaymentFrequency();

    public List<IOnlineComparePolicyProduct> getProducts();

    public void setSumAssured(double sumAssured);

    public double getSumAssured();

    public int getTerm();

    public void setTerm(int term);
}
