/*
 * Gateway name and icon URL, bound to the JSON keys Name and IconUrl and exposed through
 * IPaymentGateway, where getImage returns the icon URL. Only the name has a setter.
 */
package com.vallevo.primelife.model;

import com.google.gson.annotations.SerializedName;
import com.vallevo.primelife.model.interfaces.IPaymentGateway;

public class PaymentGateway implements IPaymentGateway {
    public PaymentGateway(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    @SerializedName("Name")
    private String name;
    @SerializedName("IconUrl")
    private String iconUrl;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImage() {
        return iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
