package com.vallevo.primelife.model.interfaces;

/**
 * Defining model for District
 * <p>
 * We have different district and we have to get code of the selected district from the list using this interface
 * </p>
 */

public interface IDistrict {

    /**
     * Numeric code for the chosen district, kept apart from its display name.
     */
    int getCode();

    String getDistrictName();

}
