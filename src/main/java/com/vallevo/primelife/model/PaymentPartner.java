package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;

/**
 * One entry of PaymentPartnerWrapper's list. JSON keys are Name and Logo; getImage returns the
 * logo's file name, relative to the wrapper's LogoPath.
 */
public class PaymentPartner implements IPaymentGateway {

    @SerializedName("Name")
    private String name;
    @SerializedName("Logo")
    private String logo;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImage() {
        return logo;
    }
}
