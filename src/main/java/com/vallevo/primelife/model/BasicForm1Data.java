/*
 * Holds one person's basic details for a policy form, fixed at construction. policyId is the only
 * field with a setter, so it alone can change afterwards. Both the AD and the BS birth dates are
 * carried together with dateType, and age is stored as given rather than worked out from either
 * date.
 */
package com.vallevo.primelife.model;

/**
 * Basic info form one as entered, sent by SavePolicy/UpdatePerson and kept as JSON in the
 * policy-form preferences (the mobile number is read back from there).
 */
public class BasicForm1Data {

    private String policyId;
    private int productId;
    private int personId;
    private int genderId;
    private String firstName;
    private String middleName;
    private String lastName;
    private String dateType;
    private String dateOfBirthAD;
    private String dateOfBirthBS;
    private String mobile;
    private int age;
    private String currentAddress;
    private int formStep;
    /**
     * Has no setter and no constructor parameter, so it is "android" in every instance.
     */
    private String username = "android";

    /**
     * Seven String parameters run in a row from firstName to mobile, so swapping two of them still
     * compiles; callers must keep this exact order.
     */
    public BasicForm1Data(String policyId, int productId, int personId, int genderId, String firstName,
                          String middleName, String lastName, String dateType, String dateOfBirthAD,
                          String dateOfBirthBS, String mobile, int age, String currentAddress, int formStep) {
        this.policyId = policyId;
        this.productId = productId;
        this.personId = personId;
        this.genderId = genderId;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.dateType = dateType;
        this.dateOfBirthAD = dateOfBirthAD;
        this.dateOfBirthBS = dateOfBirthBS;
        this.mobile = mobile;
        this.age = age;
        this.currentAddress = currentAddress;
        this.formStep = formStep;
    }

    public String getPolicyId() {
        return policyId;
    }

    /**
     * The only setter, so a policy id that was not known when the form data was built can be
     * filled in later on the same object.
     */
    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public int getProductId() {
        return productId;
    }

    public int getPersonId() {
        return personId;
    }

    public int getGenderId() {
        return genderId;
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

    public String getDateType() {
        return dateType;
    }

    public String getDateOfBirthAD() {
        return dateOfBirthAD;
    }

    public String getDateOfBirthBS() {
        return dateOfBirthBS;
    }

    public String getMobile() {
        return mobile;
    }

    public int getAge() {
        return age;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public int getFormStep() {
        return formStep;
    }

    public String getUsername() {
        return username;
    }
}
