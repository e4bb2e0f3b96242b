// Stand-in for the eSewa payment SDK (a payment service the registry doesn't serve): only the members the app calls.
// It takes no payment: it finishes at once with RESULT_CANCELED, as when the user backs out of eSewa.
package com.esewa.android.sdk.payment;

import android.app.Activity;
import android.os.Bundle;

public class ESewaPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
