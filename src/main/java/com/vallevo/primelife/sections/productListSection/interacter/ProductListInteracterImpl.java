/*
 * Keeps the local database of categories, products, riders and payment frequencies filled, either
 * by syncing with the server or by seeding from JSON files bundled in the app's assets, and
 * reports results through Callback objects. Each server sync posts the device-token parameters
 * plus a date read from sharedPreferenceDate, then applies the response's AddUpdate and Deleted
 * arrays to DatabaseManager and writes the response's Date back to sharedPreferenceDate before
 * answering. Local reads run on the AppExecutors disk-IO executor and asset seeding runs in an
 * AsyncTask. fetchLocalDataGroupHeader falls back to fetchFromLocalJson when the database has no
 * categories, and fetchProductListFromServer chains into fetchExpandableListData to regroup
 * products after a sync.
 */
package com.vallevo.primelife.sections.productListSection.interacter;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ServerException;
import com.vallevo.primelife.model.Category;
import com.vallevo.primelife.model.PaymentFrequency;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.Rider;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.GsonUtils;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Product List InteracterImpl
 */
public class ProductListInteracterImpl extends BaseInteractorImpl implements ProductListInteracter {

    /**
     * The context, apiRequest, apiUrlHelper and sharedPreferenceDate fields used throughout this
     * class are inherited from BaseInteractorImpl, which this constructor initialises.
     */
    public ProductListInteracterImpl(Context context, int userSelectedLanguage, ApiRequest apiRequest) {
        super(context, userSelectedLanguage, apiRequest);
    }

