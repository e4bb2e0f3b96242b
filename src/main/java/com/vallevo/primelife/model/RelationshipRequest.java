/*
 * Empty model class with no fields or methods, so instances carry no data.
 */
package com.vallevo.primelife.model;

public class RelationshipRequest {
}
