/*
 * Screen contract the branch detail presenter drives: showing a branch list and opening the page
 * for a chosen branch.
 */
package com.vallevo.primelife.sections.networkSection.branchDetail.view;

import com.vallevo.primelife.base.BaseView;
import com.vallevo.primelife.model.Branch;

import java.util.ArrayList;

public interface BranchDetailView extends BaseView {

    void setListInAdapter(ArrayList<Branch> listBranch);

    void navigateToNextPage(Branch branch);
}
