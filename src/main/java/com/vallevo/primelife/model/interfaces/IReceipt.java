package com.vallevo.primelife.model.interfaces;

/**
 * Define model for getting the Receipt
 */

public interface IReceipt {

    /**
     * Where to find the receipt, given as a URL string.
     */
    String getReceiptUrl();

}
