// Stand-in for the Khalti checkout SDK (a payment service the registry doesn't serve): only the members the app calls.
package com.khalti.checkout.helper;

import java.util.Map;

public interface OnCheckOutListener {

    void onSuccess(Map<String, Object> data);

    void onError(String action, Map<String, String> errorMap);
}
