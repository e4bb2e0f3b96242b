/*
 * Returns the two network-section tabs, branch and corporate agents, with English and Nepali
 * titles and with ids taken from NavigationId.
 */
package com.vallevo.primelife.tabManager;

import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Tab;

import java.util.ArrayList;

public class NetworkTabManager implements TabManager {

    private static final String branchEn = "Branch";
    private static final String corporateAgentEn = "Corporate Agents";

    private static final String branchNp = "विभाग";
    private static final String corporateAgentNp = "सहकारी एजेन्ट";

    @Override
    public ArrayList<Tab> getTabList() {

        // Double-brace initialisation creates an anonymous ArrayList subclass holding two tabs, ids
        // 401 and 402.
        return new ArrayList<Tab>() {{

            // The order of the two add calls sets the order callers get: branch first, then
            // corporate agents.
            add(new Tab(NavigationId.branchId, branchEn, branchNp));
            add(new Tab(NavigationId.corporateAgentsId, corporateAgentEn, corporateAgentNp));
        }};

    }
}
