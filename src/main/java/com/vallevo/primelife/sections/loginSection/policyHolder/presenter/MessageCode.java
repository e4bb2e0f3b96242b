/*
 * Response message codes telling whether a due record applies.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.presenter;

class MessageCode {
    public static final String APPLICABLE = "000";
    public static final String NOT_APPLICABLE = "001";
}
