/*
 * Supplies the two agent tabs, details (id 803) and business history (id 804), with English titles
 * only.
 */
package com.vallevo.primelife.tabManager;

import com.vallevo.primelife.model.Tab;

import java.util.ArrayList;

public class AgentTabManager implements TabManager {

    private final String AGENT_DETAIL = "Agent Details";
    private final String BUSINESS_HISTORY = "Business History";
    public static final int AGENT_LOGIN_DETAIL_ID = 803;
    public static final int AGENT_HISTORY_DETAIL_ID = 804;

    @Override
    public ArrayList<Tab> getTabList() {
        ArrayList<Tab> tabList = new ArrayList<>();
        // Both tabs pass an empty string as the Nepali title, and ids 803 and 804 are public so
        // callers can tell the two tabs apart.
        Tab agentLoginTab = new Tab(AGENT_LOGIN_DETAIL_ID, AGENT_DETAIL,"");
        Tab agentHistoryTab = new Tab(AGENT_HISTORY_DETAIL_ID, BUSINESS_HISTORY,"");

        tabList.add(agentLoginTab);
        tabList.add(agentHistoryTab);

        return tabList;

    }
}
