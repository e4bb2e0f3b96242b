/*
 * Presenter contract for the agent training list: a server fetch by id and start date, and calls
 * that either replace the displayed list or append to it.
 */
package com.vallevo.primelife.sections.InformationSection.agentTraining.presenter;

import com.vallevo.primelife.base.BasePresenterWithRefresh;

import java.util.ArrayList;

public interface AgentTrainingPresenter<V> extends BasePresenterWithRefresh<V> {
    void fetchFromServer(int paramId, String startDate);

    void setDataInList(ArrayList agentTrainingList);

    void addDataInList(ArrayList agentTrainingArrayList);
}
