/*
 * View contract for the corporate agent screen; the presenter hands it agent lists and reads
 * getDataCount to decide whether a fetch error should replace what is shown.
 */
package com.vallevo.primelife.sections.networkSection.CorporateAgentPage.view;

import android.content.Intent;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.CorporateAgent;

import java.util.ArrayList;

public interface CorporateAgentView extends BaseViewFragment {


    void setViewInListAdapter(ArrayList<CorporateAgent> corporateAgents);

    int getDataCount();

    void startDetailActivity(Intent intent);
}
