/*
 * Holds the applicant's personal-information form and turns it into the JSON body for a policy
 * registration request. Callers fill it through the long constructor or the setters, and other
 * code reads it back through the IPersonalInfoForm getters. getJsonObject starts from the JSON
 * built by BasicPolicyCompareRequest and adds a fixed set of form keys. Many fields are only
 * stored and read back, never serialized: the titles and names for the ids, dates of birth,
 * height, weight, BMI, age, occupation, qualification, address, person and product ids. policyId
 * must hold a numeric string before getJsonObject is called.
 */
package com.vallevo.primelife.model;

import com.google.gson.JsonObject;
import com.vallevo.primelife.model.interfaces.IJsonRequest;
import com.vallevo.primelife.model.interfaces.IPersonalInfoForm;
import com.vallevo.primelife.utility.Utility;

public class PersonalInfo extends BasicPolicyCompareRequest implements IJsonRequest, IPersonalInfoForm{
    private String policyId;
    private String firstName;
    private String middleName;
    private String lastName;
    /**
     * Only the id is sent in the JSON; genderTitle beside it is kept for display through
     * getGenderTitle.
     */
    private int genderId;
    private String genderTitle;
    private int salutationId;
    private String salutationTitle;
    private String emailAddress;
    /**
     * Held for display only; the JSON key "nationality" carries nationalityCode instead.
     */
    private String nationality;
    private String nationalityCode;
    private String fatherName;
    private String motherName;
    private int stateCode;
    private String stateName;
    private int districtCode;
    private String district;
    /**
     * Kept as the text the user typed; getWard returns it unchanged, while getJsonObject converts
     * it to a number.
     */
    private String wardNo;
    private int localUnitCode;
    private String localUnit;
    private int annualIncomeId;
    /**
     * Not set by the constructor and not serialized; it is only reachable through its own setter
     * and getter.
     */
    private String annualIncomeAmt;
    private String companyName;
    private String companyAddress;
    /**
     * Only stored and returned by getStateCodeDefault; getJsonObject does not send it.
     */
    private int stateCodeDefault;
    /**
     * A value of 0 means no step, and getJsonObject then leaves the "formStep" key out.
     */
    private int formStep;
    private String dobInAD;
    /**
     * Returned by getDobType, so the getter and field names differ.
     */
    private String dateType;
    private String mobile;
    /**
     * Height, weight and BMI are exposed through the form interface only and are not part of the
     * request JSON.
     */
    private Height height;
    private String weight;
    private String bmi;
    private String dobInBS;
    private int age;
    private int maritalStatusId;
    private String maritalStatusName;
    private int occupationId;
    private String occupationTitle;
    private String currentAddress;
    private int qualificationId;
    private int personId;
    /**
     * Like personId, productId is stored and returned but not added by getJsonObject.
     */
    private int productId;


    /**
     * Leaves every int at 0 and every String null; setPolicyId must be called before
     * getJsonObject, or it throws.
     */
    public PersonalInfo(){}

