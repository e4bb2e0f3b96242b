/*
 * Sets up process-wide state when the app starts: it loads typefaces from the assets folder into
 * the static Fonts fields, creates the language preference wrapper and obtains the ApiRequest
 * instance. Activities and fragments then read these through getApiRequest, getLanguageType and
 * setLanguageType. MultiDex is installed in attachBaseContext, before onCreate runs. The appOpened
 * flag is kept only in memory.
 */
package com.vallevo.primelife.app;

import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.sharedPreference.SharedPreferenceLanguage;

public class PrimeLifeApplication extends MultiDexApplication {
    public static final boolean DEBUG = true;

    ApiRequest apiRequest;

    SharedPreferenceLanguage sharedPreferenceLanguage;
    /**
     * Held only in memory, so it is false again on every new process start, unlike the language
     * type, which is stored through sharedPreferenceLanguage.
     */
    private boolean appOpened = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in Application.onCreate, before any activity is created, so the Fonts fields are
        // filled before screens read them.
        initializeFonts();
        //Initializing Preference
        sharedPreferenceLanguage = new SharedPreferenceLanguage(getApplicationContext());

        // getApiRequest returns null until this line has run.
        apiRequest = ApiRequest.getInstance(this);
    }

    public boolean isAppStarted(){
        return this.appOpened;
    }

    public void setAppStarted(boolean appOpened){
        this.appOpened=appOpened;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes in secondary dex files load when
        // onCreate and later code run.
        MultiDex.install(this);
    }

    public ApiRequest getApiRequest() {
        return apiRequest;
    }



    /**
     * Returns the stored language type (Language.English until another one is chosen).
     */
    public int getLanguageType(){
        return sharedPreferenceLanguage.getAppLanguageType();
    }


    /**
     * This method used to change the languange
     *
     * @param languageType is the type of language
     */
    public void setLanguageType(int languageType) {
        sharedPreferenceLanguage.setAppLanguageType(languageType);
    }

    private void initializeFonts() {
        Fonts.FONT_ICON = Typeface.create(Typeface.createFromAsset(getAssets(), "font_icon.ttf"), Typeface.NORMAL);
        Fonts.FONT_ICON_POLICY_COMPARE = Typeface.create(Typeface.createFromAsset(getAssets(), "font_icon_policy_compare.ttf"), Typeface.NORMAL);
        Fonts.ITALIC = Typeface.createFromAsset(getAssets(), "Roboto-LightItalic.ttf");
        Fonts.LIGHT = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        Fonts.BOLD = Typeface.createFromAsset(getAssets(), "NotoSansDevanagari-Bold.ttf");
        Fonts.REGULAR = Typeface.createFromAsset(getAssets(), "NotoSansDevanagari-Regular.ttf");
    }

    /**
     * Static mutable holders, each null until initializeFonts assigns it; the two icon fonts are
     * wrapped with the NORMAL style, the other four are used as loaded.
     */
    public static class Fonts {
        public static Typeface FONT_ICON;
        public static Typeface FONT_ICON_POLICY_COMPARE;
        public static Typeface ITALIC;
        public static Typeface LIGHT;
        public static Typeface BOLD;
        public static Typeface REGULAR;
    }


}
