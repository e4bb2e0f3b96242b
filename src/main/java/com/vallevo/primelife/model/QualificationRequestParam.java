/*
 * Declares an empty class with no fields or methods.
 */
package com.vallevo.primelife.model;

public class QualificationRequestParam {
}
