/*
 * Branch screen contract: callers read its item count, fill its list with branches and its header
 * with contact details, and pass intents that open detail pages.
 */
package com.vallevo.primelife.sections.networkSection.branchPage.view;

import android.content.Intent;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.Branch;
import com.vallevo.primelife.model.ContactUs;

import java.util.ArrayList;

public interface BranchView extends BaseViewFragment {
    int getDataCount();

    void setValueInListAdaper(ArrayList<Branch> list);

    void setValuesInHeaderView(ContactUs contactUs);

    void navigateToDetailPage(Intent intent);
}
