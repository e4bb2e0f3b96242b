package com.vallevo.primelife.model.interfaces;

/**
 * Defining model for payment gateway list
 */

public interface IPaymentGateway {

    /**
     * Name and image shown for one entry in the payment gateway list.
     */
    String getName();

    String getImage();
}
