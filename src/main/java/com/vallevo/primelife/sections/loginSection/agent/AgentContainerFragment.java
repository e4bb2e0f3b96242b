/*
 * Builds the agent's tabbed area from the tabs that AgentTabManager provides, turning each known
 * tab id into its fragment and its English title. The lists are handed to a ViewPagerAdapter, and
 * the tab strip is then bound to the pager.
 */
package com.vallevo.primelife.sections.loginSection.agent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vallevo.primelife.adapter.tab_and_view_pager_adapter.ViewPagerAdapter;
import com.vallevo.primelife.base.BaseTabViewpagerFragment;
import com.vallevo.primelife.model.Tab;
import com.vallevo.primelife.tabManager.AgentTabManager;

import java.util.ArrayList;
import java.util.List;

public class AgentContainerFragment extends BaseTabViewpagerFragment {

    public static AgentContainerFragment newInstance() {
        return new AgentContainerFragment();
    }

    @Override
    public void setUpViewPagerAndTabs(){
        //add fragments to adapter
        List<Fragment> fragmentList = new ArrayList<>();
        //add name to show in tabs
        ArrayList<String> tabTitles = new ArrayList<>();
        AgentTabManager agentTabManager = new AgentTabManager();
        List<Tab> tabList = agentTabManager.getTabList();
        // Fragments and titles are added in the same pass, so the pager pairs them by index;
        // titles always come from getNameEnglish.
        for (Tab tab : tabList){
            switch (tab.getId()){
                case AgentTabManager.AGENT_LOGIN_DETAIL_ID:
                    fragmentList.add(AgentDetailFragment.newInstance());
                    break;
                case AgentTabManager.AGENT_HISTORY_DETAIL_ID:
                    fragmentList.add(AgentBusinessHistoryFragment.newInstance());
                    break;
            }
            tabTitles.add(tab.getNameEnglish());
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),
                fragmentList, tabTitles);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode with fill gravity makes the tabs share the strip's full width instead of
        // scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }
}
