/*
 * Wraps one receipt string; SerializedName maps the JSON key pdfName onto it, and getReceiptUrl
 * returns it unchanged.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.IReceipt;

public class Receipt implements IReceipt {
    @SerializedName("pdfName")
    private String receipt;

    public Receipt(String receipt) {
        this.receipt = receipt;
    }

    @Override
    public String getReceiptUrl() {
        return receipt;
    }
}
