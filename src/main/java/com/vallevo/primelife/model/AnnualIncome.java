/*
 * Pairs an annual-income id with its display text, exposed through IAnnualIncome as an id and a
 * name.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IAnnualIncome;

public class AnnualIncome implements IAnnualIncome {

    private int annualIncomeId;
    private String amount;

    public AnnualIncome(int annualIncomeId, String amount) {
        this.annualIncomeId = annualIncomeId;
        this.amount = amount;
    }

    @Override
    public int getId() {
        return annualIncomeId;
    }

    @Override
    public String getName() {
        return amount;
    }

    /**
     * Returns the amount text, so anything that displays objects through toString shows the
     * amount.
     */
    @Override
    public String toString() {
        return amount;
    }

}
