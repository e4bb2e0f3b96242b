/*
 * Hosts the two premium calculator pages in R.id.fmContainerLayout through this fragment's child
 * fragment manager. newInstance packs the product and the from-menu flag into arguments, onCreate
 * reads them back, and onActivityCreated shows the first page on a fresh start. Pages call
 * changeFragment to swap themselves; the second page's edit button uses it to return to the first
 * page with the same product. Both pages get the from-menu flag this fragment was created with.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.model.Product;

public class PremiumCalculatorContainerFragment extends BaseFragment {

    /**
     * Page codes accepted by changeFragment; other values select no page.
     */
    public static final int firstPage = 1;
    public static final int secondPage = 2;

    /**
     * Argument keys also used by PremiumCalculatorSecondFragment, so renaming them affects both
     * classes.
     */
    public static final String key_product = "key_product";
    public static final String key_from_menu = "key_from_menu";

    /**
     * Stays null when newInstance was given no product, because the key is then never written.
     */
    Product product = null;
    /**
     * Keeps this default only if arguments are absent; newInstance always writes the flag.
     */
    boolean isFromMenu = true;


    public static PremiumCalculatorContainerFragment newInstance(boolean isFromMenu, Product product) {
        PremiumCalculatorContainerFragment premiumCalculatorContainerFragment = new PremiumCalculatorContainerFragment();
        Bundle args = new Bundle();
        // Skipping a null product leaves the key absent, so onCreate reads null back.
        if (product != null) {
            args.putParcelable(key_product, product);
        }
        args.putBoolean(key_from_menu, isFromMenu);
        premiumCalculatorContainerFragment.setArguments(args);
        return premiumCalculatorContainerFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFromMenu = getArguments().getBoolean(key_from_menu);
            product = getArguments().getParcelable(key_product);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium_calculator_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * type must be firstPage or secondPage. getContext() must be an Activity because of the cast.
     */
    public void changeFragment(final int type, final Product product) {

        try {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    BaseFragment fragment = null;
                    String fragmentSimpleName = "";

                    switch (type) {
                        case firstPage:
                            // The two pages take their arguments in opposite order: (product,
                            // isFromMenu) here, (isFromMenu, product) below.
                            fragment = PremiumCalculatorFirstFragment.newInstance(product, isFromMenu);
                            // Each page is tagged with its class simple name, so it can be looked
                            // up by tag in the child manager.
                            fragmentSimpleName = fragment.getClass().getSimpleName();
                            break;

                        case secondPage:
                            fragment = PremiumCalculatorSecondFragment.newInstance(isFromMenu, product);
                            fragmentSimpleName = fragment.getClass().getSimpleName();
                            break;


                    }
                    // Using the child manager keeps the pages owned by this fragment, so they are
                    // saved and restored with it.
                    final FragmentManager mFragmentManger = getChildFragmentManager();
                    final FragmentTransaction mFragmentTransaction = mFragmentManger
                            .beginTransaction()
                            .replace(R.id.fmContainerLayout, fragment, fragmentSimpleName)
                            .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    mFragmentTransaction.commit();
                    // Forces the replace to finish before run() returns instead of waiting for the
                    // next frame.
                    mFragmentManger.executePendingTransactions();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Puts the first page in place only on a fresh start; after recreation the child
        // fragment manager restores the page that was showing.
        if (savedInstanceState == null) {
            changeFragment(firstPage, product);
        }
    }
}
