/*
 * Presenter contract for a branch detail screen: loading a branch's children, pushing a list to
 * the view, and handling item taps.
 */
package com.vallevo.primelife.sections.networkSection.branchDetail.presenter;

import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.model.Branch;

import java.util.ArrayList;

public interface BranchDetailPresenter<V> extends BasePresenter<V> {

    void setDataInList(ArrayList<Branch> branchList);

    void fetchData(Branch branch);

    void listItemClicked(Branch branch);
}
