/*
 * Callbacks a business-history list screen offers: filling its adapter, filtering, a date picker
 * bound to a given TextView, and navigation to login or to one entry's detail.
 */
package com.vallevo.primelife.sections.loginSection.agent.view;

import android.widget.TextView;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.BusinessHistory;

import java.util.List;

public interface AgentBusinessHistoryView extends BaseViewFragment {
    void setValueInAdapter(List<BusinessHistory> businessHistoryList);

    void navigateToLoginPage();

    void displayCalendar(TextView textView);

    void filterData();

    void navigateToDetailPage(BusinessHistory businessHistory);
}
