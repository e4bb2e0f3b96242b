/*
 * Lets the user pick English or Nepali, then sends them to the grid menu. A tap on either option
 * stores the choice as the application's language type and shows a confirmation. It clears the
 * first-launch flag when the host was started from the splash page, then starts GridMenuActivity
 * in a fresh task. The first-launch flag also decides whether the secondary prompt text is shown.
 */
package com.vallevo.primelife.sections.languageSwitcherSection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.menu.GridMenuActivity;
import com.vallevo.primelife.sharedPreference.SharedPreferenceFirstAppLaunch;
import com.vallevo.primelife.utility.ImageUtils;
import com.vallevo.primelife.view.CustomSelectionOption;
import com.vallevo.primelife.view.CustomTextView;

public class LanguageSwitcherFragment extends BaseFragment {
    /**
     * Intent extra key read from the host activity's intent; when true, picking a language ends
     * the first-launch state.
     */
    public static final String IS_NAVIGATED_FROM_SPLASH = "IS_NAVIGATED_FROM_SPLASH";
    ImageView ivBg;
    View logoLayout;
    CustomSelectionOption customSelectionOptionEnglish, customSelectionOptionNepali;
    CustomTextView txtSelectMsg, txtSelectMsgNext;
    private boolean isNavigatedFromSplash = false;
    SharedPreferenceFirstAppLaunch sharedPreferenceFirstAppLaunch;

    public static LanguageSwitcherFragment newInstance() {
        return new LanguageSwitcherFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_switcher, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivBg = view.findViewById(R.id.ivBg);
        ivBg.setImageDrawable(ImageUtils.getResizedDrawale(getContext(), R.drawable.bg_main_pg));
        logoLayout = view.findViewById(R.id.logoLayout);
        txtSelectMsg = view.findViewById(R.id.txtSelectMsg);
        txtSelectMsgNext = view.findViewById(R.id.txtSelectMsgNext);
        customSelectionOptionEnglish = view.findViewById(R.id.csEnglish);
        customSelectionOptionNepali = view.findViewById(R.id.csNepali);
        // A missing extra defaults to false, so opening this screen from elsewhere leaves the
        // first-launch flag untouched.
        isNavigatedFromSplash = getActivity().getIntent().getBooleanExtra(IS_NAVIGATED_FROM_SPLASH, false);
        sharedPreferenceFirstAppLaunch = new SharedPreferenceFirstAppLaunch(getActivity());

        // Each option applies the language, confirms it in a toast, then leaves for the home
        // page.
        customSelectionOptionEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLanguageSeleted(Language.English);
                showSnackBar(Language.English);
                checkIsFromSplashPage();
            }
        });

        customSelectionOptionNepali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLanguageSeleted(Language.Nepali);
                showSnackBar(Language.Nepali);
                checkIsFromSplashPage();
            }
        });

        // This cond is used to display the select language text msg
        if (sharedPreferenceFirstAppLaunch.getIsFirstLogin()) {
            // txtSelectMsgNext appears only while getIsFirstLogin is true; after a language is
            // chosen from the splash flow it stays hidden on later visits.
            if (isAdded())
                txtSelectMsgNext.setVisibility(View.VISIBLE);
        } else {
            if (isAdded())
                txtSelectMsgNext.setVisibility(View.GONE);
        }

        logoLayout.setVisibility(View.VISIBLE);

        showDataLayoutView();
    }

    /**
     * The flag is cleared before navigating, so it is already false when the menu activity starts.
     */
    private void checkIsFromSplashPage() {
        if (isNavigatedFromSplash)
            sharedPreferenceFirstAppLaunch.setIsFirstLogin(false);
        navigateToHomePage();
    }

    private void setLanguageSeleted(int type) {
        getPrimeLifeApplication().setLanguageType(type);
    }

    private void navigateToHomePage() {
        try {
            // runOnUiThread runs the block at once when already on the main thread, as it is from
            // the click listeners. If the fragment is detached, getActivity() is null and the
            // thrown exception is only printed.
            getActivity()
                    .runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getContext(), GridMenuActivity.class);
                            // NEW_TASK with CLEAR_TASK removes every activity in the current task,
                            // so pressing back from the menu cannot return here; finish() also
                            // ends this host activity explicitly.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a long Toast; any type other than Language.English gets the Nepali text.
     */
    private void showSnackBar(int type) {
        try {
            getActivity()
                    .runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String lang = "";
                            if(type==Language.English){
                                lang ="English is selected";
                            }else{
                                lang = "Nepali is selected";
                            }
                            // The application context keeps the toast independent of the activity
                            // that is finished right after it.
                            Toast.makeText(getContext().getApplicationContext(), lang, Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
