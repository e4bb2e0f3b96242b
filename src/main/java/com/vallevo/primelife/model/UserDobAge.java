/*
 * Holds a date of birth in BS and AD forms with the derived age, exposed through the UserDob
 * interface.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.UserDob;

public class UserDobAge implements UserDob {
    String dateInBS;
    String dateInAD;
    int age;

    public UserDobAge(String dateInBS, String dateInAD, int age) {
        this.dateInBS = dateInBS;
        this.dateInAD = dateInAD;
        this.age = age;
    }

    /**
     * Leaves both dates null and the age 0 until fields are assigned.
     */
    public UserDobAge() {
    }

    @Override
    public String getDateInAD() {
        return dateInAD;
    }

    @Override
    public String getDateInBS() {
        return dateInBS;
    }

    @Override
    public int getAge() {
        return age;
    }
}
