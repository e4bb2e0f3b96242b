/*
 * Builds the About Us tab pager. Each tab from AboutUsTabManager gets a matching fragment and a
 * title in the app's language. Both lists then go to a ViewPagerAdapter, and the tab strip is
 * linked to the pager. viewPager and tabLayout are inherited from BaseTabViewpagerFragment, so
 * this runs only once they exist.
 */
package com.vallevo.primelife.sections.aboutSection;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vallevo.primelife.adapter.tab_and_view_pager_adapter.ViewPagerAdapter;
import com.vallevo.primelife.base.BaseTabViewpagerFragment;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.Tab;
import com.vallevo.primelife.tabManager.AboutUsTabManager;

import java.util.ArrayList;
import java.util.List;

public class AboutUsContainerFragment extends BaseTabViewpagerFragment {

    public static AboutUsContainerFragment newInstance() {
        return new AboutUsContainerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUpViewPagerAndTabs() {

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        // The language is read once, so titles do not change until the pager is built again.
        int language = getPrimeLifeApplication().getLanguageType();

        AboutUsTabManager tabManager = new AboutUsTabManager();
        List<Tab> tabList = tabManager.getTabList();
        for (Tab tab : tabList) {
            // A tab with an id outside these four cases adds no fragment but still adds a title.
            switch (tab.getId()) {

                case AboutUsTabManager.overViewId:
                    fragments.add(OverviewFragment.newInstance());
                    break;

                case AboutUsTabManager.boardOfDirectorsId:
                    fragments.add(BoardOfDirectorsFragment.newInstance());
                    break;

                case AboutUsTabManager.managementTeamId:
                    fragments.add(ManagersTeamFragment.newInstance());
                    break;

                case AboutUsTabManager.informationOfficersId:
                    fragments.add(InformationOfficerFragment.newInstance());
                    break;


            }

            // In Nepali, a missing or empty Nepali name falls back to the English name; any other
            // language always uses English.
            if (language == Language.Nepali) {
                if (tab.getNameNepali() == null || tab.getNameNepali().isEmpty()) {
                    titles.add(tab.getNameEnglish());
                } else titles.add(tab.getNameNepali());
            } else {
                titles.add(tab.getNameEnglish());
            }


        }

        // The child fragment manager scopes the page fragments to this container rather than to
        // the activity.
        viewPager.setAdapter(new ViewPagerAdapter(this.getChildFragmentManager(), fragments, titles));

        // Pages up to two positions from the current one stay alive, so with four tabs most
        // switches need no page recreated.
        viewPager.setOffscreenPageLimit(2);
        // Scrollable mode lets titles keep their full width instead of being squeezed to fit the
        // screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
    }
}
