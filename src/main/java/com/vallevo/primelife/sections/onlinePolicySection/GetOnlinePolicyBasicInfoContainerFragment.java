/*
 * Hosts the online policy basic-info flow as a three-step child-fragment sequence: two basic-info
 * forms followed by product details. Navigation callbacks from the child forms arrive through
 * NavigationListener. The navigateTo and indicator callbacks end in selectFragment, which maps a
 * step number to a fresh fragment and hands it to changeFragment for a posted replace transaction.
 * The fragment also adds a call action to the options menu, and on destruction strips its
 * navigation flags from the host activity's intent.
 */
package com.vallevo.primelife.sections.onlinePolicySection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallevo.primelife.R;
import com.vallevo.primelife.comparePolicyRepo.RepositoryImpl;
import com.vallevo.primelife.helper.NavigationState;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.BasicInfoForm1Fragment;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.BasicInfoForm2Fragment;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.interacter.BasicForm1InteracterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.NavigationListener;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.ProductDetailsFragment;
import com.vallevo.primelife.sharedPreference.SharedPreferencePolicyFormData;

public class GetOnlinePolicyBasicInfoContainerFragment extends BaseOnlinePolicyFragment implements NavigationListener {

    private boolean manageNavigation = false;
    /**
     * Extra keys on the host activity's intent; onDestroy removes both so they do not outlive this
     * fragment.
     */
    public static final String IS_BACK_PRESSED_FROM_BASIC_INFO = "IS_BACK_PRESSED_FROM_BASIC_INFO";
    public static final String IS_NAVIGATED_FROM_CHANGE_POLICY = "IS_NAVIGATED_FROM_CHANGE_POLICY";
    private SharedPreferencePolicyFormData sharedPreferencePolicyFormData;

    public static GetOnlinePolicyBasicInfoContainerFragment newInstance() {
        return new GetOnlinePolicyBasicInfoContainerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callbacks below never fire, so the call action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_online_policy_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }


    /**
     * Posts to the main looper so callers on other threads can swap steps. commitAllowingStateLoss
     * avoids an exception if the post runs after state is saved, and executePendingTransactions
     * applies the replace right away instead of waiting.
     */
    public void changeFragment(final Fragment targetFragment, final String tag) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fmManager = getChildFragmentManager();
                    fmManager.beginTransaction()
                            .replace(R.id.fmContainerLayout, targetFragment, tag)
                            .setTransitionStyle(4096)
                            .setCustomAnimations(R.anim.enter, R.anim.exit)
                            .commitAllowingStateLoss();
                    fmManager.executePendingTransactions();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initiateViews(View view) {
        selectFragment(0);
    }


    @Override
    public void navigateTo(int step, NavigationState navigationState) {
        if (navigationState == NavigationState.Previous)
            selectFragment(step - 1);
        else
            selectFragment(step + 1);
    }

    @Override
    public void navigateTo(int step) {
        selectFragment(step);
    }

    @Override
    public void setForwardDisabledPosition(int position) {

    }

    @Override
    public void selectFragmentBasedOnIndicator(int step) {
        selectFragment(step);
    }

    /**
     * Only 0 and 1 map to forms. Every other value, including -1 from navigateTo(0, Previous) or
     * anything above 2, opens product details fixed at step 2.
     */
    private void selectFragment(int step) {
        if (step == 0) {
            changeFragment(BasicInfoForm1Fragment.newInstance(step), BasicInfoForm1Fragment.class.getSimpleName());
        } else if (step == 1) {
            changeFragment(BasicInfoForm2Fragment.newInstance(step), BasicInfoForm2Fragment.class.getSimpleName());
        } else {
            changeFragment(ProductDetailsFragment.newInstance(2), ProductDetailsFragment.class.getSimpleName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_call, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Super's result is returned even after handling the call item.
        if (item.getItemId() == R.id.menu_call) {
            startOnlinePolicyCall();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Clearing the flags here keeps a later screen opened from the same activity intent from
        // seeing them.
        getActivity().getIntent().removeExtra(IS_BACK_PRESSED_FROM_BASIC_INFO);
        getActivity().getIntent().removeExtra(IS_NAVIGATED_FROM_CHANGE_POLICY);
        if (manageNavigation) {
            BasicForm1InteracterImpl basicForm1Interacter = new BasicForm1InteracterImpl(getContext(), getApiRequest(), new RepositoryImpl(getApiRequest()));
            basicForm1Interacter.clearPolicyDataFromLocalStorage();
        }
        super.onDestroy();
    }
}
