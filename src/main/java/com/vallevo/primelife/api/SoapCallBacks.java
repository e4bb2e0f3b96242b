/*
 * Listener for one SOAP call's start, its failure, or its raw response with the method name.
 */
package com.vallevo.primelife.api;

public interface SoapCallBacks {


    void onLoadingStarted();

    void onExcptionOccured(Exception ex);

    void onLoadingComplete(String requestResults ,  String methodName);

}
