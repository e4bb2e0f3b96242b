/*
 * Holds payment client keys, secret keys and environment names for a test and a production setup;
 * all three getters return the production values.
 */
package com.vallevo.primelife.helper;

public class Esewa {

    private final String TEST_CLIENT_KEY = "JB0BBQ4aD0UqIThFJwAKBgAXEUkEGQUBBAwdOgABHD4DChwUAB0R";
    private final String TEST_SECKRET_KEY = "BhwIWQQADhIYSxILExMcAgFXFhcOBwAKBgAXEQ==";
    private final String TEST_ENVIRONTMENT = "test";


    private final String PRODUCTION_CLIENT_KEY = "NQEMGgRTJwwfAFMsGRIGGQQXBhZfMjJeOzcwKDYpPic2Iisq";
    private final String PRODUCTION_SECKRET_KEY = "WCMpPiAjOw==";
    private final String PRODUCTION_ENVIRONTMENT = "live";

    public String getSecretKey() {

        return PRODUCTION_SECKRET_KEY;

    }

    public String getClientKey() {

        return PRODUCTION_CLIENT_KEY;

    }

    /**
     * Returns the environment label that matches the production keys returned by the other
     * getters.
     */
    public String getEnvironment() {

        return PRODUCTION_ENVIRONTMENT;
    }

}
