/*
 * Declares an asynchronous lookup of a branch's children, reported through a callback.
 */
package com.vallevo.primelife.sections.networkSection.branchDetail.interacter;

import com.vallevo.primelife.api.Callback;

public interface BranchDetaiInteracter<T> {

    void fetchChildList(int id, int level, Callback<T> callback);
}
