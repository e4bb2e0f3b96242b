package com.vallevo.primelife.model.interfaces;

/**
 * A model interface for User's Date of Birth
 * <p>
 * After getting the Date of birth in AD/BS of user. We have to calculate the age
 * for policy to apply and this model will give the age in YEAR
 * </p>
 */

public interface UserDob {

    /**
     * Birth date as BS and AD strings, with the age worked out from it in years.
     */
    String getDateInBS();

    String getDateInAD();

    int getAge();

}
