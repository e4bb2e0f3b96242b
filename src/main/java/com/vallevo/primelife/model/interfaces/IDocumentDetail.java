package com.vallevo.primelife.model.interfaces;

/**
 * A interface to get the document detail like id card, citizenship front, citizenship back.
 */

public interface IDocumentDetail {
    /**
     * The policy id is a String, unlike the int document and document type ids.
     */
    String getPolicyId();
    int getDocumentId();

    int getDocumentTypeId();

    String getDocumentTypeName();

    String getDocumentNo();

    String getIssuedDate();

    String getIssuedDateType();

    String getIssuedPlace();

    String getPersonImage();

    String getDocumentFile();
}
