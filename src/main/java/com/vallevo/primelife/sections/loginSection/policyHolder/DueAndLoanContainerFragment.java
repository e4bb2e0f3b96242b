/*
 * Hosts the policy holder's due installment and loan tabs. newInstance stores a PremiumDetail in
 * the fragment arguments and onCreate reads it back. setUpViewPagerAndTabs builds one child
 * fragment per tab from the PolicyHolderDueLoanTabManager list, giving each fragment the matching
 * due or loan installments, and then wires the inherited viewPager and tabLayout together.
 */
package com.vallevo.primelife.sections.loginSection.policyHolder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vallevo.primelife.adapter.tab_and_view_pager_adapter.ViewPagerAdapter;
import com.vallevo.primelife.base.BaseTabViewpagerFragment;
import com.vallevo.primelife.model.Tab;
import com.vallevo.primelife.sections.loginSection.policyHolder.model.PremiumDetail;
import com.vallevo.primelife.tabManager.PolicyHolderDueLoanTabManager;

import java.util.ArrayList;

public class DueAndLoanContainerFragment extends BaseTabViewpagerFragment {

    /**
     * Argument key shared by newInstance and onCreate; since it is an instance field, newInstance
     * reads it through the new fragment.
     */
    private final String CONTAINER_DATA = "CONTAINER_DATA";
    private PremiumDetail premiumDetail;

    public static DueAndLoanContainerFragment newInstance(PremiumDetail premiumDetail) {
        DueAndLoanContainerFragment fragment = new DueAndLoanContainerFragment();
        Bundle args = new Bundle();
        args.putParcelable(fragment.CONTAINER_DATA, premiumDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null unless arguments were set, as newInstance does; without them this
        // line throws.
        premiumDetail = getArguments().getParcelable(CONTAINER_DATA);
    }


    @Override
    public void setUpViewPagerAndTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabNameList = new ArrayList<>();

        PolicyHolderDueLoanTabManager tabManager = new PolicyHolderDueLoanTabManager();
        // Fragments and tab names are appended side by side so index i of each list means the same
        // tab; a tab id matching neither case still adds a name but no fragment.
        for (Tab tab : tabManager.getTabList()) {
            switch (tab.getId()) {

                // due installment tab
                case PolicyHolderDueLoanTabManager.POLICY_HOLDER_LOGIN_DUE_INSTALLMENT_ID:
                    fragments.add(DueInstallmentFragment.newInstance(premiumDetail.getDueInstallments()));
                    break;
                // loan details tab
                case PolicyHolderDueLoanTabManager.POLICY_HOLDER_LOGIN_LOAN_INSTALLMENT_ID:
                    fragments.add(LoanDetailsFragment.newInstance(premiumDetail.getLoanInstallments()));
                    break;
            }
            tabNameList.add(tab.getNameEnglish());
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, tabNameList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Fixed mode with fill gravity spreads the tabs evenly over the full width instead of
        // letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

}
