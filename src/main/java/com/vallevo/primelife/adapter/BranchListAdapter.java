package com.vallevo.primelife.adapter;

import com.vallevo.primelife.model.Branch;

import java.util.ArrayList;

/**
 * Lists regions and branches. The rows are the same as SubBranchListAdapter's; the lists that use
 * this adapter also take row clicks.
 */
public class BranchListAdapter extends SubBranchListAdapter {

    public BranchListAdapter(ArrayList<Branch> items, int languageType) {
        super(items, languageType);
    }
}
