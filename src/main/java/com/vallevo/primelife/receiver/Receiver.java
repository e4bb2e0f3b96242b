/*
 * Declares a class with no members, so it carries no state or behaviour.
 */
package com.vallevo.primelife.receiver;

public class Receiver {
}
