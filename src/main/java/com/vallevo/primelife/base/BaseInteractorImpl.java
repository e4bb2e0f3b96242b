/*
 * Base for interactors that holds a Context, a language type, a SharedPreferenceDate, the
 * DatabaseManager singleton, an ApiUrlHelper and, in two of the constructors, an ApiRequest, all
 * in protected fields for subclasses to use. Its helpers build Gson JsonObject request bodies in
 * layers: each one starts from the deviceToken-only object, and the limit and date helpers add one
 * more property on top of it.
 */
package com.vallevo.primelife.base;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.sharedPreference.SharedPreferenceDate;

import org.json.JSONException;

public class BaseInteractorImpl implements BaseInteractor{
    protected DatabaseManager databaseManager;
    protected ApiRequest apiRequest;
    protected ApiUrlHelper apiUrlHelper;
    protected SharedPreferenceDate sharedPreferenceDate;
    protected Context context;
    private final String STATIC_DATE = "2015-01-01";
    /**
     * Page size sent as the limit property, fixed at 50 for every body built here.
     */
    private final int limit = 50;
    protected int languagetype;


    /**
     * apiRequest is left null by this constructor, so subclasses built through it must not use
     * that field.
     */
    public BaseInteractorImpl(Context context, int languagetype){
        this.context = context;
        this.languagetype = languagetype;
        sharedPreferenceDate = new SharedPreferenceDate(context);
        databaseManager = DatabaseManager.getInstance(context);
        apiUrlHelper = new ApiUrlHelper();
    }

    public BaseInteractorImpl(Context context, int languagetype, ApiRequest apiRequest){
        this.context = context;
        this.languagetype = languagetype;
        sharedPreferenceDate = new SharedPreferenceDate(context);
        databaseManager = DatabaseManager.getInstance(context);
        this.apiRequest = apiRequest;
        apiUrlHelper = new ApiUrlHelper();
    }

    /**
     * languagetype is not assigned here and keeps the int default of 0.
     */
    public BaseInteractorImpl(Context context,  ApiRequest apiRequest){
        this.context = context;
        sharedPreferenceDate = new SharedPreferenceDate(context);
        databaseManager = DatabaseManager.getInstance(context);
        this.apiRequest = apiRequest;
        apiUrlHelper = new ApiUrlHelper();
    }

    @Override
    public JsonObject getRequestParamsWithDeviceToken(){
        JsonObject jsonObjectRequest = new JsonObject();
        try {
            jsonObjectRequest.addProperty("deviceToken", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObjectRequest;
    }


    @Override
    public JsonObject getRequestParamsWithDeviceTokenAndLimit() throws JSONException {
        JsonObject jsonObject = getRequestParamsWithDeviceToken();
        try {
            jsonObject.addProperty("limit", limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }



    /**
     * Follows the same layering as the limit helper, but adds a date property holding STATIC_DATE
     * instead of limit.
     */
    public JsonObject getRequestParamWithDeviceTokenAndStaticDate() throws JSONException {
        JsonObject jsonObject = getRequestParamsWithDeviceToken();
        try {
            jsonObject.addProperty("date", STATIC_DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
