/*
 * Read-only view of a nominee's details: name parts, contact, relationship, gender and salutation,
 * with each address level given as both display text and a numeric code or id.
 */
package com.vallevo.primelife.model.interfaces;

/**
 * Define interface for the getting nominee data
 */

public interface INominee {
    int getNomineeId();
    String getGenderTitle();

    String getSalutationTitle();

    String getMobileNo();

    String getNomineeFatherName();

    int getSalutationId();

    String getFirstName();

    String getMiddleName();

    String getLastName();

    String getState();

    int getStateCode();

    String getDistrict();

    int getDistrictCode();

    String getLocalUnit();

    int getLocalUnitId();

    /**
     * Ward is a plain int here, unlike the String ward in IPersonalInfoForm.
     */
    int getWardNo();

    int getRelationshipId();

    String getRelationship();

    String getEmailAddress();

    int getGenderId();
}
