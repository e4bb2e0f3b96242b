/*
 * Supplies the fixed username and password that CommonInteracterImpl sends to the token endpoint;
 * the values are set once in the constructor and have no setters.
 */
package com.vallevo.primelife.sections.loginSection.commonInteractor;

public class TokenCredentials {
    private final String password;
    private final String username;
    private final String passwordLive;

    public TokenCredentials() {
        password = "<TEST_PASSWORD>";
        username = "primelife";
        passwordLive = "<LIVE_PASSWORD>";
    }

    public String getPassword() {
        return passwordLive;
    }

    public String getUsername() {
        return username;
    }
}
