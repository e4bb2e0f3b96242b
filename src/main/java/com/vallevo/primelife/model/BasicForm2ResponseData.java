/*
 * Result of saving the second form step: a database success flag, a message and a returned id.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.BasicForm2Response;

public class BasicForm2ResponseData implements BasicForm2Response<BasicForm2ResponseData> {

    /**
     * No setter or constructor assigns these fields, so they stay false or null unless a
     * reflective mapper fills them.
     */
    private boolean isDbSuccess;
    private String dbMessage;
    private String returnId;

    @Override
    public boolean isDbSuccess() {
        return isDbSuccess;
    }

    @Override
    public String getDbMessage() {
        return dbMessage;
    }

    @Override
    public String getReturnId() {
        return returnId;
    }
}
