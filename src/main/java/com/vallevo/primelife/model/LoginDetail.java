package com.vallevo.primelife.model;

/**
 * The three login values (policy number or agent code, last name, birth year or date of birth),
 * stored as JSON in SharedPreferenceLogin and sent again with each login API call.
 */
public class LoginDetail {
    private String loginId;
    private String lastName;
    private String dobData;

    public LoginDetail(String loginId, String lastName, String dobData) {
        this.loginId = loginId;
        this.lastName = lastName;
        this.dobData = dobData;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDobData() {
        return dobData;
    }
}
