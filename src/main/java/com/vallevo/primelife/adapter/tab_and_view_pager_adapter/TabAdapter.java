/*
 * Drives a TabLayout and a fragment container together: each tab index maps to the fragment at the
 * same index in the list. Selecting a tab replaces the container's content with that fragment and
 * records the change on the back stack. Tabs are rebuilt from the given texts in the constructor,
 * and setFragments can swap the list later without touching the tabs.
 */
package com.vallevo.primelife.adapter.tab_and_view_pager_adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class TabAdapter implements TabLayout.OnTabSelectedListener {
	TabLayout tabLayout;
	int fragmentView;
	FragmentManager fragmentManager;
	ArrayList<Fragment> fragments;
	
	public TabAdapter(TabLayout tabLayout, int fragmentView, FragmentManager fragmentManager,
	                  ArrayList<Fragment> fragments, String[] tabText) {
		this.tabLayout = tabLayout;
		this.fragmentView = fragmentView;
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		
		tabLayout.removeAllTabs();
		
		for (String tabText1 : tabText) {
			tabLayout.addTab(tabLayout.newTab().setText(tabText1));
		}
		
		// The listener is registered after the tabs are added, so building the tabs does not
		// itself swap any fragment.
		tabLayout.addOnTabSelectedListener(this);
	}
	
	public void setCurrentItem(int i) {
		if (i > 0) {
			// Selecting an already selected tab reaches only the empty onTabReselected, so the
			// fragment is replaced explicitly in that case; an index of zero or less falls back to
			// tab 0.
			boolean reselect = tabLayout.getSelectedTabPosition() == i;
			tabLayout.getTabAt(i).select();
			if (reselect) changeFragmentBasedOnTab(tabLayout.getTabAt(i));
		} else {
			boolean reselect = tabLayout.getSelectedTabPosition() == 0;
			tabLayout.getTabAt(0).select();
			if (reselect) changeFragmentBasedOnTab(tabLayout.getTabAt(0));
			
		}
	}
	
	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
	}
	
	public void changeFragmentBasedOnTab(TabLayout.Tab tab) {
		// A tab with no matching fragment, for example tab 2 when only two fragments are set, is
		// ignored.
		if (tab.getPosition() >= fragments.size()) return;
		Fragment fragment = fragments.get(tab.getPosition());
		fragmentManager.beginTransaction().replace(fragmentView, fragment, fragment.getTag())
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.addToBackStack(null).commit();
	}
	
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		changeFragmentBasedOnTab(tab);
	}
	
	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		
	}
	
	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	
	}
}