    @Override
    public void fetchLocalDataGroupHeader(final Callback<ArrayList<MenuItem>> callback) {

        // The database read runs on the disk-IO executor, so in the non-empty case the callback is
        // invoked on that background thread and receivers must switch threads before touching
        // views.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager databaseHelper = DatabaseManager.getInstance(context);
                ArrayList<MenuItem> groupHeaderArrayList = databaseHelper.getCategoryList();
                // An empty category table triggers seeding from assets, and the callback is
                // answered from fetchFromLocalJson instead, with the category list it parsed or a
                // NoDataException.
                if (groupHeaderArrayList.size() == 0) {
                    fetchFromLocalJson(callback);
                } else {
                    callback.onSuccess(groupHeaderArrayList);
                }
            }
        });
    }

    @Override
    public ArrayList<Product> fetchLocalDataSubCategory(int categoryId) {
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        return databaseManager.getProductListCategoryWise(categoryId);
    }

    @Override
    public void fetchExpandableListData(final ArrayList<MenuItem> itemList, final Callback<HashMap> callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Keys are category menu ids; for categories with ids 1 and 2 the map becomes {1:
                // products of 1, 2: products of 2}, a repeated id just overwrites its own entry,
                // and an empty itemList still delivers an empty map.
                HashMap<Integer, ArrayList<Product>> groupHashMap = new HashMap<>();
                for (MenuItem category : itemList) {
                    groupHashMap.put(category.getMenuId(), fetchLocalDataSubCategory(category.getMenuId()));
                }
                // With a null callback the database is still read but nothing is reported.
                if (callback != null)
                    callback.onSuccess(groupHashMap);
            }
        });


    }

    @Override
    public void fetchCategoryListFromServer(int urlType, final Callback<ArrayList<Category>> categoryCallback) {
        try {
            JsonObject jsonObject = getRequestParamsWithDeviceToken();
            // The request carries the stored product-categories date read from
            // sharedPreferenceDate.
            jsonObject.addProperty("date", sharedPreferenceDate.getProductCategoriesDate());
            apiRequest.postRequest(apiUrlHelper.getURl(urlType), null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        if (response != null) {
                            DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                            // Additions are stored before deletions are applied, so a category id
                            // present in both arrays ends up removed.
                            JsonArray addUpdateCategory = response.getAsJsonArray("AddUpdate");
                            List<Category> categoryList = GsonUtils.getListFromJsonArray(addUpdateCategory,
                                    Category.class);
                            databaseManager.storeCategoryList(categoryList);
                            JsonArray deletedJsonArray = response.getAsJsonArray("Deleted");
                            List<Integer> deletedCategoryList = GsonUtils.getListFromJsonArray(deletedJsonArray,
                                Integer.class);
                            databaseManager.deleteCategory(deletedCategoryList);
                            // JsonObject.get returns null for a missing Date, which makes
                            // getAsString throw; the catch below then reports an error even though
                            // the category changes have already been written.
                            storeProductCategoryDate(response.get("Date").getAsString());
                            if (categoryCallback != null) {
                                // The success result is the full category list re-read from the
                                // database, not just the changed rows; when the response has
                                // neither additions nor deletions, NoDataException is reported
                                // even though the stored date was already updated.
                                if (categoryList.size() > 0 || deletedCategoryList.size() > 0) {
                                    categoryCallback.onSuccess(databaseManager.getCategoryArrayList());
                                } else {
                                    categoryCallback.onError(new NoDataException());
                                }
                            }

                        } else {
                            // A null response is routed through this anonymous callback's own
                            // onError, which forwards to categoryCallback like any other failure.
                            onError(new NoDataException());
                        }
                    } catch (Exception e) {
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (categoryCallback != null) {
                        categoryCallback.onError(e);
                    }
                }
            });
        } catch (Exception e) {
            if (categoryCallback != null) {
                categoryCallback.onError(e);
            }
        }

    }

    @Override
    public void fetchProductListFromServer(int urlType, final ArrayList<MenuItem> itemList,
                                           final Callback<HashMap> callback) {
        try {
            JsonObject jsonObject = getRequestParamsWithDeviceToken();
            // The request carries the stored products date read from sharedPreferenceDate.
            jsonObject.addProperty("date", sharedPreferenceDate.getProductsDate());
            apiRequest.postRequest(apiUrlHelper.getURl(urlType), null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        if (response != null) {
                            JsonArray addUpdateProduct = response.getAsJsonArray("AddUpdate");
                            JsonArray deletedJsonArray = response.getAsJsonArray("Deleted");
                            List<Product> productList = GsonUtils.getListFromJsonArray(addUpdateProduct,
                                    Product.class);
                            List<Integer> deletedProductsList = GsonUtils.getListFromJsonArray(deletedJsonArray,
                                    Integer.class);
                            DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                            // Deletions run before additions, the reverse of the category sync, so
                            // a product id listed in both arrays is deleted first and then written
                            // back by storeProductList.
                            databaseManager.deleteProducts(deletedProductsList);
                            databaseManager.storeProductList(productList);
                            storeProductDate(response.get("Date").getAsString());
                            // With an item list, the refreshed products are regrouped per category
                            // on the disk-IO executor and delivered as the map; without one, an
                            // empty map only signals that the sync succeeded, and unlike the
                            // category sync an empty response is not treated as an error.
                            if (itemList != null) {
                                fetchExpandableListData(itemList, callback);
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(new HashMap());
                                }
                            }



                        } else {
                            onError(new NoDataException());
                        }
                    } catch (Exception e) {
                        onError(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void fetchFromLocalJson(final Callback callback) {
        // Seeds the database from four asset files in a fixed order: categories, products, riders,
        // then payment frequencies. Each file is parsed in its own try block, so a missing or
        // malformed file is skipped silently without stopping the others, and each date is stored
        // only after its rows are written.
        class BackgroundExecute extends AsyncTask<Void, Integer, ArrayList<Category>> {


            @Override
            protected ArrayList<Category> doInBackground(Void... params) {
                DatabaseManager databaseHelper = DatabaseManager.getInstance(context);

                String response = Utility.readDataFromAssets(context, "product_categories.json");
                ArrayList<Category> categoryArrayList = null;
                // Utility.readDataFromAssets may return null, and null or empty content skips that
                // file.
                if (response != null && !response.isEmpty()) {
                    try {
                        JsonObject jsonObj = GsonUtils.getJsonFromString(response);
                        // If parsing or the ArrayList cast fails, categoryArrayList stays null; if
                        // storing fails after the assignment, the parsed list is still returned.
                        categoryArrayList = (ArrayList<Category>) GsonUtils.
                                getListFromJsonArray(jsonObj.getAsJsonArray("AddUpdate"),
                                Category.class);
                        databaseHelper.storeCategoryList(categoryArrayList);
                        sharedPreferenceDate.setCategoriesDate(jsonObj.get("Date").getAsString());
                    } catch (Exception e) {
                    }
                }

                response = Utility.readDataFromAssets(context, "products.json");

                if (response != null && !response.isEmpty()) {
                    try {
                        JsonObject jsonObj = GsonUtils.getJsonFromString(response);

                        JsonArray addUpdateProducts = jsonObj.getAsJsonArray("AddUpdate");

                        ArrayList<Product> products = (ArrayList<Product>) GsonUtils.getListFromJsonArray(addUpdateProducts,
                                Product.class);
                        databaseHelper.storeProductList(products);
                        sharedPreferenceDate.setProductsDate(jsonObj.get("Date").getAsString());
                    } catch (Exception e) {
                    }
                }

                response = Utility.readDataFromAssets(context, "riders.json");

                if (response != null && !response.isEmpty()) {
                    try {
                        JsonObject jsonObj = GsonUtils.getJsonFromString(response);
                        List<Rider> ridersList = GsonUtils.getListFromJsonArray(jsonObj.
                                getAsJsonArray("AddUpdate"), Rider.class);
                        databaseHelper.storeRiders(ridersList);
                        sharedPreferenceDate.setRiderDate(jsonObj.get("Date").getAsString());
                    } catch (Exception e) {
                    }
                }

                response = Utility.readDataFromAssets(context, "payment_frequency.json");
                if (response != null && !response.isEmpty()) {
                    try {
                        JsonObject jsonObj = GsonUtils.getJsonFromString(response);
                        List<PaymentFrequency> paymentFrequencies = GsonUtils.getListFromJsonArray(jsonObj.
                                getAsJsonArray("AddUpdate"), PaymentFrequency.class);
                        databaseHelper.storePaymentFrequencies(paymentFrequencies);
                        sharedPreferenceDate.setPaymentFrequenciesDate(jsonObj.get("Date").
                                getAsString());
                    } catch (Exception e) {
                    }
                }

                // Null is replaced by an empty list so onPostExecute can check the size without a
                // null check.
                if (categoryArrayList == null) {
                    categoryArrayList = new ArrayList<>();
                }

                return categoryArrayList;
            }

            @Override
            protected void onPostExecute(ArrayList<Category> data) {
                super.onPostExecute(data);
                if (callback != null) {
                    if (data.size() == 0)
                        callback.onError(new NoDataException());
                    else
                        callback.onSuccess(data);
                }
            }
        }

        new BackgroundExecute().execute();
    }

    @Override
    public void fetchRidersListFromServer(final String path, final Callback riderCallback) {
        try {
            JsonObject jsonObject = getRequestParamsWithDeviceToken();
            // The request carries the stored rider update date read from sharedPreferenceDate.
            jsonObject.addProperty("date", sharedPreferenceDate.getRiderUpdateDate());
            apiRequest.postRequest(path, null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        // A null response or missing array throws here and is reported through
                        // onError; riders are stored before deletions are applied, so an id listed
                        // in both arrays ends up removed.
                        List<Rider> riderList = GsonUtils.getListFromJsonArray(response.
                                getAsJsonArray("AddUpdate"), Rider.class);
                        DatabaseManager.getInstance(context).storeRiders(riderList);
                        DatabaseManager.getInstance(context).deleteRiders(GsonUtils.getListFromJsonArray(response.
                                getAsJsonArray("Deleted"), Integer.class));
                        storeRiderDate(response.get("Date").getAsString());
                        if (riderCallback != null) {
                            // The success value is only the riders from this response's AddUpdate
                            // array, possibly empty, not the full table.
                            riderCallback.onSuccess(riderList);
                        }
                    } catch (Exception ex) {
                        onError(ex);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (riderCallback != null) {
                        riderCallback.onError(e);
                    }
                }
            });
        } catch (Exception ex) {
            if (riderCallback != null) {
                riderCallback.onError(ex);
            }
        }
    }

    @Override
    public void fetchPaymentFrequencyFromServer(String path, final Callback paymentFrequenciesCallback) {
        try {
            JsonObject jsonObject = getRequestParamsWithDeviceToken();
            // The request carries the stored payment-frequencies date read from
            // sharedPreferenceDate.
            jsonObject.addProperty("date", sharedPreferenceDate.getPaymentFrequenciesDate());
            apiRequest.postRequest(path, null, jsonObject, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                        List<PaymentFrequency> paymentFrequencyList = GsonUtils.getListFromJsonArray(response.
                                getAsJsonArray("AddUpdate"), PaymentFrequency.class);
                        databaseManager.storePaymentFrequencies(paymentFrequencyList);
                        databaseManager.deletePaymentFrequencies(GsonUtils.getListFromJsonArray(response.
                                getAsJsonArray("Deleted"), Integer.class));
                        sharedPreferenceDate.setPaymentFrequenciesDate(response.get("Date").getAsString());
                        // An empty AddUpdate array is treated as no data even when deletions were
                        // applied and the date was updated.
                        if (paymentFrequencyList.size() > 0) {
                            if (paymentFrequenciesCallback != null) {
                                paymentFrequenciesCallback.onSuccess(paymentFrequencyList);
                            }
                        } else {
                            onError(new NoDataException());
                        }
                    } catch (Exception ex) {
                        // Any parsing or storage failure is reported as NoDataException, which
                        // this callback's onError then converts.
                        onError(new NoDataException());
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (paymentFrequenciesCallback != null) {
                        // Every failure, whatever its cause, reaches the caller as a new
                        // ServerException, so the original exception is not passed on.
                        paymentFrequenciesCallback.onError(new ServerException());
                    }
                }
            });
        } catch (Exception ex) {
            if (paymentFrequenciesCallback != null) {
                paymentFrequenciesCallback.onError(new ServerException());
            }
        }
    }

    @Override
    public void fetchRidersListFromJson(final Callback ridersCallback) {

        // The count check runs on the calling thread; when riders already exist, nothing is loaded
        // and ridersCallback is never invoked.
        if (DatabaseManager.getInstance(context).getRidersDataCount() == 0) {
            class BackgroundExecute extends AsyncTask<Void, Integer, Object> {
                @Override
                protected Object doInBackground(Void... params) {
                    String response = Utility.readDataFromAssets(context, "riders.json");
                    try {
                        JsonObject jsonObj = GsonUtils.getJsonFromString(response);
                        JsonArray addUpdateRidersArray = jsonObj.getAsJsonArray("AddUpdate");
                        List<Rider> ridersList = GsonUtils.getListFromJsonArray(addUpdateRidersArray, Rider.class);
                        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                        databaseManager.storeRiders(ridersList);
                        storeRiderDate(jsonObj.get("Date").getAsString());
                    } catch (Exception e) {
                        // The exception is returned as the task result so onPostExecute, on the UI
                        // thread, can tell failure from success with instanceof.
                        return e;
                    }
                    // On success the result is null, so onSuccess receives null.
                    return null;
                }

                @Override
                protected void onPostExecute(Object data) {
                    super.onPostExecute(data);
                    if (ridersCallback != null) {
                        if (data instanceof Exception)
                            ridersCallback.onError((Exception) data);
                        else
                            ridersCallback.onSuccess(data);
                    }
                }
            }
            new BackgroundExecute().execute();
        }
    }


    @Override
    public void storeRiderDate(String serverDate) {
        sharedPreferenceDate.setRiderDate(serverDate);
    }

    @Override
    public void storeProductDate(String serverDate) {
        sharedPreferenceDate.setProductsDate(serverDate);
    }

    @Override
    public void storeProductCategoryDate(String serverDate) {
        sharedPreferenceDate.setCategoriesDate(serverDate);
    }
}
