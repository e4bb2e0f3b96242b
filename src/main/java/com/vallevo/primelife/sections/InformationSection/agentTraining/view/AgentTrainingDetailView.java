/*
 * View contract for the agent training list: it reports the item count and replaces or appends
 * adapter contents.
 */
package com.vallevo.primelife.sections.InformationSection.agentTraining.view;

import com.vallevo.primelife.base.BaseViewFragment;

import java.util.ArrayList;

public interface AgentTrainingDetailView extends BaseViewFragment{
    int getCount();

    void setDataInListAdapter(ArrayList agentTrainingArrayList);

    void addDataInListAdapter(ArrayList agentTrainingArrayList);
}
