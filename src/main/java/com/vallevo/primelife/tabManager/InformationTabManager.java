/*
 * Builds the six information-section tabs, taking their ids from NavigationId and pairing each
 * with an English and a Nepali title. The tabs are created in one order but added in another, and
 * only the add order decides what callers receive.
 */
package com.vallevo.primelife.tabManager;

import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Tab;

import java.util.ArrayList;

/**
 * Information tabs use the NavigationId ids 301 to 306.
 */
public class InformationTabManager implements TabManager {
    /**
     * Each English title below is matched with the Nepali title of the same topic inside
     * getTabList; the Nepali news title is named newsNep while the others end in Np.
     */
    private static final String downloadsEn = "Downloads";
    private static final String agentTrainingDetailsEn = "Agent Training Details";
    private static final String noticeEn = "Notice";
    private static final String newsEn = "News";
    private static final String pressReleaseEn = "Press Release";
    private static final String bankingPartnerEn = "Banking Partners";

    private static final String downloadsNp = "डाउनलोड";
    private static final String agentTrainingDetailsNp = "एजेन्ट तालिम विवरण";
    private static final String noticeNp = "सूचना";
    private static final String newsNep = "समाचार";
    private static final String pressReleaseNp = "प्रेस विज्ञप्ति";
    private static final String bankingPartnerNp = "बैंकइंग  पार्टनर्स";

    @Override
    public ArrayList<Tab> getTabList() {
        // A fresh list is returned on every call.
        ArrayList<Tab> tabList = new ArrayList<>();
        Tab agentTrainingTab = new Tab(NavigationId.agentTrainingId, agentTrainingDetailsEn, agentTrainingDetailsNp);
        Tab noticeTab = new Tab(NavigationId.noticeId, noticeEn, noticeNp);
        Tab newsTab = new Tab(NavigationId.newsId, newsEn, newsNep);
        Tab pressReleaseTab = new Tab(NavigationId.pressReleaseId, pressReleaseEn, pressReleaseNp);
        Tab downloadTab = new Tab(NavigationId.downloadsId, downloadsEn, downloadsNp);
        Tab bankingPartners = new Tab(NavigationId.bankPartnerId, bankingPartnerEn, bankingPartnerNp);


        // The resulting order is agent training, banking partners, downloads, notice, news, press
        // release, which differs from the creation order above; to move a tab, reorder these add
        // calls rather than the constructors.
        tabList.add(agentTrainingTab);
        tabList.add(bankingPartners);
        tabList.add(downloadTab);
        tabList.add(noticeTab);
        tabList.add(newsTab);
        tabList.add(pressReleaseTab);

        return tabList;
    }
}
