package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.IRelationship;

/**
 * A nominee relationship option (GetNomineeRelationships); toString returns the name shown in the
 * spinner.
 */
public class Relationship implements IRelationship {
    int relationId;
    String relationName;

    public Relationship(int relationId, String relationName) {
        this.relationId = relationId;
        this.relationName = relationName;
    }

    @Override
    public int getRelationId() {
        return relationId;
    }

    @Override
    public String getRelationName() {
        return relationName;
    }

    @Override
    public String toString() {
        return relationName;
    }
}
