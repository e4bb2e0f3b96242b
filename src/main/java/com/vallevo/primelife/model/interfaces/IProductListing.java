package com.vallevo.primelife.model.interfaces;

import android.os.Parcelable;

import com.vallevo.primelife.model.CalculatedPremium;
import com.vallevo.primelife.model.ProductDetail;

/**
 * A model interface for Product detail
 * <p>
 * This object will give the model for total summ assured,
 * term, CalculatedPremium and ProductDetails
 * </p>
 */

public interface IProductListing extends Parcelable {

    /**
     * Sum assured is a double and term an int; the premium and product detail come as nested
     * models.
     */
    double getSummAssured();

    int getTerm();

    CalculatedPremium getCalculatedPremium();

    ProductDetail getProductDetail();
}
