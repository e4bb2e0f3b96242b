/*
 * Builds the four tabs of the about-us screen, each pairing a fixed numeric id with an English and
 * a Nepali title. The ids are public so code that handles a selected tab can map it back to the
 * matching section.
 */
package com.vallevo.primelife.tabManager;

import com.vallevo.primelife.model.Tab;

import java.util.ArrayList;

public class AboutUsTabManager implements TabManager {

    private final String overViewEn = "Overview";
    private final String boardOfDirectorsEn = "Board Of Directors";
    private final String managementTeamEn = "Management Team";
    private final String informationOfficerEn = "Information Officers";

    private final String overViewNep = "अवलोकन";
    private final String boardOfDirectorsNep = "संचालक समिती";
    private final String managementTeamNep = "ब्यवस्थापन समुह";
    private final String informationOfficerNep = "सूचना अधिकृत";

    /**
     * Ids 1 to 4 are what callers compare a Tab's id against, so changing a value here changes
     * which section that tab opens.
     */
    public static final int overViewId = 1;
    public static final int boardOfDirectorsId = 2;
    public static final int managementTeamId = 3;
    public static final int informationOfficersId = 4;

    @Override
    public ArrayList<Tab> getTabList() {
        // A new list is built on every call, and the add order below is the display order:
        // overview, board, management team, information officers.
        ArrayList<Tab> tabList = new ArrayList<>();

        Tab overViewTab = new Tab(overViewId, overViewEn, overViewNep);
        Tab boardOfDirectorsTab = new Tab(boardOfDirectorsId, boardOfDirectorsEn, boardOfDirectorsNep);
        Tab managementTeamTab = new Tab(managementTeamId, managementTeamEn, managementTeamNep);
        Tab informationOfficerTab = new Tab(informationOfficersId, informationOfficerEn, informationOfficerNep);

        tabList.add(overViewTab);
        tabList.add(boardOfDirectorsTab);
        tabList.add(managementTeamTab);
        tabList.add(informationOfficerTab);

        return tabList;
    }
}
