/*
 * Presenter contract for the corporate agent list: the refresh-capable base presenter plus a step
 * that shows fetched agents and one for opening an agent.
 */
package com.vallevo.primelife.sections.networkSection.CorporateAgentPage.presenter;

import com.vallevo.primelife.base.BasePresenterWithRefresh;
import com.vallevo.primelife.model.CorporateAgent;

import java.util.ArrayList;

public interface CorporateAgentPresenter<V> extends BasePresenterWithRefresh<V>{

    void setValueInList(ArrayList<CorporateAgent> corporateAgents);
    void navigateToNextPage(CorporateAgent corporateAgent);
}
