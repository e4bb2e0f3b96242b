/*
 * Adds to the agent-training detail view a page type, a count of items held by the adapter, and
 * navigation to the next screen from an Intent.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePress.view;

import android.content.Intent;

import com.vallevo.primelife.sections.InformationSection.agentTraining.view.AgentTrainingDetailView;

public interface NewsNoticeView extends AgentTrainingDetailView {
    int getPageType();

    int getDataCountInAdaper();

    void navigateToNextPage(Intent intent);
}
