/*
 * Declares branch lookups beyond the common interactor: the regional list, and the children of a
 * branch at a level.
 */
package com.vallevo.primelife.sections.networkSection.branchPage.interacter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.CommonInteractor;

public interface BranchInteracter<T> extends CommonInteractor<T> {
    void fetchRegionalDataFromDatabase(Callback<T> callback);
    void fetchBranchesSubBranchesData(int id, int level, Callback<T> callback);
}
