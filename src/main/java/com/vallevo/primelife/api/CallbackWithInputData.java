/*
 * Result listener whose success delivers three typed values; a failure arrives as an exception.
 */
package com.vallevo.primelife.api;

public interface CallbackWithInputData<T,U,V> {
    void onSuccess(T data1, U data2,V data3);

    void onError(Exception e);

}
