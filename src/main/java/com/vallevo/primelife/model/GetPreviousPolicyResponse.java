/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.vallevo.primelife.model;

public class GetPreviousPolicyResponse {
}
