/*
 * Empty model class that declares no fields, constructors or methods.
 */
package com.vallevo.primelife.model;

public class Response {
}
