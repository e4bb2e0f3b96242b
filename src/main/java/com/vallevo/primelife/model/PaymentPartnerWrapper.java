/*
 * Gson holder for a response carrying a PaymentPartners list and a LogoPath string. Either field
 * stays null when its key is missing, so code that iterates the list must check for null first.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentPartnerWrapper {

    @SerializedName("PaymentPartners")
    private ArrayList<PaymentPartner> paymentPartners;
    @SerializedName("LogoPath")
    private String logoPath;

    public ArrayList<PaymentPartner> getPaymentPartners() {
        return paymentPartners;
    }

    public void setPaymentPartners(ArrayList<PaymentPartner> paymentPartners) {
        this.paymentPartners = paymentPartners;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
