/*
 * Abstract fragment that inflates a shared tab-and-pager layout and looks up its ViewPager and
 * CustomTabLayout once the view exists. It then lets the subclass fill them and hands every
 * resulting tab to the layout's setTypeface.
 */
package com.vallevo.primelife.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallevo.primelife.R;
import com.vallevo.primelife.view.CustomTabLayout;

public abstract class BaseTabViewpagerFragment extends BaseFragment{

    protected ViewPager viewPager;
    protected CustomTabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tab_viewpager_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }

    public void initiateViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (CustomTabLayout) view.findViewById(R.id.tabLayout);
        // The subclass must add all its tabs before this call returns, because the loop below only
        // sees the tabs that exist now; tabs added later never reach setTypeface.
        setUpViewPagerAndTabs();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tabLayout.setTypeface(tab);

        }

    }


    public abstract void setUpViewPagerAndTabs() ;




}
