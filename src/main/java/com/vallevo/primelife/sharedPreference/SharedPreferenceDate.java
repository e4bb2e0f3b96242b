/*
 * Persists one last-updated date string per content section in a single private preferences file.
 * Every setter routes through saveDate, which converts the given value and falls back to
 * "01/01/2015" when the value is null or converts to empty. Getters return the same fallback when
 * a key was never written. clearDate empties the file, so every getter reads the fallback again;
 * SplashPresenterImpl.setUpApp calls it before refetching sections.
 */
package com.vallevo.primelife.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.Utility;

public class SharedPreferenceDate {
    /**
     * All sixteen keys below live in this one file, and each has exactly one setter and one
     * getter.
     */
    private static final String shared_pref_updated_date = "shared_pref_updated_date";

    /**
     * Key names must stay unchanged: renaming one leaves its stored date unreachable, and its
     * getter returns the fallback instead.
     */
    private static final String key_overview_date = "key_overview_date";
    private static final String key_manager_date= "key_manager_date";
    private static final String key_director_date= "key_director_date";
    private static final String key_information_officer_date= "key_information_officer_date";
    private static final String key_product_category_date = "key_product_category_date";
    private static final String key_product_date = "key_product_date";
    private static final String key_rider_date = "key_rider_date";
    private static final String key_agent_training_date = "key_agent_training_date";
    private static final String key_news_date = "key_news_date";
    private static final String key_press_release_date = "key_press_release_date";
    private static final String key_notice_date = "key_notice_date";
    private static final String key_corporate_agent_date = "key_corporate_agent_date";
    private static final String key_branch_date = "key_branch_date";
    private static final String key_contact_us_date = "key_contact_us_date";
    private static final String key_payment_frequencies_date = "key_payment_frequencies_date";
    private static final String key_bank_partner_date = "key_bank_partner_date";


    SharedPreferences sharedPreferences;

    public SharedPreferenceDate(Context context) {
        sharedPreferences = context.getSharedPreferences(shared_pref_updated_date, Context.MODE_PRIVATE);
    }

    /**
     * Writes one key per call with apply, which updates the in-memory preferences at once and
     * saves to disk in the background, so a following getter already sees the value.
     */
    private void saveDate(String key, String date) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (date != null) {
            // The raw value goes through Utility.getTextWithinBracket and then
            // DateUtility.getServerDateFormatFromUnixDate; whatever that conversion returns is
            // what gets stored.
            date = DateUtility.getServerDateFormatFromUnixDate(Utility.getTextWithinBracket(date));
            if (!date.isEmpty()) {
                editor.putString(key, date);
            } else {
                // An input whose conversion yields "" stores "01/01/2015", the same value a getter
                // returns for a missing key, so callers cannot tell the two apart.
                editor.putString(key, "01/01/2015");
            }
        } else {
            // A null input still writes the fallback rather than removing the key.
            editor.putString(key, "01/01/2015");
        }
        editor.apply();
    }

    //    for about us overview
    public void setAboutUsOverViewDate(String date) {
        // A setter never stores its argument directly; only the converted value from saveDate, or
        // the fallback, reaches the file.
        saveDate(key_overview_date, date);
    }

    public String getAboutUsOverViewDate() {
        // The default matches the saveDate fallback: after clearDate, getAboutUsOverViewDate()
        // returns "01/01/2015".
        return sharedPreferences.getString(key_overview_date, "01/01/2015");
    }

    //    for about us manager
    public void setManagerDate(String date) {
        saveDate(key_manager_date, date);
    }

    public String getManagerUpdateDate() {
        return sharedPreferences.getString(key_manager_date, "01/01/2015");
    }

    //    for about us information officer
    public void setInformationOfficerDate(String date) {
        saveDate(key_information_officer_date, date);
    }

    public String getInformationOfficerUpdateDate() {
        return sharedPreferences.getString(key_information_officer_date, "01/01/2015");
    }

    //    for about us director
    public void setDirectorDate(String date) {
        saveDate(key_director_date, date);
    }

    public String getDirectorUpdateDate() {
        return sharedPreferences.getString(key_director_date, "01/01/2015");
    }
    
//    for product categories
    public void setCategoriesDate(String date) {
        saveDate(key_product_category_date, date);
    }

    public String getProductCategoriesDate() {
        return sharedPreferences.getString(key_product_category_date, "01/01/2015");
    }

//    for products
    public void setProductsDate(String date) {
        // Example: setProductsDate(null) stores "01/01/2015", and getProductsDate() then returns
        // that string.
        saveDate(key_product_date, date);
    }

    public String getProductsDate() {
        return sharedPreferences.getString(key_product_date, "01/01/2015");
    }
//    for riders
    public void setRiderDate(String date) {
        saveDate(key_rider_date, date);
    }

    public String getRiderUpdateDate() {
        return sharedPreferences.getString(key_rider_date, "01/01/2015");
    }

    //    for agent training
    public void setAgentTrainingDate(String date) {
        saveDate(key_agent_training_date, date);
    }

    public String getAgentTrainingUpdateDate() {
        return sharedPreferences.getString(key_agent_training_date, "01/01/2015");
    }

    //    for news
    public void setNewsDate(String date) {
        saveDate(key_news_date, date);
    }

    public String getNewsUpdateDate() {
        return sharedPreferences.getString(key_news_date, "01/01/2015");
    }

    //    for press release
    public void setPressReleaseDate(String date) {
        saveDate(key_press_release_date, date);
    }

    public String getPressReleaseUpdateDate() {
        return sharedPreferences.getString(key_press_release_date, "01/01/2015");
    }

    //    for notice
    public void setNoticeDate(String date) {
        saveDate(key_notice_date, date);
    }

    public String getNoticeUpdateDate() {
        return sharedPreferences.getString(key_notice_date, "01/01/2015");
    }


    //    for corporate agent
    public void setCorporateAgentDate(String date) {
        saveDate(key_corporate_agent_date, date);
    }

    public String getCorporateAgentUpdateDate() {
        return sharedPreferences.getString(key_corporate_agent_date, "01/01/2015");
    }

    //    for branch
    public void setBranchDate(String date) {
        // Follows the same rules as every other setter here, so a null branch date also stores the
        // fallback.
        saveDate(key_branch_date, date);
    }

    public String getBranchUpdateDate() {
        return sharedPreferences.getString(key_branch_date, "01/01/2015");
    }

    //    for contactus
    public void setContactUsDate(String date) {
        saveDate(key_contact_us_date, date);
    }

    public String getContactUsDate() {
        return sharedPreferences.getString(key_contact_us_date, "01/01/2015");
    }
    
//    for premium payment frequencies
    public void setPaymentFrequenciesDate(String date) {
        saveDate(key_payment_frequencies_date, date);
    }

    public String getPaymentFrequenciesDate() {
        return sharedPreferences.getString(key_payment_frequencies_date, "01/01/2015");
    }

    //    for bank partners
    public void setBankPartnerDate(String date) {
        saveDate(key_bank_partner_date, date);
    }

    public String getBankPartnerDate() {
        // Like every getter in this class, it never returns null, because each one supplies the
        // "01/01/2015" default.
        return sharedPreferences.getString(key_bank_partner_date, "01/01/2015");
    }

    public void clearDate() {
        // Removes every section's date at once, not just one key; each getter then returns
        // "01/01/2015" until its setter runs again.
        sharedPreferences.edit().clear().apply();
    }
}
