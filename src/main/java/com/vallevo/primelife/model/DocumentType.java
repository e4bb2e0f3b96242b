/*
 * Read-only IDocumentType whose fields nothing in the class assigns; they stay 0 and null unless a
 * reflective deserializer fills them, and toString shows the name.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IDocumentType;

public class DocumentType implements IDocumentType {
    private int documentTypeId;
    private String documentTypeName;


    @Override
    public int getDocumentId() {
        return documentTypeId;
    }


    @Override
    public String getDocumentTypeName() {
        return documentTypeName;
    }

    @Override
    public String toString() {
        return documentTypeName;
    }
}
