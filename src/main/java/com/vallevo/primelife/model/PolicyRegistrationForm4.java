/*
 * Holds one identity document for a registration step: the person's image, the document type,
 * issue details, number and file. It exposes these through IDocumentDetail and can flatten them
 * into a string map of request parameters. The constructor fills the document fields; the policy
 * id, document id and a replacement image or file are set later through setters. documentTypeName
 * has no setter here.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IDocumentDetail;

import java.util.HashMap;

public class PolicyRegistrationForm4 extends BasicPolicyCompareRequest implements IDocumentDetail {
    private String policyId;
    private int documentId;

    private String personImage;
    private int documentTypeId;
    private String documentTypeName;

    private String issuedDateType;
    private String issuedDate;
    private String issuedPlace;
    private String documentNo;
    private String documentFile;

    private int formStep;

    /**
     * documentId and policyId are not constructor arguments, so they stay 0 and null until their
     * setters run.
     */
    public PolicyRegistrationForm4(String personImage, int documentTypeId,
                                   String issuedDateType, String issuedDate, String issuedPlace,
                                   String documentNo, String documentFile, int formStep) {
        this.personImage = personImage;
        this.documentTypeId = documentTypeId;
        this.issuedDateType = issuedDateType;
        this.issuedDate = issuedDate;
        this.issuedPlace = issuedPlace;
        this.documentNo = documentNo;
        this.documentFile = documentFile;
        this.formStep = formStep;
    }

    @Override
    public String getPolicyId() {
        return this.policyId;
    }

    @Override
    public int getDocumentId() {
        return this.documentId;
    }

    @Override
    public String getPersonImage() {
        return this.personImage;
    }

    @Override
    public int getDocumentTypeId() {
        return this.documentTypeId;
    }

    @Override
    public String getDocumentTypeName() {
        return this.documentTypeName;
    }

    @Override
    public String getIssuedDateType() {
        return this.issuedDateType;
    }

    @Override
    public String getIssuedDate() {
        return this.issuedDate;
    }

    @Override
    public String getIssuedPlace() {
        return this.issuedPlace;
    }

    @Override
    public String getDocumentNo() {
        return this.documentNo;
    }

    @Override
    public String getDocumentFile() {
        return this.documentFile;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setPersonImage(String personImage) {
        this.personImage = personImage;
    }

    public void setDocumentFile(String documentFile) {
        this.documentFile = documentFile;
    }

    public void setFormStep(int formStep) {
        this.formStep = formStep;
    }

    /**
     * Returns the document fields as a map of request parameters
     *
     * @return HashMap
     */
    public HashMap<String, String> getHashMap() {
        // personImage and documentFile are not put in this map; only text and id fields are.
        HashMap<String, String> data = new HashMap<>();
        data.put("policyId", this.policyId);
        // Ints become strings with String.valueOf, so an unset documentId is sent as "0" rather
        // than left out.
        data.put("documentId", String.valueOf(this.documentId));
        data.put("documentTypeId", String.valueOf(this.documentTypeId));
        // HashMap accepts null values, so unset string fields appear as keys that map to null.
        data.put("issuedDateType", this.issuedDateType);
        data.put("issuedDate", this.issuedDate);
        data.put("issuedPlace", this.issuedPlace);
        data.put("documentNo", this.documentNo);
        // formStep is the only field dropped at 0; for example, formStep 4 is sent as "4".
        if (this.formStep != 0) {
            data.put("formStep", String.valueOf(this.formStep));
        }

        // username is not declared in this class and comes from BasicPolicyCompareRequest.
        data.put("username",username);
        return data;
    }
}
