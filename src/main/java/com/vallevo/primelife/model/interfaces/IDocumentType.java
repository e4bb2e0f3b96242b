package com.vallevo.primelife.model.interfaces;

/**
 * A interface to get the document detail like id card, citizenship front, citizenship back.
 */

public interface IDocumentType {

    /**
     * Id and display name of one document type offered for selection.
     */
    int getDocumentId();

    String getDocumentTypeName();
}
