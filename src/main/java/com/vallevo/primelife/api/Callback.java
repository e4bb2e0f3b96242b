/*
 * Generic result listener: onSuccess receives a T result, onError receives an exception.
 */
package com.vallevo.primelife.api;

public interface Callback<T> {
    void onSuccess(T data);

    void onError(Exception e);
}
