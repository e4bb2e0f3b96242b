/*
 * Drives the product filter screen: it restores the stored date of birth, calendar type and age
 * into the view, loads sum-assured limits for the selected products, then loads the allowed terms
 * for the current age. Its validators check age and sum assured before the values are saved and
 * the main page is asked to compute premiums. Parameter loading chains into term loading, so terms
 * are requested only after limits arrive, and both depend on userDob. userDob comes from local
 * storage at start and is replaced by the server's age calculation. Every callback returns early
 * once onDestroy has nulled the view, so late responses are dropped.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.MultipleProductParameters;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ProductTermRequest;
import com.vallevo.primelife.model.UserDobAge;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter.ProductListingFilterInteracter;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view.ProductListingFilterView;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.PolicyDataValidation;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class ProductListingFilterPresenterImpl implements ProductListingFilterPresenter {

    ProductListingFilterView view;
    ProductListingFilterInteracter interacter;

    /**
     * Latest limits for the selected products, read by both validators; null until the first
     * parameter response arrives.
     */
    MultipleProductParameters productParameters;
    /**
     * Age and dates used for term requests and validation; null while an age calculation is
     * pending or after it fails.
     */
    UserDob userDob;
    private ApiUrlHelper apiUrlHelper;

    public ProductListingFilterPresenterImpl(ProductListingFilterView view, ProductListingFilterInteracter interacter) {
        this.view = view;
        this.interacter = interacter;
        apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public void initiateViews() {
        view.setProductsList(view.getProducts());
        view.setDefaultValues();
        //TODO check if this will be called every time
        String dobFromLocalStorage = interacter.fetchUserDobLocalStorage();
        // The date is split only when one is stored; an absent or empty value leaves the date
        // fields at their defaults.
        if (dobFromLocalStorage != null && !dobFromLocalStorage.isEmpty()) {
            String[] dobSplitArray = DateUtility.getSplitDate(dobFromLocalStorage);
            view.setDob(dobSplitArray[0], dobSplitArray[1], dobSplitArray[2]);
        }
        String dobTypeFromLocalStorage = interacter.fetchUserDobTypeLocalStorage();
        view.setDobType(dobTypeFromLocalStorage);
        view.setAge(String.valueOf(interacter.fetchAgeLocalStorage()));
        // The stored date goes into the BS slot when the stored type is BS, and into the AD slot
        // for any other type.
        if (dobTypeFromLocalStorage.equalsIgnoreCase("BS")) {
            userDob = new UserDobAge(dobFromLocalStorage, "", interacter.fetchAgeLocalStorage());

        } else {
            userDob = new UserDobAge("", dobFromLocalStorage, interacter.fetchAgeLocalStorage());
        }
        // Loading parameters here also loads terms through the success callback, so the screen
        // opens with limits and terms for the current selection.
        fetchProductParametersForMultipleProducts(view.getSelectedProducts());
        view.showDataLayoutView();
    }


    @Override
    public void fetchProductParametersForMultipleProducts(final List<Integer> productIds) {
        view.showLoading();
        interacter.fetchProductParameterForMultipleProducts(productIds, apiUrlHelper.COMPARE_POLICY_GET_PRODUCT_PARAMETERS_FOR_MULTIPLE_PRODUCTS, new Callback<MultipleProductParameters>() {
            @Override
            public void onSuccess(MultipleProductParameters multipleProductParameters) {
                if (view == null) {
                    return;
                }
                productParameters = multipleProductParameters;

                // The label shows the raw minimum and the maximum after
                // PolicyDataValidation.validateSumAssured, the same adjusted maximum used for
                // clamping below and in validateSumAssured.
                view.setSumAssuredLabelMaxmin(String.valueOf(multipleProductParameters.getMinSumAssured()), String.valueOf(PolicyDataValidation.validateSumAssured(multipleProductParameters.getMaxSumAssured())));
                // Clamps the view's default into the range: with a minimum of 100000, an adjusted
                // maximum of 5000000 and a default of 50000, the field is set to "100000.0".
                double sumAssured = view.getDefaultSumAssured();
                if (sumAssured < multipleProductParameters.getMinSumAssured()) {
                    sumAssured = multipleProductParameters.getMinSumAssured();
                }
                if (sumAssured > PolicyDataValidation.validateSumAssured(multipleProductParameters.getMaxSumAssured())) {
                    sumAssured = PolicyDataValidation.validateSumAssured(multipleProductParameters.getMaxSumAssured());
                }
                view.setSumAssured(String.valueOf(sumAssured));
                // Terms are requested only after the limits arrive, so both responses refer to the
                // same product ids.
                fetchTermFromServer(productIds);

            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchTermFromServer(List<Integer> productId) {
        // Without an age the term request cannot be built, so the layout is shown with its current
        // terms.
        if (userDob == null) {
            view.showDataLayoutView();
            return;
        }
        view.showLoading();
        interacter.fetchTerms(new ProductTermRequest(productId, userDob.getAge()), apiUrlHelper.COMPARE_POLICY_GET_PRODUCT_TERMS, new Callback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> terms) {
                if (view == null) {
                    return;
                }
                // The cast requires the callback to deliver an ArrayList; any other List type
                // would throw ClassCastException.
                view.setTerms((ArrayList<Integer>) terms);
                view.showDataLayoutView();
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchUserDobFromServer() {
        // Cleared first so that validateAge and fetchTermFromServer treat the age as unknown until
        // this call succeeds; on error it stays null.
        userDob = null;
        interacter.calculateAge(new CalculateAgeParams(view.getYear(), view.getMonth(), view.getDay(), view.getDobType()), apiUrlHelper.COMPARE_POLICY_CALCULATE_AGE, new Callback<UserDob>() {
            @Override
            public void onSuccess(UserDob userDob) {
                if (view == null) {
                    return;
                }
                // The qualified field is needed because the callback parameter shadows it.
                ProductListingFilterPresenterImpl.this.userDob = userDob;
                view.setAge(String.valueOf(userDob.getAge()));
                // Validating at once shows the range error as soon as the new age falls outside
                // the products' limits.
                validateAge();
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.showSnackbar(e.getMessage());
            }
        });

    }

    @Override
    public void onProductSelected(List<Integer> productId) {
        fetchProductParametersForMultipleProducts(productId);
    }

    @Override
    public void onCalculateClicked() {
        // The && stops after a failed age check, so a sum-assured error is shown only once the age
        // is valid.
        if (validateAge() && validateSumAssured()) {

            // The date is saved in the calendar the user chose, followed by the type and age,
            // before the main page is asked to recalculate.
            String dob = view.getDobType().equalsIgnoreCase("BS") ? userDob.getDateInBS() : userDob.getDateInAD();
            interacter.saveDob(dob);
            interacter.saveDobType(view.getDobType());
            interacter.saveAge(userDob.getAge());
            view.requestMainPageToCalculatePremium();
        } else {
            view.showSnackbar("Sum Assured and DOB should be valid");
        }
    }

    @Override
    public boolean validateAge() {
        // Returns false without showing any error when the age, the limits or any date field is
        // missing.
        if (userDob == null || productParameters == null || view.getYear().isEmpty() || view.getMonth().isEmpty() || view.getDay().isEmpty()) {
            //ToDo Snackbar for dob cannnot be blank
        } else if (userDob.getAge() <= productParameters.getMaxAge() && userDob.getAge() >= productParameters.getMinAge()) {
            // Bounds are inclusive: with limits 18 to 60, ages 18 and 60 pass and 61 sets the age
            // error.
            return true;
        } else {
            view.setAgeError(String.valueOf(productParameters.getMinAge()), String.valueOf(productParameters.getMaxAge()));
        }
        return false;
    }

    @Override
    public boolean validateSumAssured() {
        String sumAssuredString = view.getSumAssured().trim();
        // The trimmed text is converted by Utility.getDoubleFromString and checked against
        // inclusive bounds, using the same adjusted maximum as the label.
        double sumAssuredDouble = Utility.getDoubleFromString(sumAssuredString);
        double minSumAssured = productParameters.getMinSumAssured();
        double maxSumAssured = PolicyDataValidation.validateSumAssured(productParameters.getMaxSumAssured());
        if (sumAssuredDouble < minSumAssured || sumAssuredDouble > maxSumAssured) {
            view.setSumAssuredError("Value must be between " + minSumAssured + " and " + maxSumAssured);
            return false;
        } else {
            // An empty message clears any earlier sum-assured error.
            view.setSumAssuredError("");
            return true;
        }
    }

    @Override
    public void fetchProductsFromServer() {
        // Products are requested for the stored gender id and the current age.
        interacter.fetchOnlineCompareProducts(new ProductRequestParams(interacter.fetchGenderIdLocalStorage(), userDob.getAge()), apiUrlHelper.COMPARE_POLICY_PRODUCTS, new Callback<List<IOnlineComparePolicyProduct>>() {
            @Override
            public void onSuccess(List<IOnlineComparePolicyProduct> products) {
                if (view == null) {
                    return;
                }
                view.setProductsList(products);
                // Every returned product becomes selected, and their ids drive a fresh parameter
                // and term load.
                List<Integer> productList = new ArrayList<>();
                for (IOnlineComparePolicyProduct product : products) {
                    productList.add(Integer.valueOf(product.getId()));
                }
                view.setSelectedProducts(productList);
                fetchProductParametersForMultipleProducts(productList);
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Nulling the view makes every pending callback return early instead of touching a
        // destroyed screen.
        view = null;
        interacter = null;

    }

}
