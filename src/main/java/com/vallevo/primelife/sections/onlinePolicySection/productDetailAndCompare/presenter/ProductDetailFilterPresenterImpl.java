/*
 * Drives the product filter form: it loads comparable products and the stored date of birth,
 * fetches a chosen product's details and allowed terms, recomputes age from an entered date,
 * validates age and sum assured, and hands a premium request to the view. Server work goes through
 * the interacter with callbacks, and each result is pushed back into the view. The fields
 * productDetail and userDob are shared state filled by those callbacks. fetchTermFromServer and
 * validateAge need userDob, set by fetchProductList or fetchUserDobFromServer, and
 * onCalculateClicked needs productDetail, set by onProductSelected or setSelectedProductDetail.
 */
package com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.presenter;

import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.CalculateAgeParams;
import com.vallevo.primelife.model.CalculatePremiumRequest;
import com.vallevo.primelife.model.OnlinePolicyCompareRider;
import com.vallevo.primelife.model.ProductDetail;
import com.vallevo.primelife.model.ProductDetailRequest;
import com.vallevo.primelife.model.ProductRequestParams;
import com.vallevo.primelife.model.ProductTermRequest;
import com.vallevo.primelife.model.UserDobAge;
import com.vallevo.primelife.model.interfaces.IOnlineComparePolicyProduct;
import com.vallevo.primelife.model.interfaces.UserDob;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.interacter.ProductDetailFilterInteracter;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.view.ProductDetailFilterView;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.PolicyDataValidation;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductDetailFilterPresenterImpl implements ProductDetailFilterPresenter {

    /**
     * Set to null by onDestroy, so the callbacks that test it for null stop there.
     */
    ProductDetailFilterView view;
    ProductDetailFilterInteracter interacter;
    private ApiUrlHelper apiUrlHelper;
    /**
     * Product last loaded by onProductSelected or passed to setSelectedProductDetail; it supplies
     * the minimum age and the product id used later.
     */
    ProductDetail productDetail;
    /**
     * Holds age and date of birth in BS or AD; its age feeds term requests, validation and the
     * premium request.
     */
    UserDob userDob;

    public ProductDetailFilterPresenterImpl(ProductDetailFilterView view, ProductDetailFilterInteracter interacter) {
        this.view = view;
        this.interacter = interacter;
        apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public void fetchProductList() {

        view.showLoading();

        // Products are requested with the gender and age held in local storage, not with values
        // typed in the form.
        ProductRequestParams productRequestParams = new ProductRequestParams(interacter.fetchGenderIdLocalStorage(), interacter.fetchAgeLocalStorage());

        interacter.fetchOnlineCompareProducts(productRequestParams, apiUrlHelper.COMPARE_POLICY_PRODUCTS, new Callback<List<IOnlineComparePolicyProduct>>() {
            @Override
            public void onSuccess(List<IOnlineComparePolicyProduct> productList) {

                String localDob = interacter.fetchUserDobLocalStorage();

                // The stored date is split into year, month and day only when one is stored;
                // otherwise the date fields are not set here.
                if(localDob != null && !localDob.isEmpty()) {
                    String[] ymd = DateUtility.getSplitDate(localDob);
                    view.setDob(ymd[0], ymd[1], ymd[2]);
                }

                String dobType = interacter.fetchUserDobTypeLocalStorage();
                view.setDobType(dobType);

                view.setAge(String.valueOf(interacter.fetchAgeLocalStorage()));

                // The stored date goes into the BS slot or the AD slot of UserDobAge, depending on
                // the stored type, with the other slot empty; age comes from storage.
                if(dobType.equalsIgnoreCase("BS")){

                    userDob = new UserDobAge(localDob, "", interacter.fetchAgeLocalStorage());
                }
                else{

                    userDob = new UserDobAge("", localDob, interacter.fetchAgeLocalStorage());
                }

                view.setPaymentFrequency();
                view.setProductsList(productList);
                view.showDataLayoutView();
            }

            @Override
            public void onError(Exception e) {

                view.showErrorMsg(e.getMessage());
            }
        });

    }

    @Override
    public void fetchTermFromServer() {

        view.showLoading();
        ArrayList<Integer> productIds = new ArrayList<>();
        // Only the product currently selected in the view is sent, as a one-item id list, together
        // with userDob's age.
        productIds.add(view.getSelectedProductDetail().getProductId());

        ProductTermRequest productTermRequest = new ProductTermRequest(productIds, userDob.getAge());
        interacter.fetchTerms(productTermRequest, apiUrlHelper.COMPARE_POLICY_GET_PRODUCT_TERMS, new Callback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> termList) {

                // view is null after onDestroy, so a late response is dropped.
                if (view == null) return;
                view.setTerms((ArrayList<Integer>) termList);
                view.showDataLayoutView();
            }

            @Override
            public void onError(Exception e) {

                if (view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void fetchUserDobFromServer() {

        // Age is computed by the server from the year, month and day strings and the calendar type
        // entered in the view.
        CalculateAgeParams calculateAgeParams = new CalculateAgeParams(view.getYear(),
                view.getMonth(), view.getDay(), view.getDobType());

        interacter.calculateAge(calculateAgeParams, apiUrlHelper.COMPARE_POLICY_CALCULATE_AGE, new Callback<UserDob>() {
            @Override
            public void onSuccess(UserDob productList) {

                // The result replaces userDob before validation, so validateAge and the later term
                // request use the new age.
                userDob = productList;
                view.setAge(String.valueOf(productList.getAge()));
                validateAge();

                // The product list is refetched with the age from local storage, and only then are
                // terms requested for the view's selected product.
                ProductRequestParams productRequestParams = new ProductRequestParams(interacter.fetchGenderIdLocalStorage(), interacter.fetchAgeLocalStorage());

                interacter.fetchOnlineCompareProducts(productRequestParams, apiUrlHelper.COMPARE_POLICY_PRODUCTS, new Callback<List<IOnlineComparePolicyProduct>>() {
                    @Override
                    public void onSuccess(List<IOnlineComparePolicyProduct> productList) {

                        view.setProductsList(productList);
                        fetchTermFromServer();
                    }

                    @Override
                    public void onError(Exception e) {

                        view.showErrorMsg(e.getMessage());
                    }
                });

            }

            @Override
            public void onError(Exception e) {

                if (view == null) return;

                view.showSnackbar(e.getMessage());
            }
        });

    }

    @Override
    public int getMaxTerm(List<Integer> list) {

        // Collections.max throws NoSuchElementException when the list is empty.
        return Collections.max(list);
    }

    @Override
    public void onProductSelected(int id) {

        view.showLoading();
        ProductDetailRequest requestParams = new ProductDetailRequest(id);
        interacter.fetchProductDetailWithRiderDetail(requestParams, true ,apiUrlHelper.COMPARE_POLICY_GET_PRODUCT_WTIH_RIDER, new Callback<ProductDetail>() {
            @Override
            public void onSuccess(ProductDetail detail) {

                // Kept in productDetail because validateAge and onCalculateClicked read its
                // minimum age and product id.
                productDetail = detail;
                view.setSelectedProductDetail(detail);
                view.setSumAssuredLabelMaxmin(String.valueOf(detail.getMinSumAssured()), String.valueOf(detail.getMaxSumAssured()));

                // Clamps the view's default sum assured: with min 50000 and adjusted max 80000, a
                // default of 100000 gives 80000 and 20000 gives 50000. Both tests compare the
                // original default, and the min test runs last, so it wins if min exceeds the
                // adjusted max.
                double sumAssured = view.getDefaultSumAssured();

                if(view.getDefaultSumAssured() > PolicyDataValidation.validateSumAssured(detail.getMaxSumAssured())){
                    sumAssured = PolicyDataValidation.validateSumAssured(detail.getMaxSumAssured());
                }
                if(view.getDefaultSumAssured() < detail.getMinSumAssured()){
                    sumAssured = detail.getMinSumAssured();
                }

                view.setSumAssured(String.valueOf(sumAssured));

                // Riders are flagged true only when this product is the one the current calculated
                // premium belongs to.
                if (id == view.getCalculatedPremium().getProductId()) {
                    view.setRiders(detail.getRiders(), true);
                } else {
                    view.setRiders(detail.getRiders(), false);
                }
                // Terms depend on the product, so they are refetched after every product change.
                fetchTermFromServer();
            }

            @Override
            public void onError(Exception e) {

                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void onCalculateClicked() {

        // && short-circuits: if age fails, validateSumAssured is not run and its error text is not
        // updated.
        if(validateAge() && validateSumAssured()){

            // The date string that is saved and sent matches the calendar chosen in the view, BS
            // or AD.
            String Dob = (view.getDobType().equalsIgnoreCase("BS")) ? userDob.getDateInBS() : userDob.getDateInAD();
            // Date, type and age are persisted before the request is built; fetchProductList reads
            // these values back on its next load.
            interacter.saveDob(Dob);
            interacter.saveDobType(view.getDobType());
            interacter.saveAge(userDob.getAge());

            ArrayList<Integer> list = new ArrayList<>();
            // Only rider ids from the view's rider list go into the request.
            for (OnlinePolicyCompareRider model: view.getRiders()) {
                list.add(model.getRiderId());
            }
            // make calculate premium request object
            CalculatePremiumRequest request = new CalculatePremiumRequest(
                    productDetail.getProductId(), Dob, view.getDobType(),
                    userDob.getAge(), Utility.getDoubleFromString(view.getSumAssured()),
                    view.getTerm(), list, view.getPaymentFrequency());

            view.requestMainPageToCalculatePremium(request);
        }
        else{

            view.showSnackbar("Sum Assured and DOB should be valid");
        }
    }

    @Override
    public boolean validateAge() {

        // Returns false without showing an error when no age is known yet or any date field is
        // blank.
        if(userDob == null
                || view.getYear().isEmpty()
                || view.getMonth().isEmpty()
                || view.getDay().isEmpty()){

            return false;
        }

        int age = userDob.getAge();

        // Inclusive range with max age from the view's selected product and min age from
        // productDetail; with a range of 18 to 60, age 18 passes and 61 sets the age error.
        if(
                age <= view.getSelectedProductDetail().getMaxAge() &&
                        age >=productDetail.getMinAge()
                ){
            return true;
        }
        else{

            view.setAgeError(String.valueOf(productDetail.getMinAge()),String.valueOf(view.getSelectedProductDetail().getMaxAge()));
        }
        return false;
    }

    @Override
    public boolean validateSumAssured() {

        // The typed value is trimmed and parsed; bounds are inclusive, and the max goes through
        // PolicyDataValidation.validateSumAssured first, as in onProductSelected, so both use the
        // same adjusted max.
        double sumAssured = Utility.getDoubleFromString(view.getSumAssured().trim());
        double minSumAssured = view.getSelectedProductDetail().getMinSumAssured();
        double maxSumAssured = PolicyDataValidation.validateSumAssured(view.getSelectedProductDetail().getMaxSumAssured());

        if(sumAssured >= minSumAssured && sumAssured <= maxSumAssured){

            // A blank message clears any error left by an earlier failed check.
            view.setSumAssuredError("");
            return true;
        }
        else{

            view.setSumAssuredError("Value must be between "+minSumAssured +" and "+maxSumAssured);
        }

        return false;
    }

    @Override
    public void setSelectedProductDetail(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public void onDestroy() {

        // Drops both references; later callbacks that check view for null then return early.
        view = null;
        interacter = null;
    }

    @Override
    public void onPause() {
        //do nothing
    }

    @Override
    public void onResume() {
        //do nothing
    }
}
