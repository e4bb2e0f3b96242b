/*
 * Declares the result screen a premium-calculator flow hands its outputs to: calculated values,
 * term, sum assured, selected riders and the proposer's birth date with age, plus the edit action.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.CalulatedValue;
import com.vallevo.primelife.model.Rider;

import java.util.ArrayList;

/**
 * Premium calculator List View for listing all calculated values
 */
public abstract interface PremiumCalculatorSecondView
        extends BaseViewFragment {

    public abstract void displayPremiumValues(ArrayList<CalulatedValue> calulatedValues);

    public abstract void displayTerm(int term);

    public abstract void displaySumAssured(Long sumAssured);

    public abstract void displaySelectedRiders(ArrayList<Rider> riders);

    /**
     * Without modifiers this is still public and abstract, like every interface method, and takes
     * the day, month, year and age as separate ints.
     */
    void displayDate(int proposerDate, int proposerMonth, int proposerYear,
                     int proposerAge);

    public abstract void editButtonClicked();


}
