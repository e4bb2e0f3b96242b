/*
 * Drives the branch detail screen. fetchData asks the interactor for the branches one level below
 * the given branch, and both the success and the error path end in setDataInList, so the view is
 * handed either the children or an empty list. The view and the interactor are held from
 * construction until onDestroy clears them.
 */
package com.vallevo.primelife.sections.networkSection.branchDetail.presenter;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.model.Branch;
import com.vallevo.primelife.sections.networkSection.branchDetail.interacter.BranchDetaiInteracter;
import com.vallevo.primelife.sections.networkSection.branchDetail.view.BranchDetailView;

import java.util.ArrayList;

public class BranchDetailPresenterImpl implements BranchDetailPresenter {

    BranchDetailView branchDetailView;
    BranchDetaiInteracter interacter;

    public BranchDetailPresenterImpl(BranchDetailView branchDetailView, BranchDetaiInteracter interacter) {
        this.branchDetailView = branchDetailView;
        this.interacter = interacter;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void setDataInList(ArrayList list) {

        // The null check drops results from a callback that arrives after onDestroy has cleared
        // the view.
        if (branchDetailView != null) {
            branchDetailView.setListInAdapter(list);
        }
    }

    @Override
    public void fetchData(Branch branch) {

        // Children sit one level deeper, so for a branch with id 7 at level 2 the query asks for
        // level 3 under parent id 7.
        interacter.fetchChildList(branch.getId(), branch.getLevel() + 1, new Callback<ArrayList<Branch>>() {
            @Override
            public void onSuccess(ArrayList<Branch> branches) {
                setDataInList(branches);
            }

            @Override
            public void onError(Exception e) {
                // Any failure, including the interactor's NoDataException for no children, clears
                // the list instead of showing an error.
                setDataInList(new ArrayList());
            }
        });
    }

    @Override
    public void listItemClicked(Branch branch) {
        branchDetailView.navigateToNextPage(branch);
    }

    @Override
    public void onDestroy() {
        // Clearing both references lets a late callback find the view null rather than update a
        // destroyed screen.
        branchDetailView = null;
        interacter = null;
    }
}
