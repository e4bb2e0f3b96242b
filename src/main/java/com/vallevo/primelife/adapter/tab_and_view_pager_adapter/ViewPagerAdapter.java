/*
 * Pager adapter that serves fragments and titles from two parallel lists matched by index. The
 * count comes from the fragment list alone, so titles needs at least as many entries.
 */
package com.vallevo.primelife.adapter.tab_and_view_pager_adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends BaseViewPagerAdapter {
	List<Fragment> fragmentArrayList;
	public ArrayList<String>  titles;
	
	public ViewPagerAdapter(FragmentManager fm,List<Fragment>fragmentArrayList,ArrayList<String>  titles) {
		super(fm);
		this.fragmentArrayList = fragmentArrayList;
		this.titles=titles;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragmentArrayList.get(position);
	}
	
	@Override
	public int getCount() {
		return fragmentArrayList.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
	
	public void setFragments(List<Fragment>fragmentArrayList){
		this.fragmentArrayList = fragmentArrayList;
		// Together with POSITION_NONE below, notifying makes the pager rebuild every page from the
		// new list.
		notifyDataSetChanged();
	}
	
	//Hack to make the pager recreate fragments instead of just reusing them.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
