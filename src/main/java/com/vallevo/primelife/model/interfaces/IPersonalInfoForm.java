package com.vallevo.primelife.model.interfaces;

import com.vallevo.primelife.model.Height;

/**
 * A model interface for Personal Info Form
 * <p>
 * Here we define interface for all required data that we have to get from the server
 * and store in personal detail page
 * </p>
 */

public interface IPersonalInfoForm {

    // Get salutation Id(int)
    int getSalutationId();

    // Get Salutation title(String)
    String getSalutationTitle();

    // Get first name(String)
    String getFirstName();

    // Get middle name(String)
    String getMiddleName();

    // Get last name(String)
    String getLastName();

    // Get gender id(int)
    int getGenderId();

    // Get gender title(String)
    String getGenderTitle();

    // Get DOB in BS(String)
    String getDonInBS();

    // Get DOB in AD(String)
    String getDobInAD();

    // Get DOB type(BS or AD)(String)
    String getDobType();

    // Get age(int)
    int getAge();

    // Get Qualification ID(int)
    int getQualificationId();

    // Get occupation ID(int)
    int getOccupationId();

    // Get father OR husband name(String)
    String getFatherName();

    // Get mother name(String)
    String getMotherName();

    // Get Company name(String)
    String getCompanyName();

    // Get Nationality(String)
    String getNationality();

    // Get mobile number(String)
    String getMobileNo();

    // Get email(String)
    String getEmailAddress();

    // Get local unit code/id(int)
    int getLocalUnitCode();

    // Get ward(String)
    String getWard();

    // Get company address(String)
    String getCompanyAddress();

    // Get local unit(String)
    String getLocalUnit();

    // Get district(String)
    String getDistrict();

    // Get district code(int)
    int getDistrictCode();

    // Get state code(int)
    int getStateCode();

    // Get state name(String)
    String getState();

    // Get current address(String)
    String getCurrentAddress();

    // Get weight(String)
    String getWeight();

    // Get height(Height)
    Height getHeight();

    // Get annual income id(int)
    int getAnnualIncomeId();

    // Get annual income amount(String)
    String getAnnualIncomeAmt();

    // Get marital status id(int)
    int getMaritalStatusId();

    // Get Marital status name(String)
    String getMaritalStatus();

    // Get BMI (String)
    String getBmi();

    // Get state code default(int)
    int getStateCodeDefault();

    // Get nationality code(String)
    String getNationalityCode();

    // Get Person id(int)
    int getPersonId();

    // Get product id(int)
    int getProductId();

}
