/*
 * Declares the contract a premium-calculator input screen must implement, adding to
 * BaseViewFragment the hooks for filling product plans, riders, rider benefits and payment terms,
 * for date entry and age display, and for validation, errors, loading state, reset and fragment
 * change. A caller holding this interface pushes data and state changes into the screen, and reads
 * input back only through the two value-returning methods: the proposer's entered text and the
 * age-requirement counts.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.DateModel;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.Rider;

import java.util.ArrayList;

public abstract interface PremiumCalculatorFirstView
        extends BaseViewFragment {

    public abstract void setProductPlan(Product product);

    public abstract void setProductPlansList(ArrayList<Product> products);


    public abstract void setRidersInProduct(ArrayList<Rider> riders);

    public abstract void setRiderBenefits(ArrayList<Rider> riders);

    public abstract void selectProductInSpinner(int product);


    public abstract void setTerms(ArrayList<Integer> terms);

    public abstract void validateDate();
    public abstract void showAge(int day, DateModel dateModel);

    public abstract void showAgeDialog(ArrayList<Integer> calculatedValues);
    public abstract String getProposerEditTextValue();

    /**
     * Interface methods are implicitly public and abstract, so this declaration is the same kind
     * of contract as its neighbours even without the abstract modifier.
     */
    public void showErrorInDate(String message);
    public abstract void showHideProposerAgeLayout( final Boolean isExpand);

    public abstract void showErrorProposerAgeView( final boolean shouldShow);
    public abstract void showSnackbarView(final String validationMsg);

    public abstract void validateViews();
    public abstract void calculationBtnClicked();
    public abstract void showHideLoadingDialog(final boolean isToDisplayProgress);

    public abstract void showLoadingInAgeTextView(final String message);

    public abstract void showErrorSumAssured(final boolean shouldShow);

    public abstract void changeFragment();

    public abstract void resetViews();

    public abstract void validateListOfRidersView();
    public abstract void manageViewBasedOnData();

    public abstract ArrayList<Integer> getProposerAgeRequirementCount();
}
