/*
 * Hosts the network section as a fixed, centred tab strip over a view pager. Pages and titles come
 * from the tabs NetworkTabManager lists. Each tab whose ID is the branch or corporate-agents ID
 * gets its fragment. The title is the Nepali name when the app language is Nepali and that name is
 * non-empty, otherwise the English name.
 */
package com.vallevo.primelife.sections.networkSection;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vallevo.primelife.adapter.tab_and_view_pager_adapter.ViewPagerAdapter;
import com.vallevo.primelife.base.BaseTabViewpagerFragment;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.helper.NavigationId;
import com.vallevo.primelife.model.Tab;
import com.vallevo.primelife.sections.networkSection.CorporateAgentPage.CorporateAgentsFragment;
import com.vallevo.primelife.sections.networkSection.branchPage.BranchFragment;
import com.vallevo.primelife.tabManager.NetworkTabManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkContainerFragment extends BaseTabViewpagerFragment {

    public static NetworkContainerFragment newInstance() {
        NetworkContainerFragment fragment = new NetworkContainerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUpViewPagerAndTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabNames = new ArrayList<>();
        int languageType = getPrimeLifeApplication().getLanguageType();
        List<Tab> tabList = new NetworkTabManager().getTabList();
        for (Tab tab: tabList) {
            // Tab IDs other than the two handled add no fragment, while a title is still added
            // below for every tab.
            switch (tab.getId()) {
                case NavigationId.branchId:
                    fragments.add(BranchFragment.newInstance());
                    break;
                case NavigationId.corporateAgentsId:
                    fragments.add(CorporateAgentsFragment.newInstance());
                    break;
            }
            // A null or empty Nepali name falls back to English, so a tab is never left without a
            // title.
            if (languageType == Language.Nepali) {
                if (tab.getNameNepali() != null && !tab.getNameNepali().isEmpty()) {
                    tabNames.add(tab.getNameNepali());
                } else {
                    tabNames.add(tab.getNameEnglish());
                }
            } else {
                tabNames.add(tab.getNameEnglish());
            }
        }
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments, tabNames));

        // Keeps one page on each side of the current one alive, so with two tabs both fragments
        // stay created while the user switches.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Links the tab strip to the pager, so selecting a tab or swiping a page moves the other
        // in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
