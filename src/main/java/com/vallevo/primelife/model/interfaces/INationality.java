package com.vallevo.primelife.model.interfaces;

/**
 * Define model for nationality in list
 */

public interface INationality {
    /**
     * The nationality code is a String, unlike the int ids of the other lookups.
     */
    String getCode();

    String getName();
}
