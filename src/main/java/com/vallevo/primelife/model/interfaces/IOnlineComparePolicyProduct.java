package com.vallevo.primelife.model.interfaces;

import android.os.Parcelable;

/**
 * Defining data of the model for comparing products
 * <p>
 * Here we have a list of products .On the basis of that plan id we will get the product detail of the comparison plan
 * </p>
 */

public interface IOnlineComparePolicyProduct extends Parcelable {

    /**
     * Parcelable, so it can be put into a Bundle; the id selects the plan to compare.
     */
    int getId();

    String getProductName();
}
