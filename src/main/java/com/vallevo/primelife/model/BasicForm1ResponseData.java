/*
 * Result of saving the first form step: a database success flag, a message and a returned id.
 */
package com.vallevo.primelife.model;

import com.vallevo.primelife.model.interfaces.BasicForm1Response;

public class BasicForm1ResponseData implements BasicForm1Response<BasicForm1ResponseData> {

    /**
     * No setter or constructor assigns these fields, so they keep false or null unless filled
     * reflectively, for example by a JSON mapper.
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
