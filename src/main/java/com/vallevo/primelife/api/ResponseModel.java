/*
 * Immutable tag name and text of one leaf element, created by MParser for each leaf it reads.
 */
package com.vallevo.primelife.api;

public class ResponseModel {


    public ResponseModel(String TAG,String Value){

        this.TAG=TAG;
        this.Value=Value;
    }

    private String TAG;
    private String Value;


    public String getTAG() {
        return TAG;
    }

    public String getValue() {
        return Value;
    }
}
