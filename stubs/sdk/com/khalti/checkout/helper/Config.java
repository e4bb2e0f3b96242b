// Stand-in for the Khalti checkout SDK (a payment service the registry doesn't serve): only the members the app calls.
package com.khalti.checkout.helper;

/**
 * What one checkout is for: merchant key, product, amount in paisa and who hears the answer.
 */
public class Config {

    public final long amount;
    public final OnCheckOutListener listener;

    private Config(Builder builder) {
        amount = builder.amount;
        listener = builder.listener;
    }

    /** Key, product and product URL only matter to the real checkout screen; the stand-in keeps amount and listener. */
    public static class Builder {
        private final long amount;
        private final OnCheckOutListener listener;

        public Builder(String publicKey, String productId, String productName, long amount, OnCheckOutListener listener) {
            this.amount = amount;
            this.listener = listener;
        }

        public Builder productUrl(String productUrl) {
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
