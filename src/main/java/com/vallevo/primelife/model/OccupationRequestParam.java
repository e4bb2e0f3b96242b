/*
 * Declares a class with no fields or methods of its own.
 */
package com.vallevo.primelife.model;

public class OccupationRequestParam {
}
