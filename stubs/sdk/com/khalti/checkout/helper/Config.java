// Stand-in for the Khalti checkout SDK (a payment service the registry doesn't serve): only the members the app calls.
package com.khalti.checkout.helper;

/**
 * What one checkout is for: merchant key, product, amount in paisa and who hears the answer.
 */
public class Config {

    public final String publicKey;
    public final String productId;
    public final String productName;
    public final long amount;
    public final String productUrl;
    public final OnCheckOutListener listener;

    private Config(Builder builder) {
        publicKey = builder.publicKey;
        productId = builder.productId;
        productName = builder.productName;
        amount = builder.amount;
        productUrl = builder.productUrl;
        listener = builder.listener;
    }

    public static class Builder {
        private final String publicKey;
        private final String productId;
        private final String productName;
        private final long amount;
        private final OnCheckOutListener listener;
        private String productUrl;

        public Builder(String publicKey, String productId, String productName, long amount, OnCheckOutListener listener) {
            this.publicKey = publicKey;
            this.productId = productId;
            this.productName = productName;
            this.amount = amount;
            this.listener = listener;
        }

        public Builder productUrl(String productUrl) {
            this.productUrl = productUrl;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
