/*
 * Builds the tabbed information screen. Each tab from InformationTabManager is mapped by id to its
 * page fragment and to a title in the current language. Both lists then go to one pager adapter,
 * which is wired to the tab strip. The pager and tab layout come from the base fragment.
 */
package com.vallevo.primelife.sections.InformationSection;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vallevo.primelife.adapter.tab_and_view_pager_adapter.ViewPagerAdapter;
import com.vallevo.primelife.base.BaseTabViewpagerFragment;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Tab;
import com.vallevo.primelife.sections.InformationSection.agentTraining.AgentTrainingFragment;
import com.vallevo.primelife.sections.InformationSection.bankingPartners.BankingPartnerFragment;
import com.vallevo.primelife.sections.InformationSection.downloads.DownloadsFragment;
import com.vallevo.primelife.sections.InformationSection.newsNoticePress.NewsNoticeFragment;
import com.vallevo.primelife.tabManager.InformationTabManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Containing tab layout and Viewpager containing fragment
 */

public class InformationContainerFragment extends BaseTabViewpagerFragment {

    public static InformationContainerFragment newInstance() {
        return new InformationContainerFragment();
    }

    @Override
    public void setUpViewPagerAndTabs() {
        ArrayList<Fragment> listPageFragments = new ArrayList<>();
        ArrayList<String> strListTitle = new ArrayList<>();
        List<Tab> tabList = new InformationTabManager().getTabList();
        int languageType = getPrimeLifeApplication().getLanguageType();
        // A title is added for every tab but a page only for matched ids, so the two lists stay
        // aligned only while each tab id has a case.
        for (Tab tab : tabList) {
            // Tab ids as provided by InformationTabManager
            switch (tab.getId()) {
                case NavigationId.agentTrainingId:
                    listPageFragments.add(AgentTrainingFragment.newInstance());
                    break;
                case NavigationId.noticeId:
                case NavigationId.newsId:
                case NavigationId.pressReleaseId:
                    // The tab id is passed on so that one fragment class can serve notices, news
                    // and press releases.
                    listPageFragments.add(NewsNoticeFragment.newInstance(tab.getId()));
                    break;
                case NavigationId.downloadsId:
                    listPageFragments.add(DownloadsFragment.newInstance());
                    break;
                case NavigationId.bankPartnerId:
                    listPageFragments.add(BankingPartnerFragment.newInstance());
                default:
                    break;
            }

            // In Nepali mode, a null or empty Nepali name falls back to the English name; for
            // example, a tab whose Nepali name is null shows its English name.
            if (languageType == Language.Nepali) {
                if (tab.getNameNepali() != null && !tab.getNameNepali().isEmpty()) {
                    strListTitle.add(tab.getNameNepali());
                } else {
                    strListTitle.add(tab.getNameEnglish());
                }
            } else {
                strListTitle.add(tab.getNameEnglish());
            }
        }
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), listPageFragments, strListTitle));
        // Keeps three pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        // Scrollable mode lets the tab strip hold more tabs than fit on screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
    }
}
