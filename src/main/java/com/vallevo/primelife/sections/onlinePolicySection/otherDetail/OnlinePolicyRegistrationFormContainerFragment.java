/*
 * Hosts a five-step registration form: an indicator strip along the top and a child container that
 * shows one step fragment at a time. Indicator positions 0 to 4 are mapped to form-step values,
 * and each step fragment is created with both its position and its step. Step fragments move the
 * user through the NavigationListener callbacks. Taps on the indicator are first checked against
 * forwardDisabledPosition, the furthest position reached, and allowed taps are passed to the
 * current step fragment to decide. On entry, the activity's intent supplies the step to resume
 * from, and it is turned back into a position by searching the map.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorveto.navigationindicatorview.IndicatorView;
import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.helper.FormSteps;
import com.vallevo.primelife.helper.NavigationState;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyContainerView;
import com.vallevo.primelife.utility.Utility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OnlinePolicyRegistrationFormContainerFragment extends BaseFragment implements GetOnlinePolicyContainerView, NavigationListener {

    /**
     * Keyed by indicator position. selectFragment reads it to give each new step fragment its
     * step, and navigateTo(int) searches its values to turn a form step back into a position.
     */
    HashMap<Integer,Integer> positionFormStepHahMap = new HashMap<>();


    /**
     * A new handler is created on each changeFragment call, so only the most recent one is cleared
     * in onDestroy.
     */
    Handler handler;
    /**
     * Highest indicator position the user may jump to by tapping. selectFragment only ever raises
     * it, while setForwardDisabledPosition can set it to any value, including a lower one.
     */
    private int forwardDisabledPosition=0;
    /**
     * Assigned in changeFragment before the posted transaction swaps the view, so indicator taps
     * reach the fragment most recently requested even before it is shown.
     */
    private BaseOnlinePolicyRegistrationFragment currentFragment;
    IndicatorView indicatorView;



    public static OnlinePolicyRegistrationFormContainerFragment newInstance()
    {
        OnlinePolicyRegistrationFormContainerFragment fragment = new OnlinePolicyRegistrationFormContainerFragment();
        return  fragment;
    }
    @Override
    public  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // indicator position -> form step
        positionFormStepHahMap.put(0,FormSteps.REG_PERSONAL_INFO);
        positionFormStepHahMap.put(1,FormSteps.REG_PREVIOUS_INSURANCE);
        positionFormStepHahMap.put(2,FormSteps.REG_NOMINEE_INFO);
        positionFormStepHahMap.put(3,FormSteps.REG_DOCUMENT_UPLOAD);
        positionFormStepHahMap.put(4,FormSteps.REG_DATA_REVIEW);
        positionFormStepHahMap.put(4,FormSteps.REG_PAYMENT_GATEWAY);

    }



    @Override
    public  View onCreateView(LayoutInflater layoutInflater,ViewGroup container,Bundle savedInstanceState)
    {
        return layoutInflater.inflate(R.layout.fragment_get_online_policy_other_detail_container,container,false);
    }

    @Override
    public void onViewCreated(final View view,Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        initiateViews(view);


    }

    private void initiateViews(View view){
        // The five labels are only the visible numbers; their count matches positions 0 to 4
        // handled in selectFragment.
        indicatorView=(IndicatorView)view.findViewById(R.id.indicatorView);
        List<String> list = new LinkedList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");

        indicatorView.setIndicatorList(list);
        indicatorView.setIndicatorClickedListener(new IndicatorView.IndicatorClickedListener() {
            @Override
            public void indicatorClicked(int position) {
                // Taps are routed by comparing against the selected position and
                // forwardDisabledPosition. A reachable tap behind or ahead of the current page
                // goes to the current fragment, which chooses whether to move, and a tap beyond
                // reach only shows a snackbar. Example: with position 1 selected and
                // forwardDisabledPosition 3, tapping 3 calls higherIndicatorClicked(3) and tapping
                // 4 shows the message.
                if (position == indicatorView.getSelectedPosition()) {
                    // already on this page
                } else if (position < indicatorView.getSelectedPosition() && position <= forwardDisabledPosition) {
                    currentFragment.lowerIndicatorClicked(position);
                } else if (position > indicatorView.getSelectedPosition() && position <= forwardDisabledPosition) {
                    currentFragment.higherIndicatorClicked(position);
                }else if (position > forwardDisabledPosition){
                    Utility.showSnackBar(layoutDataView,getString(R.string.msg_complete_process_proceed));
                }
            }
        });

        // The resume step comes from the hosting activity's intent and defaults to the
        // personal-info step when the extra is absent.
        int previousFormStep = getActivity().getIntent().getIntExtra(PolicyOnlineRegistrationActivity.PREVIOUS_FORM_STEP,FormSteps.REG_PERSONAL_INFO);
        navigateTo(previousFormStep);
    }



    public void changeFragment(final Fragment targetFragment, final String tag){
        try {
            // Cast before posting, so a fragment that is not a
            // BaseOnlinePolicyRegistrationFragment fails here and is caught below without any
            // swap.
            currentFragment = (BaseOnlinePolicyRegistrationFragment)targetFragment;
            this.handler = new Handler(Looper.getMainLooper());
            // The transaction is posted to the main looper instead of being committed inline, so
            // it runs after the current call, such as a child fragment's own callback, has
            // returned.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    // commitAllowingStateLoss lets the swap go through even after state has been
                    // saved. executePendingTransactions then applies it at once instead of leaving
                    // it queued.
                    fragmentManager.beginTransaction().replace(R.id.fmContainerLayout, targetFragment, tag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).setCustomAnimations(R.anim.fade_in,R.anim.fade_out).commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void selectFragment(int position) {
        // The highlight moves before the swap is posted, so it updates immediately. A position
        // outside 0 to 4 matches no case, so no fragment is swapped.
        indicatorView.setSelectionPosition(position);
        switch (position) {
            case 0:
                changeFragment(OnlinePolicyRegistrationForm1RegistrationFragment.newInstance(position, positionFormStepHahMap.get(position)), OnlinePolicyRegistrationForm1RegistrationFragment.class.getSimpleName());
                break;
            case 1:
                changeFragment(OnlinePolicyRegistrationForm2RegistrationFragment.newInstance(position, positionFormStepHahMap.get(position)), OnlinePolicyRegistrationForm2RegistrationFragment.class.getSimpleName());
                break;
            case 2:
                changeFragment(OnlinePolicyRegistrationForm3RegistrationFragment.newInstance(position, positionFormStepHahMap.get(position)), OnlinePolicyRegistrationForm3RegistrationFragment.class.getSimpleName());
                break;
            case 3:
                changeFragment(OnlinePolicyRegistrationForm4RegistrationFragment.newInstance(position, positionFormStepHahMap.get(position)), OnlinePolicyRegistrationForm4RegistrationFragment.class.getSimpleName());
                break;
            case 4:
                changeFragment(OnlinePolicyRegistrationForm5RegistrationFragment.newInstance(position, positionFormStepHahMap.get(position)), OnlinePolicyRegistrationForm5RegistrationFragment.class.getSimpleName());
                break;
        }

        // Visiting a position extends the reachable range up to it. For example, moving from 2 to
        // 3 raises the limit from 2 to 3, and going back to 1 then leaves it at 3.
        if (forwardDisabledPosition < position){
            forwardDisabledPosition = position;
        }
    }

    @Override
    public void navigateTo(int step, NavigationState navigationState) {
        // The argument is treated as an indicator position. Previous selects the position before
        // it and any other state selects the one after, so 2 with Next selects 3.
        if (navigationState == NavigationState.Previous){
            selectFragment(step-1);
        }else{
            selectFragment(step+1);
        }
    }

    @Override
    public void navigateTo(int step) {

        // A step at or past submission shows a dialog whose button ends the activity with result
        // 3002. A step before personal info ends it at once with result 3004.
        if (step>=FormSteps.REG_SUBMIT){
            SimpleDialogFragment simpleDialogFragment=new SimpleDialogFragment();
            Bundle args=new Bundle();
            args.putCharSequence("TITLE_KEY","Application Status");
            args.putCharSequence("DISPLAY_TEXT_KEY","Your application process is already completed.You cannot continue further!");
            simpleDialogFragment.setArguments(args);
            simpleDialogFragment.setOnPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getActivity().setResult(3002);
                    getActivity().finish();

                }
            });
            // Because the dialog is not cancellable, back and outside taps cannot dismiss it,
            // which leaves the positive button as the only way out.
            simpleDialogFragment.setCancelable(false);
            simpleDialogFragment.show(getChildFragmentManager(),SimpleDialogFragment.class.getSimpleName());
        }else if (step < FormSteps.REG_PERSONAL_INFO){
            getActivity().setResult(3004);
            getActivity().finish();
        }

        // Reverse lookup from form step to position: the first key found whose value equals step
        // is selected, and if no value matches, nothing is selected.
        Iterator iterator = positionFormStepHahMap.keySet().iterator();
        while (iterator.hasNext()){
            int pos = (int)iterator.next();
            if (positionFormStepHahMap.get(pos) == step){
                selectFragment(pos);
                break;
            }

        }



    }


    @Override
    public void selectFragmentBasedOnIndicator(int position) {
        // Takes the same path as any other selection, so reaching a position this way also raises
        // forwardDisabledPosition.
        selectFragment(position);
    }

    @Override
    public void setForwardDisabledPosition(int position) {
        // Replaces the limit outright, unlike selectFragment, which only raises it.
        forwardDisabledPosition = position;
    }

    public boolean onBackPressed() {

        // Child fragments are asked in the child manager's list order, and the first one that
        // returns true stops the loop. If none handles it, false lets the activity fall back to
        // default back behaviour.
        boolean backHandled =false;
        for (Fragment fragment: getChildFragmentManager().getFragments()) {
            if (fragment instanceof BaseOnlinePolicyRegistrationFragment) {
                backHandled = ((BaseOnlinePolicyRegistrationFragment) fragment).onBackPressed();
                if (backHandled){
                    break;
                }

            }
        }
        return backHandled;
    }

    @Override
    public void onDestroy()
    {
       // Drops a pending fragment swap, if one exists, so it cannot run after this fragment is
       // destroyed.
       if (handler!=null){
           handler.removeCallbacksAndMessages(null);
       }
       super.onDestroy();
    }
}
