/*
 * Contract for a product detail filter dialog. Setters load values into it: date-of-birth type and
 * parts, sum assured, riders, terms, the product list and error labels. Getters read the user's
 * current choices back as raw strings and ints. requestMainPageToCalculatePremium hands a built
 * request outward instead of calculating here.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view;

import com.vallevo.primelife.base.BaseDialogView;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.OnlinePolicyCompareRider;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;

import java.util.ArrayList;
import java.util.List;

public interface ProductDetailFilterView extends BaseDialogView {

    void setDobType(String dobType);

    void setSumAssured(String sumAssured);

    void setDob(String year, String month, String day);

    /**
     * isSelected applies one selection state to the whole rider list being set.
     */
    void setRiders(ArrayList<OnlinePolicyCompareRider> riders, boolean isSelected);

    void setSelectedProductDetail(ProductDetail mSelectedProduct);

    /**
     * Marks the given riders as chosen, in contrast to setRiders, which replaces the list.
     */
    void selectRiders(ArrayList<OnlinePolicyCompareRider> riders);

    void selectPaymentFrequency(int paymentFrequency);

    void selectTerm(int term);

    List<OnlinePolicyCompareRider> getRiders();

    String getDobType();

    String getSumAssured();

    String getDay();

    String getMonth();

    String getYear();

    int getPaymentFrequency();

    int getTerm();

    ProductDetail getSelectedProductDetail();

    CalculatedPremium getCalculatedPremium();

    void selectProduct();

    void setTerms(ArrayList<Integer> list);

    void setProductsList(List<IOnlineComparePolicyProduct> list);

    void setSumAssuredError(String msg);

    /**
     * Both limits arrive as preformatted strings, so any formatting happens before this call.
     */
    void setSumAssuredLabelMaxmin(String min, String max);

    void setAge(String age);

    /**
     * The implementer receives a complete request and forwards it; this contract does not compute
     * the premium.
     */
    void requestMainPageToCalculatePremium(CalculatePremiumRequest request);

    double getDefaultSumAssured();

    void setAgeError(String minage, String maxage);

    void setPaymentFrequency();

}
