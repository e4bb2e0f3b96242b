/*
 * Declares what the first premium calculator screen needs from its presenter: loading products,
 * terms, riders and allowed proposer ages, checking the entered birth date, age, sum assured and
 * proposer age, and moving to the next screen once every check passes.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.DateModel;
import com.vallevo.primelife.model.Product;

import java.util.Calendar;

public interface PremiumCalculatorFirstPresenter<V> extends BasePresenter<V> {
    void fetchFromServer();

    void validateValuesInViews(Product product);

    void navigateToNextFragment();
    void fetchTermsList(Product product);
    void validateDate(String year, String month, String date, int selectedDateType, Product product);

    void fetchAllProductList();
    void calculateAndShowAge(Calendar inputCalendar, Product product, DateModel dateModel);
    boolean isAgeValid(int age, Product product);
    boolean isSumAssuredValid(long sumAssured, Product product);


    void fetchRiderBasedOnProductIdAndAge(int ageAtEntry, int productId, String sumAssuredAmount);
    void fetchAgeListBasedOnRiderId(int riderId, boolean isShownDialog);
    boolean isRiderAgeRequirementValid();
}
