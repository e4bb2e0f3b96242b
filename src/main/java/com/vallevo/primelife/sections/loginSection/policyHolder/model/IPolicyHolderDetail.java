/*
 * Package-private getters for a policy holder's name, policy, status, dates, term and amounts, all
 * as strings. Only types in this package can refer to it.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder.model;

interface IPolicyHolderDetail {
    String getName();
    String getLastName();
    String getPolicyName();
    String getPolicyNumber();
    String getStatus();
    String getNextDueDate();
    String getLastPaidDate();
    String getFrequency();
    String getMaturityDate();
    String getTerm();
    String getPremiumAmount();
    String getDoc();
    String getSumAssured();
}
