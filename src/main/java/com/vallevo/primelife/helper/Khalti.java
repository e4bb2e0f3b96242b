/*
 * Holds Khalti public keys and a callback URL built from the API base URL, ending in uid= for the
 * caller to append; both getters return the production key.
 */
package com.vallevo.primelife.helper;

import com.vallevo.primelife.api.ApiUrlHelper;

public class Khalti {

    public final String TEST_KEY="test_public_key_placeholder";

    public final String PRODUCTION_KEY="live_public_key_placeholder";
    public final String CALLBACK_URL=new ApiUrlHelper().getBaseUrl()+"Payment-Response-khalti-Mobile.aspx?uid=";
    public  String getPaymentKey(){
        return PRODUCTION_KEY;
    }
    public String getKey(){
        return PRODUCTION_KEY;
    }
}