    /**
     * Sets 22 form fields but not policyId, salutationTitle, annualIncomeAmt or the date,
     * body-measure and occupation fields, which stay at their defaults until their setters run.
     */
    public PersonalInfo(String firstName, String middleName, String lastName, int genderId, String genderTitle, int salutationId, String emailAddress, String nationality, String nationalityCode, String fatherName, String motherName, int stateCode, String stateName, int districtCode, String district, String wardNo, int localUnitCode, String localUnit, int annualIncomeId, String companyName, String companyAddress, int formStep) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.genderId = genderId;
        this.genderTitle = genderTitle;
        this.salutationId = salutationId;
        this.emailAddress = emailAddress;
        this.nationality = nationality;
        this.nationalityCode = nationalityCode;
        this.fatherName = fatherName;
        this.motherName = motherName;
        this.stateCode = stateCode;
        this.stateName = stateName;
        this.districtCode = districtCode;
        this.district = district;
        this.wardNo = wardNo;
        this.localUnitCode = localUnitCode;
        this.localUnit = localUnit;
        this.annualIncomeId = annualIncomeId;
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.formStep = formStep;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public void setGenderTitle(String genderTitle){
        this.genderTitle = genderTitle;
    }
    public void setSalutationId(int salutationId) {
        this.salutationId = salutationId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateCodeDefault(int stateCodeDefault){
        this.stateCodeDefault = stateCodeDefault;
    }
    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setDistrictCode(int districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setWardNo(String wardNo) {
        this.wardNo = wardNo;
    }

    public void setLocalUnitCode(int localUnitCode) {
        this.localUnitCode = localUnitCode;
    }

    public void setLocalUnit(String localUnit) {
        this.localUnit = localUnit;
    }

    public void setAnnualIncomeId(int annualIncomeId) {
        this.annualIncomeId = annualIncomeId;
    }

    public void setAnnualIncomeAmt(String annualIncomeAmt) {
        this.annualIncomeAmt = annualIncomeAmt;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setFormStep(int formStep) {
        this.formStep = formStep;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setDobInAD(String dobInAD){
        this.dobInAD =dobInAD;
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }

    public void setHeight(Height height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    @Override
    public String getDobInAD() {
        return dobInAD;
    }

    @Override
    public String getDobType() {
        return dateType;
    }

    @Override
    public String getDonInBS() {
        return dobInBS;
    }

    public void setDobInBS(String dobInBS){
        this.dobInBS=dobInBS;
    }

    public void setDateType(String dateType){
        this.dateType=dateType;
    }

    @Override
    public String getMobileNo() {
        return mobile;
    }

    @Override
    public Height getHeight() {
        return height;
    }

    @Override
    public String getWeight() {
        return weight;
    }

    @Override
    public String getBmi() {
        return bmi;
    }

    public int getAge() {
        return age;
    }

    public int getMaritalStatusId() {
        return maritalStatusId;
    }

    public String getMaritalStatus() {
        return maritalStatusName;
    }

    public void setMaritalStatusId(int maritalStatusId) {
        this.maritalStatusId = maritalStatusId;
    }

    public void setOccupationId(int occupationId) {
        this.occupationId = occupationId;
    }

    public int getOccupationId() {
        return occupationId;
    }

    public int getQualificationId() {
        return qualificationId;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public int getPersonId() {
        return personId;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setQualificationId(int qualificationId) {
        this.qualificationId = qualificationId;
    }

    public String getOccupationTitle(){
        return occupationTitle;
    }

    public void setSalutationTitle(String salutationTitle) {
        this.salutationTitle = salutationTitle;
    }

    public void setOccupationTitle(String occupationTitle) {
        this.occupationTitle = occupationTitle;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public JsonObject getJsonObject(){
        JsonObject jsonObject = super.getJsonObject();
        // Integer.valueOf throws NumberFormatException when policyId is null or not numeric; "42"
        // goes out as the number 42, not as a string.
        jsonObject.addProperty("policyId", Integer.valueOf(this.policyId));
        jsonObject.addProperty("firstName", this.firstName);
        jsonObject.addProperty("middleName", this.middleName);
        jsonObject.addProperty("lastName", this.lastName);
        // Ids and codes go out as numbers; any never set is sent as 0 rather than left out.
        jsonObject.addProperty("genderId", this.genderId);
        jsonObject.addProperty("salutationId", this.salutationId);
        // The JSON key is "email" even though the field is emailAddress.
        jsonObject.addProperty("email", this.emailAddress);
        // Sends the code, not the display name, under the "nationality" key.
        jsonObject.addProperty("nationality", this.nationalityCode);
        jsonObject.addProperty("fatherName", this.fatherName);
        jsonObject.addProperty("motherName", this.motherName);
        jsonObject.addProperty("stateCode", this.stateCode);
        jsonObject.addProperty("districtCode", this.districtCode);
        jsonObject.addProperty("localUnitCode", this.localUnitCode);
        // wardNo is text in the model but goes out as a number, so "07" becomes 7; an empty ward
        // (which the form's NON_ZERO check lets through) goes out as 0.
        jsonObject.addProperty("ward", Utility.getIntFromString(this.wardNo));
        jsonObject.addProperty("annualIncomeId", this.annualIncomeId);
        jsonObject.addProperty("companyName", this.companyName);
        jsonObject.addProperty("companyAddress", this.companyAddress);
        jsonObject.addProperty("maritalStatusId", this.maritalStatusId);

        // formStep 0 is treated as unset and the key is omitted; with formStep 2 the body gets
        // "formStep": 2.
        if(this.formStep != 0){
            jsonObject.addProperty("formStep", formStep);
        }
        return jsonObject;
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

    public String getEmailAddress() {
        return emailAddress;
    }

    public int getGenderId() {
        return genderId;
    }

    @Override
    public String getGenderTitle() {
        return genderTitle;
    }

    public int getSalutationId() {
        return salutationId;
    }

    @Override
    public String getSalutationTitle() {
        return salutationTitle;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public String getNationality() {
        return nationality;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    @Override
    public int getStateCode() {
        return stateCode;
    }

    @Override
    public String getState() {
        return stateName;
    }

    public int getDistrictCode() {
        return districtCode;
    }

    @Override
    public String getDistrict() {
        return district;
    }

    public int getLocalUnitCode() {
        return localUnitCode;
    }

    @Override
    public String getLocalUnit() {
        return localUnit;
    }

    @Override
    public String getWard() {
        return wardNo;
    }

    public int getAnnualIncomeId() {
        return annualIncomeId;
    }

    public String getAnnualIncomeAmt() {
        return annualIncomeAmt;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public int getStateCodeDefault(){
        return stateCodeDefault;
    }

    public int getProductId() {
        return productId;
    }
}
