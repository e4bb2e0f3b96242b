package com.vallevo.primelife.model.interfaces;

/**
 * Define model for Qualification
 * <p>
 * Before filling the personal detail we have to get the qualification id
 * </p>
 */

public interface IQualification {

    /**
     * Qualification id and its title, collected before the personal detail form.
     */
    int getId();
    String getTitle();
}
