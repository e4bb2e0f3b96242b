/*
 * Immutable request object: the constructor sets all six values once, and the getters read them
 * back with no checks.
 */
package com.vallevo.primelife.model;

/**
 * The applicant sent to CheckNewProposal to find an earlier proposal of the same person.
 */
public class CheckNewProposal {

    private int productId;
    private String dateOfBirthAD;
    private String firstName;
    private String middleName;
    private String lastName;
    private String mobileNumber;

    /**
     * Five String parameters follow the product id: the AD birth date, the three name parts and
     * the mobile number. Passing two of them out of order still compiles.
     */
    public CheckNewProposal(int productId, String dateOfBirthAD, String firstName, String middleName,
                            String lastName, String mobileNumber) {
        this.productId = productId;
        this.dateOfBirthAD = dateOfBirthAD;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.mobileNumber = mobileNumber;
    }

    public int getProductId() {
        return productId;
    }

    public String getDateOfBirthAD() {
        return dateOfBirthAD;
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

    public String getMobileNumber() {
        return mobileNumber;
    }
}
