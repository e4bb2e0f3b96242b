/*
 * Fragment view contract that also sets up a ViewPager together with its tabs.
 */
package com.vallevo.primelife.base;

public interface BaseTabView extends BaseViewFragment {
    void setUpViewPagerAndTabs();
}
