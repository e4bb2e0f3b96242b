/*
 * Read-only: with no constructor and no setters, its fields are set only when the reply is
 * deserialized, and they stay null for any key the reply leaves out. It carries two birth dates,
 * dateOfBirthBs and dateOfBirth.
 */
package com.vallevo.primelife.model;

/**
 * The policy holder's "personalDetails" in the findpolicy reply.
 */
public class PolicyHolderPersonalDetail {
    private String title;
    private String firstName;
    private String middleName;
    private String lastName;
    private String dateOfBirthBs;
    private String dateOfBirth;

    public String getTitle() {
        return title;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDateOfBirthBs() {
        return dateOfBirthBs;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }
}
