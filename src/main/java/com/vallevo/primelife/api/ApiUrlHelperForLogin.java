/*
 * Builds the login, policy lookup and agency endpoint URLs once per instance from a base address
 * plus "api/"; callers read the public final fields.
 */
package com.vallevo.primelife.api;

public class ApiUrlHelperForLogin {

    private final String BASE_URL_RELEASE = "http://203.0.113.10:7674/";
    private final String BASE_URL_DEBUG = "http://api.partner.example/";

    private final String MODULE_HIERARCHY = "api/";
    public final String REQUIRED_URL;
    public final String TOKEN;
    public final String FIND_POLICY;
    public final String PREMIUM_DETAIL ;
    public final String AGENT_LOGIN ;
    public final String AGENT_BUSINESS_HISTORY ;

    {
        // getBaseUrl reads the same "primelife.server" property as ApiUrlHelper, so setting it
        // points the login calls and the other services at one host.
        REQUIRED_URL = getBaseUrl()+MODULE_HIERARCHY;
        TOKEN = REQUIRED_URL+"auth/token";
        FIND_POLICY = REQUIRED_URL + "Primelife/findpolicy";
        PREMIUM_DETAIL = REQUIRED_URL + "Primelife/PremiumDetails";
        AGENT_LOGIN = REQUIRED_URL + "Primelife/agencyLogon";
        AGENT_BUSINESS_HISTORY = REQUIRED_URL + "Primelife/agencyBusiness";
    }

    // System property "primelife.server" points the login API at another server, e.g. a local one.
    public String getBaseUrl(){
        return System.getProperty("primelife.server", BASE_URL_RELEASE);
    }
}
