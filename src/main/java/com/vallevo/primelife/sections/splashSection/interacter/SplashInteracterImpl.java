/*
 * Prepares local data while the splash screen shows. fetchAllDataFromServer starts four requests
 * through the product-list interactor: categories, products, riders and payment frequencies. Every
 * answer goes to checkForCallback, which reports either success after four answers or the first
 * version-outdated error. clearAndAddAllRiderData deletes stored riders on a background task and
 * then reloads them from JSON, and clearAllData deletes the eight listed tables on the calling
 * thread. The answer list, error list and splash callback are fields reset at the start of each
 * fetch, so two fetches running at once on one instance share them.
 */
package com.vallevo.primelife.sections.splashSection.interacter;

import android.content.Context;
import android.os.AsyncTask;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.exeption.VersionOutdatedException;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Category;
import com.vallevo.primelife.sections.productListSection.interacter.ProductListInteracter;

import java.util.ArrayList;
import java.util.HashMap;

public class SplashInteracterImpl extends BaseInteractorImpl implements SplashInteracter<Callback<Object>> {
    /**
     * One entry per answered request; its size is the count that triggers success.
     */
    ArrayList<Callback> arrayListCallback;
    /**
     * The caller's callback for the current fetch; it is nulled after a version error is reported,
     * so the error reaches the caller at most once.
     */
    com.vallevo.primelife.api.Callback splashCallback;
    ProductListInteracter productListInteracter;
    /**
     * Holds only VersionOutdatedException errors; any other failure is counted like a success.
     */
    ArrayList<Exception> exceptionsList;

    public SplashInteracterImpl(Context context, int languageType, ProductListInteracter productListInteracter, ApiRequest apiRequest) {
        super(context, languageType, apiRequest);
        this.productListInteracter = productListInteracter;
    }

    @Override
    public void fetchAllDataFromServer(com.vallevo.primelife.api.Callback<com.vallevo.primelife.api.Callback<Object>> callback) {
        // Reset before any request starts, so counts from an earlier fetch do not carry over.
        arrayListCallback = new ArrayList<>();
        exceptionsList = new ArrayList<>();
        this.splashCallback = callback;
        productListInteracter.fetchCategoryListFromServer(NavigationId.productsCategoryId, new com.vallevo.primelife.api.Callback<ArrayList<Category>>() {
            @Override
            public void onSuccess(ArrayList<Category> success) {
                // Each handler passes itself in; the entries are only counted and never called.
                checkForCallback(this);
            }

            @Override
            public void onError(Exception e) {
                // A non-version error is not recorded and still counts toward the four answers, so
                // the splash can report success even though this request failed.
                if (e instanceof VersionOutdatedException) {
                    exceptionsList.add(e);
                    checkForCallback(this);
                } else {
                    checkForCallback(this);
                }
            }
        });
        productListInteracter.fetchProductListFromServer(NavigationId.productsId, null, new com.vallevo.primelife.api.Callback<HashMap>() {
            @Override
            public void onSuccess(HashMap success) {
                checkForCallback(this);
            }

            @Override
            public void onError(Exception e) {
                if (e instanceof VersionOutdatedException) {
                    exceptionsList.add(e);
                    checkForCallback(this);
                } else {
                    checkForCallback(this);
                }
            }
        });
        // The rider and payment-frequency URLs are built from navigation ids through apiUrlHelper,
        // while the first two requests pass the ids directly.
        productListInteracter.fetchRidersListFromServer(apiUrlHelper.getURl(NavigationId.productsRidersId), new com.vallevo.primelife.api.Callback() {
            @Override
            public void onSuccess(Object success) {
                checkForCallback(this);
            }

            @Override
            public void onError(Exception e) {
                if (e instanceof VersionOutdatedException) {
                    exceptionsList.add(e);
                    checkForCallback(this);
                } else {
                    checkForCallback(this);
                }
            }
        });
        productListInteracter.fetchPaymentFrequencyFromServer(apiUrlHelper.getURl(NavigationId.paymentFrequencyId), new com.vallevo.primelife.api.Callback() {
            @Override
            public void onSuccess(Object success) {
                checkForCallback(this);
            }

            @Override
            public void onError(Exception e) {
                if (e instanceof VersionOutdatedException) {
                    exceptionsList.add(e);
                    checkForCallback(this);
                } else {
                    checkForCallback(this);
                }
            }
        });
    }

    @Override
    public void clearAndAddAllRiderData(com.vallevo.primelife.api.Callback<com.vallevo.primelife.api.Callback<Object>> callback) {
        // AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread,
        // so the database delete stays off the main thread and the callback runs on it.
        class BackgroundExecute extends AsyncTask<Void, Integer, Object> {
            @Override
            protected Object doInBackground(Void... v) {
                try {
                    DatabaseManager.getInstance(context).deleteAllRiders();
                } catch (Exception e) {
                    // If the delete throws, the error is handed to onPostExecute, which reports it
                    // and skips the reload from JSON.
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (o instanceof Exception) {
                    callback.onError((Exception) o);
                    return;
                }
                // If the product-list interactor is null, no reload happens and the callback is
                // never called.
                if (productListInteracter != null) {
                    productListInteracter.fetchRidersListFromJson(callback);
                }
            }
        }
        new BackgroundExecute().execute();
    }

    @Override
    public void clearAllData(com.vallevo.primelife.api.Callback<Boolean> callback) {
        // Runs on the calling thread; if any delete throws, the exception goes to the caller and
        // the callback is skipped.
        databaseManager.deleteCategory();
        databaseManager.deleteProducts();
        databaseManager.deleteAllRiders();
        databaseManager.deletePaymentFrequencies();
        databaseManager.deleteDirectors();
        databaseManager.deleteManagersList();
        databaseManager.deleteOfficerList();
        databaseManager.deleteAllBranches();
        if (callback != null)
            callback.onSuccess(null);
    }

    // Reports the first version error, or success once all four server requests have answered.
    // The answers come on OkHttp's threads, often at once, so they are counted one at a time.
    private synchronized void checkForCallback(com.vallevo.primelife.api.Callback callback) {
        // Once a version error is recorded, the first such error is reported once and later answers are ignored.
        if (exceptionsList.size()>0){
            if(splashCallback !=null){
                splashCallback.onError(exceptionsList.get(0));
                splashCallback = null;
            }
        }
        else {
            arrayListCallback.add(callback);
            // Example: categories, products and riders succeed, then payment frequency fails with
            // a network error; the fourth entry makes the size 4, and success is reported.
            if (arrayListCallback.size() >= 4) {
                // Reached only while no version error is listed, so the branch above has not
                // nulled splashCallback.
                splashCallback.onSuccess(true);
            }
        }
    }
}
