// Stand-in for the Khalti checkout SDK (a payment service the registry doesn't serve): only the members the app calls.
// It takes no payment: every checkout answers unpaid through the listener's onError.
package com.khalti.checkout.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class KhaltiCheckOut {

    /** Answers a checkout. The stand-in's answer is always "not paid"; only test code sets another. */
    public interface Gateway {
        void checkOut(Config config);
    }

    public static Gateway gateway = new Gateway() {
        @Override
        public void checkOut(Config config) {
            config.listener.onError("checkout", Collections.singletonMap("detail", "Payment was not completed."));
        }
    };

    private final Config config;

    public KhaltiCheckOut(Context context, Config config) {
        this.config = config;
    }

    /** The answer comes later on the main thread, as from the checkout screen. */
    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                gateway.checkOut(config);
            }
        });
    }
}
