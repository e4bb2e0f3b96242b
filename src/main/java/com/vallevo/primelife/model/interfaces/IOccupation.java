package com.vallevo.primelife.model.interfaces;

/**
 * A model Interface for Occupation
 * <p>
 * Before fill the personal detail we have to choose our occupation to collect the occupation
 * Id for nominee
 * </p>
 */

public interface IOccupation {

    /**
     * Occupation id collected for the nominee, with its display name.
     */
    int getId();

    String getOccupationName();
}
