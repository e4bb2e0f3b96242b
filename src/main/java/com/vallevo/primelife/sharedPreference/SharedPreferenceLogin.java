/*
 * Stores login state in one private preferences file: the login type, policy-holder and agent
 * detail strings, a session string, and the JSON login response for each role. Each setter writes
 * one key with apply. The remove methods delete a single response, and clearLoginDetail wipes
 * every key in the file.
 */
package com.vallevo.primelife.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceLogin {

    /**
     * Every key below shares this one file name, which is why clearLoginDetail drops all of them
     * together.
     */
    private static final String SHARED_PREFERNCE_LOGIN_DETAIL = "shared_pref_login_detail";
    private static final String KEY_LOGIN_TYPE = "key_login_type";
    private static final String KEY_POLICY_HOLDER_LOGIN = "key_policy_holder_login";
    private static final String KEY_AGENT_LOGIN = "key_agent_login";
    private static final String KEY_LOGIN_SESSION = "key_login_session";
    private static final String KEY_LOGIN_POLICY_REPONSE = "key_login_policy_response";
    private static final String KEY_LOGIN_AGENT_REPONSE = "key_login_agent_response";

    SharedPreferences sharedPreferences;

    public SharedPreferenceLogin(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERNCE_LOGIN_DETAIL, Context.MODE_PRIVATE);
    }

    public void setLoginType(int loginType) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_LOGIN_TYPE, loginType);
        editor.apply();
    }

    public int getLoginType() {
        // Returns -1 when no login type has been stored, including right after clearLoginDetail.
        return sharedPreferences.getInt(KEY_LOGIN_TYPE, -1);
    }

    public void setPolicyHolderLoginDetail(String detail) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_POLICY_HOLDER_LOGIN, detail);
        editor.apply();
    }

    public void setAgentLoginDetail(String detail) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_AGENT_LOGIN, detail);
        editor.apply();
    }

    public String getPolicyHolderLoginDetail() {
        // The detail and session getters return "" when unset, whereas the response getters
        // further down return null.
        return sharedPreferences.getString(KEY_POLICY_HOLDER_LOGIN, "");
    }

    public String getAgentLoginDetail() {
        return sharedPreferences.getString(KEY_AGENT_LOGIN, "");
    }

    public String getLoginSession() {
        // Returns "" when no session has been stored, so an empty result means either never set or
        // cleared.
        return sharedPreferences.getString(KEY_LOGIN_SESSION, "");
    }

    public void setLoginSession(String sessionLogin) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LOGIN_SESSION, sessionLogin);
        editor.apply();
    }

    public void setPolicyLoginResponse(String jsonString) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LOGIN_POLICY_REPONSE, jsonString);
        editor.apply();
    }

    public void setAgentLoginResponse(String jsonString) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LOGIN_AGENT_REPONSE, jsonString);
        editor.apply();
    }

    public String getPolicyLoginResponse() {
        // Returns null rather than "" when absent, so a plain null check tells a missing response
        // apart.
        return sharedPreferences.getString(KEY_LOGIN_POLICY_REPONSE, null);
    }

    public String getAgentLoginResponse() {
        return sharedPreferences.getString(KEY_LOGIN_AGENT_REPONSE, null);
    }

    /**
     * Deletes only the policy response; the login type, details, session and agent response all
     * stay.
     */
    public void removePolicyLoginResponse() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(KEY_LOGIN_POLICY_REPONSE);
        editor.apply();
    }

    /**
     * Deletes only the agent response; the policy response and every other key stay untouched.
     */
    public void removeAgentLoginResponse() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(KEY_LOGIN_AGENT_REPONSE);
        editor.apply();
    }

    public void clearLoginDetail() {
        // After this commits, getLoginType() returns -1, the detail and session getters return "",
        // and both response getters return null.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
