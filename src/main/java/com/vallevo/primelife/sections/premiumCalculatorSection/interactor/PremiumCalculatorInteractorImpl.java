/*
 * Serves premium calculator data from the local database that this class inherits from
 * BaseInteractorImpl, along with the sharedPreferenceDate and apiUrlHelper helpers. Loading
 * products first checks the database. If products, riders or payment frequencies are missing, an
 * AsyncTask reseeds the tables from bundled JSON asset files and records each file's Date in
 * shared preferences. The other queries run on the AppExecutors disk I/O executor and call their
 * callback from inside that task. fetchRiderPremiumRates changes the Rider objects it is given,
 * and fetchFromServer hands work to the injected ProductListInteracter.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection.interactor;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ProposerAgeException;
import com.vallevo.primelife.exeption.VersionOutdatedException;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.helper.PremiumCalculatorHelper;
import com.vallevo.primelife.model.Category;
import com.vallevo.primelife.model.PaymentFrequency;
import com.vallevo.primelife.model.PremiumRate;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.Rider;
import com.vallevo.primelife.sections.productListSection.interacter.ProductListInteracter;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PremiumCalculatorInteractorImpl extends BaseInteractorImpl implements PremiumCalculatorInteracter<ArrayList<Product>> {

    /**
     * Called only by fetchFromServer, to ask the server for products and riders.
     */
    ProductListInteracter productListInteracter;

    /**
     * Context and loginId go to the base class, which supplies databaseManager,
     * sharedPreferenceDate and apiUrlHelper used below.
     */
    public PremiumCalculatorInteractorImpl(Context context, int loginId, ProductListInteracter productListInteracter) {
        super(context, loginId);
        this.productListInteracter = productListInteracter;
    }

    @Override
    public void fetchProductListFromDatabase(final Callback<ArrayList<Product>> callback) {
        // The product read runs on the caller's thread; when data is present the callback fires at
        // once, on that same thread.
        ArrayList<Product> list = DatabaseManager.getInstance(context).getAllProductsList();
        // Categories are not counted here, so an empty category table alone does not trigger
        // reseeding; any one of the three zero counts reloads all four asset files.
        if (list.size() == 0 || databaseManager.getRidersDataCount() == 0 || databaseManager.getPaymentFrequencyDataCount() == 0)
            fetchFromJson(callback);
        else callback.onSuccess(list);

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void fetchFromJson(final Callback<ArrayList<Product>> callback) {
        // doInBackground runs off the main thread for file and database work, and onPostExecute
        // then delivers the result on the main thread.
        class BackgroundExecute extends AsyncTask<Void, Integer, ArrayList<Product>> {
            @Override
            protected ArrayList<Product> doInBackground(Void... object) {

                // A missing or empty asset skips its section, so the existing table is left
                // unchanged.
                String categoriesData = Utility.readDataFromAssets(context, "product_categories.json");
                String productsData = Utility.readDataFromAssets(context, "products.json");
                String ridersData = Utility.readDataFromAssets(context, "riders.json");
                String paymentFreqData = Utility.readDataFromAssets(context, "payment_frequency.json");
                ArrayList<Product> list = null;

                // Each section parses the file, then deletes the table, stores the new rows and
                // saves the Date; an exception is swallowed so later sections still run, and a
                // parse failure happens before the delete, leaving the old rows in place.
                if (categoriesData != null && !categoriesData.isEmpty()) {
                    try {
                        JsonObject categoryObj = GsonUtils.getJsonFromString(categoriesData);
                        ArrayList<Category> categoryList = (ArrayList) GsonUtils.getListFromJsonArray(categoryObj.getAsJsonArray("AddUpdate"), Category.class);
                        databaseManager.deleteCategory();
                        databaseManager.storeCategoryList(categoryList);
                        sharedPreferenceDate.setCategoriesDate(categoryObj.get("Date").getAsString());
                    } catch (Exception e) {
                    }
                }

                if (productsData != null && !productsData.isEmpty()) {
                    try {
                        JsonObject productObj = GsonUtils.getJsonFromString(productsData);
                        ArrayList<Product> productList = (ArrayList) GsonUtils.getListFromJsonArray(productObj.getAsJsonArray("AddUpdate"), Product.class);
                        // Assigned before the delete and store, so the parsed products are
                        // returned even if a later step in this block throws.
                        list = productList;
                        databaseManager.deleteProducts();
                        databaseManager.storeProductList(productList);
                        sharedPreferenceDate.setProductsDate(productObj.get("Date").getAsString());
                    } catch (Exception e) {
                    }
                }

                if (ridersData != null && !ridersData.isEmpty()) {
                    try {
                        JsonObject riderObj = GsonUtils.getJsonFromString(ridersData);
                        List riderList = GsonUtils.getListFromJsonArray(riderObj.getAsJsonArray("AddUpdate"), Rider.class);
                        databaseManager.deleteAllRiders();
                        databaseManager.storeRiders(riderList);
                        sharedPreferenceDate.setRiderDate(riderObj.get("Date").getAsString());
                    } catch (Exception e) {
                    }
                }

                if (paymentFreqData != null && !paymentFreqData.isEmpty()) {
                    try {
                        JsonObject freqObj = GsonUtils.getJsonFromString(paymentFreqData);
                        List freqList = GsonUtils.getListFromJsonArray(freqObj.getAsJsonArray("AddUpdate"), PaymentFrequency.class);
                        databaseManager.deletePaymentFrequencies();
                        databaseManager.storePaymentFrequencies(freqList);
                        sharedPreferenceDate.setPaymentFrequenciesDate(freqObj.get("Date").getAsString());
                    } catch (Exception e) {
                    }
                }
                // Replacing null with an empty list lets onPostExecute check the size without a
                // null test; an empty result becomes a NoDataException.
                return list == null ? new ArrayList<Product>() : list;
            }

            @Override
            protected void onPostExecute(ArrayList<Product> result) {
                super.onPostExecute(result);

                // A null callback is allowed: the tables are still reseeded, and only the delivery
                // step is skipped.
                if (callback != null) {
                    if (result.size() == 0) {
                        callback.onError(new NoDataException());
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        }

        new BackgroundExecute().execute();
    }

    /**
     * An empty term list is reported as NoDataException rather than as an empty success.
     */
    @Override
    public void fetchTermsBasedOnAge(int productId, int age, Callback callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Integer> termList = databaseManager.getTermsBasedOnProductAndAge(productId, age);
                if (termList.size() > 0) {
                    callback.onSuccess(termList);
                } else {
                    callback.onError(new NoDataException());
                }
            }
        });

    }

    @Override
    public void fetchRidersBasedOnProductIdAndAge(int productId, int age, long sumAssured, Callback callback) {
        // The rider list is passed on as returned, even when empty; this method never calls
        // onError.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Rider> ridersBasedOnFamitAgeList = databaseManager.getRidersProductWise(productId, age, sumAssured);
                callback.onSuccess(ridersBasedOnFamitAgeList);
            }
        });
    }


    /**
     * Fills in premium rates and an applicable sum assured on each rider in place, then returns
     * the same list.
     */
    @Override
    public void fetchRiderPremiumRates(long sumAssured, ArrayList<Rider> ridersBasedOnFamitAgeList, int age, int term, int proposerAge, Callback callback) {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                for (Rider rider : ridersBasedOnFamitAgeList) {
                    // fetchPremiumRate only if rate is not fixed
                    if (!rider.isPremiumRateFixed()) {

                        // Defaults are the insured's age, the policy term and the full sum
                        // assured; the branches below may override them per rider.
                        int quoteAge = age;
                        int quoteTerm = term;
                        long quoteSA = sumAssured;

                        if (rider.isAskForProposerAge()) {
                            quoteAge = proposerAge;
                            // The term runs out to the rider's maximum term for the proposer's
                            // age; for example, a maximum of 65 with an insured age of 30 gives a
                            // quote term of 35.
                            quoteTerm = databaseManager.getMaximumTermForRiderAndProposerAge(rider.getRiderId(), proposerAge) - age;
                            // On an invalid proposer age the whole task stops: riders already
                            // handled keep their new rates, and onSuccess is never called.
                            if (!databaseManager.checkIfAgeIsValidForRider(rider.getRiderId(), quoteAge)) {
                                callback.onError(new ProposerAgeException());
                                return;
                            }
                        } else {
                            // calclate premium rate based on slabs for Age/Amount type of premium rate
                            if (rider.getRateType().equalsIgnoreCase("Age/Amount"))
                                quoteSA = PremiumCalculatorHelper.getApplicableSumAssured(sumAssured, rider.getRiderLimit());
                        }

                        // Fixed-rate riders skip this lookup and keep whatever premium rates they
                        // already carry.
                        ArrayList<PremiumRate> premiumRates = databaseManager.getPremiumRatesRiderWise(rider.getRiderId(), quoteAge, quoteTerm, quoteSA, rider.getRateType());
                        rider.setPremiumRates(premiumRates);

                    }

                    // Worked out for every rider, fixed-rate ones included.
                    double applicableSA = 0;

                    // Incase of Age/Amount, value of the slab is the applicable sumSssured
                    if (rider.getRateType().equalsIgnoreCase("Age/Amount")) {
                        // For Age/Amount the first returned slab's amount becomes the sum assured;
                        // with no rates the value stays 0.
                        if (rider.getPremiumRates().size() > 0)
                            applicableSA = rider.getPremiumRates().get(0).getAmount();
                    } else { // for rateTypes other than Age/Amount, applicable sum assured
                        // is derived from the rider limit.
                        applicableSA = PremiumCalculatorHelper.getApplicableSumAssured(sumAssured, rider.getRiderLimit());
                    }
                    rider.setApplicableSumAssured(applicableSA);
                }
                // Reached only when no proposer-age check failed, and delivers the caller's own
                // list after the changes.
                callback.onSuccess(ridersBasedOnFamitAgeList);
            }
        });
    }

    @Override
    public void fetchDiscountRateOnSumAssured(int productId, long sumAssured, Callback callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Only the first matching discount row is used; when none match, the callback
                // still gets onSuccess with null instead of an error.
                ArrayList discountList = databaseManager.getDiscountProductWise(productId, sumAssured);
                if (discountList.size() > 0) {
                    callback.onSuccess(discountList.get(0));
                } else {
                    callback.onSuccess(null);
                }
            }
        });

    }

    @Override
    public void fetchPremiumRates(int productId, int age, int term, boolean isCUstomFreq, Callback callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The custom-frequency flag is passed straight to the database query, which
                // chooses the rates it returns.
                ArrayList<PremiumRate> premiumRateList = databaseManager.getPremiumRatesProductWise(productId, age, term, isCUstomFreq);
                callback.onSuccess(premiumRateList);
            }
        });

    }

    @Override
    public void fetchAgeList(int riderId, Callback callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The age list is delivered even when empty.
                ArrayList<Integer> ages = databaseManager.getAgeListBasedOnRider(riderId);
                callback.onSuccess(ages);
            }
        });
    }

    /**
     * Starts both requests back to back without waiting for either, and ignores their results;
     * only a VersionOutdatedException on the product request has any effect, which is to print its
     * stack trace.
     */
    @Override
    public void fetchFromServer() {

        // The product request gets the raw navigation id, while the rider request below gets a URL
        // built by apiUrlHelper.
        productListInteracter.fetchProductListFromServer(NavigationId.productsId, null, new Callback<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {

            }

            @Override
            public void onError(Exception e) {
                if (e instanceof VersionOutdatedException) {
                    e.printStackTrace();

                }

            }
        });
        productListInteracter.fetchRidersListFromServer(apiUrlHelper.getURl(NavigationId.productsRidersId),new Callback(){


            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(Exception e) {
                if (e instanceof VersionOutdatedException) {
                }
            }
        });
    }
}
