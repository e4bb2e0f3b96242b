package com.vallevo.primelife.model.interfaces;

/**
 * Define model for Relationship
 */

public interface IRelationship {

    /**
     * Relation id paired with the relation name shown for selection.
     */
    int getRelationId();

    String getRelationName();
}
