/*
 * Token reply from the login API, filled from JSON by GsonUtils.fromJson.
 */
package com.vallevo.primelife.sections.loginSection.commonInteractor;

public class TokenResponse {
    String tokenString;

    public String getTokenString() {
        return tokenString;
    }
}
