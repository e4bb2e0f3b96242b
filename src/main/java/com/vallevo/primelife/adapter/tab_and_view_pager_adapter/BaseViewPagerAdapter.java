/*
 * Abstract FragmentStatePagerAdapter base that only forwards the FragmentManager; subclasses
 * supply the pages and the count.
 */
package com.vallevo.primelife.adapter.tab_and_view_pager_adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class BaseViewPagerAdapter extends FragmentStatePagerAdapter {
	public BaseViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
