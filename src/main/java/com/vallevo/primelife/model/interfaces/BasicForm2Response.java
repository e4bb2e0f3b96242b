/*
 * Database result contract with a message, a success flag and the returned id as a string.
 */
package com.vallevo.primelife.model.interfaces;

public interface BasicForm2Response<T> {

    String getDbMessage();

    boolean isDbSuccess();

    String getReturnId();
}
