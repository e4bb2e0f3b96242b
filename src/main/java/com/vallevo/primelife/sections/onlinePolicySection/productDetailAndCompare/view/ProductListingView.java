/*
 * Contract for the product listing screen. It shows a list of listing items and an info dialog for
 * one item, opens a code entry dialog, supplies the buy request parameters and moves on to
 * registration.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.ParamsForPolicyUpdate;
import com.vallevo.primelife.model.interfaces.IProductListing;

import java.util.List;

public interface ProductListingView extends BaseViewFragment {

    void displayCodeEntryDialog(String code);

    void setList(List<IProductListing> list);

    ParamsForPolicyUpdate getBuyRequest();

    void navigateToRegistrationForm();

    void displayInfoDialog(IProductListing item);
}
