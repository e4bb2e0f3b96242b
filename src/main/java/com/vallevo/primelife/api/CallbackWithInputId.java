/*
 * Result listener whose success carries a typed result together with an integer id.
 */
package com.vallevo.primelife.api;

public interface CallbackWithInputId<T> {
    void onSuccess(T data, int id);

    void onError(Exception e);
}
