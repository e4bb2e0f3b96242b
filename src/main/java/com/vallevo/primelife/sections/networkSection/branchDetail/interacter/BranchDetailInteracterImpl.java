/*
 * Reads the child branches of a branch from the local database inside a task handed to the disk-IO
 * executor, then reports the result through the callback. An empty result becomes a
 * NoDataException, so a caller gets either a non-empty list through onSuccess or an error through
 * onError, never an empty success.
 */
package com.vallevo.primelife.sections.networkSection.branchDetail.interacter;

import android.content.Context;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.base.BaseInteractorImpl;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.Branch;
import com.vallevo.primelife.utility.AppExecutors;

import java.util.ArrayList;

public class BranchDetailInteracterImpl extends BaseInteractorImpl implements BranchDetaiInteracter<ArrayList<Branch>> {

    public BranchDetailInteracterImpl(Context context, int languageType) {
        super(context, languageType);
    }

    @Override
    public void fetchChildList(final int id, final int level, final Callback<ArrayList<Branch>> callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                // The database call takes level first and id second, the reverse of this method's
                // parameter order.
                ArrayList<Branch> listBranch = DatabaseManager.getInstance(context).getChildBranch(level, id);
                if (listBranch.size() > 0) {
                    callback.onSuccess(listBranch);
                } else {
                    callback.onError(new NoDataException());
                }
            }
        });
    }
}
