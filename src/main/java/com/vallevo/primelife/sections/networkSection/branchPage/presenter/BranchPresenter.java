/*
 * Presenter contract for the branch screen: fills the list with regional branches and handles a
 * tapped branch.
 */
package com.vallevo.primelife.sections.networkSection.branchPage.presenter;

import com.vallevo.primelife.base.BasePresenterWithRefresh;
import com.vallevo.primelife.model.Branch;

import java.util.ArrayList;

public interface BranchPresenter<V> extends BasePresenterWithRefresh<V> {
    void setValueInList(ArrayList<Branch> regionalList);
    void branchClicked(Branch branch);
}
