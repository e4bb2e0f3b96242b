/*
 * Contract for the filter dialog on the product listing screen. It exposes the same date-of-birth,
 * sum assured, term and frequency inputs as the detail filter, plus a set of selected product ids.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view;

import com.vallevo.primelife.base.BaseDialogView;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;

import java.util.ArrayList;
import java.util.List;

public interface ProductListingFilterView extends BaseDialogView {

    String getDobType();

    String getSumAssured();

    String getDay();

    String getMonth();

    String getYear();


    int getTerm();

    void selectTerm(int term);

    void setDobType(String dobType);

    void setDob(String year, String month, String day);

    /**
     * Unlike the detail filter, this takes no request, so the implementer builds it from its own
     * getters.
     */
    void requestMainPageToCalculatePremium();

    void setDefaultValues();

    int getPaymentFrequency();

    /**
     * Takes no value, so the implementer decides which frequency to select.
     */
    void selectPaymentFrequency();

    /**
     * Products are identified by Integer id here, not by product object.
     */
    List<Integer> getSelectedProducts();

    void setSelectedProducts(List<Integer> ids);

    void setSumAssured(String sumAssured);

    void setProductsList(List<IOnlineComparePolicyProduct> list);

    void setSumAssuredError(String msg);

    void setSumAssuredLabelMaxmin(String minSumAssured, String maxSumAssured);

    void setTerms(ArrayList<Integer> list);

    List<IOnlineComparePolicyProduct> getProducts();

    double getDefaultSumAssured();

    void setAge(String age);

    void setAgeError(String min, String max);
}
