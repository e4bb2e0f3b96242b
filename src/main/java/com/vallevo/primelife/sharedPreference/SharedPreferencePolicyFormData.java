/*
 * Keeps the state of a multi-step policy form in one private preferences file. It holds the
 * current step, a returned id, a product id, two serialized form parts, and the user's age, date
 * of birth, its type and gender. Each setter writes one key with apply. Getters fall back to fixed
 * defaults when a key is absent, and clearAllData resets everything.
 */
package com.vallevo.primelife.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencePolicyFormData {

    SharedPreferences sharedPreferences;

    /**
     * All nine keys below share this single file, so clearAllData removes the whole form state
     * together.
     */
    private static final String shared_pref_form_save_id = "shared_pref_policy_compare_form_save_id";
    private static final String key_current_form_step = "key_current_form_step";
    private static final String key_policy_id = "key_policy_id";
    private static final String key_product_id = "key_product_id";
    private static final String key_basic_form_1_data = "key_basic_form_1_data";
    private static final String key_basic_form_2_data = "key_basic_form_2_data";
    private static final String key_age = "key_age";
    private static final String key_dob = "key_dob";
    private static final String key_dob_type = "key_dob_type";
    private static final String key_gender = "key_gender";

    public SharedPreferencePolicyFormData(Context context) {
        sharedPreferences = context.getSharedPreferences(shared_pref_form_save_id, Context.MODE_PRIVATE);
    }

    public void setCurrentFormStep(int id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key_current_form_step, id);
        editor.apply();
    }

    public int getCurrentFormStep() {
        // Returns 0 when unset or cleared, which cannot be told apart from a stored step 0.
        return sharedPreferences.getInt(key_current_form_step, 0);
    }

    public void setReturnId(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key_policy_id, id);
        editor.apply();
    }

    public String getReturnId() {
        // Returns "" when no id has been stored.
        return sharedPreferences.getString(key_policy_id, "");
    }
    public void setProductId(int id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key_product_id, id);
        editor.apply();
    }

    public int getProductId() {
        // Returns -1 when unset, so any stored id from 0 upward is distinguishable from an absent
        // one.
        return sharedPreferences.getInt(key_product_id, -1);
    }

    /**
     * Stores whatever string is given under the first form key; despite the parameter name, the
     * value is not limited to ids.
     */
    public void setBasicFormForm1Data(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key_basic_form_1_data, id);
        editor.apply();
    }

    public String getBasicForm1Data() {
        // Returns null when the first form part has never been saved or has been cleared.
        return sharedPreferences.getString(key_basic_form_1_data, null);
    }

    public void setBasicFormForm2Data(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key_basic_form_2_data, id);
        editor.apply();
    }

    public String getBasicForm2Data() {
        // Returns null when the second form part is absent, matching the first part's getter.
        return sharedPreferences.getString(key_basic_form_2_data, null);
    }

    public void setUserAge(int age) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key_age, age);
        editor.apply();
    }

    public int getUserAge() {
        // Returns 0 when no age has been stored, the same value a stored age of 0 would give.
        return sharedPreferences.getInt(key_age, 0);
    }

    public void setDob(String dob) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key_dob, dob);
        editor.apply();
    }

    public String getDob() {
        // Both the date of birth and its type return null when absent, unlike the "" default used
        // for the returned id.
        return sharedPreferences.getString(key_dob, null);
    }

    public void setDobType(String dobType) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key_dob_type, dobType);
        editor.apply();
    }

    public String getDobType() {
        return sharedPreferences.getString(key_dob_type, null);
    }


    public void setGenderId(int genderId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key_gender, genderId);
        editor.apply();
    }

    public int getGenderId() {
        // Returns 0 when no gender has been stored, so a gender id of 0 cannot be told apart from
        // an unset one.
        return sharedPreferences.getInt(key_gender, 0);
    }

    public void clearAllData() {
        // Removes all keys in one edit. Afterwards the getters return step 0, return id "",
        // product id -1, null for both form parts, age 0, null date of birth and type, and gender
        // 0.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
