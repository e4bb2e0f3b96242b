/*
 * Hosts the login area of the main screen and swaps its single child fragment according to the
 * stored login type. checkForLoginState runs from onCreate and again after logout, and reads that
 * type from SharedPreferenceLogin. A type of -1 shows the login form, the policy-holder constant
 * shows policy-holder details, and any other value shows the agent container, each with its own
 * toolbar title and MainActivity elevation. It then tells the host activity through
 * UserLoginListener whether a user is logged in. It also posts an options-menu invalidation, so
 * the logout item appears or disappears to match.
 */
package com.vallevo.primelife.sections.loginSection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.sections.loginSection.agent.AgentContainerFragment;
import com.vallevo.primelife.sections.loginSection.loginForm.LoginFormFragment;
import com.vallevo.primelife.sections.loginSection.policyHolder.PolicyHolderDetailsFragment;
import com.vallevo.primelife.sections.loginSection.policyHolder.view.LoginContainerView;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sharedPreference.SharedPreferenceLogin;
import com.vallevo.primelife.utility.AppExecutors;
import com.vallevo.primelife.utility.Constants;

public class LoginContainerFragment extends BaseFragment implements LoginContainerView {

    /**
     * Created in checkForLoginState; the menu callbacks read it and rely on onCreate having run
     * first.
     */
    SharedPreferenceLogin sharedPreferences;
    Menu menu;

    public static LoginContainerFragment newInstance() {

        return new LoginContainerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate follows onAttach, so userLoginListener is already set when the login state is
        // reported.
        checkForLoginState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assigns only when unset, and the cast requires the host to be MainActivity; onDetach
        // clears it so a detached fragment does not call back into the activity.
        if (userLoginListener == null)
            userLoginListener = (MainActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        userLoginListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Opting in is what makes the options-menu callbacks below run for this fragment.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_login_container, container, false);

        return view;
    }

    @Override
    public void changeFragment(final Fragment fragment, final String tag) {

        // The transaction is posted to the UI thread so callers on other threads can switch
        // content; replace keeps exactly one child in fragmentContentLayout, tagged for lookup.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragmentContentLayout, fragment, tag)
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .commit();

            }
        });


    }

    @Override
    public void changeToolbarTitle(final String title) {
        try {
            // Posted to the AppExecutors main-thread executor so the title can be changed from any
            // thread.
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {

                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkForLoginState() {
        sharedPreferences = new SharedPreferenceLogin(getContext());
        // -1 means no login is stored.
        int loginType = sharedPreferences.getLoginType();

        if (loginType == -1) {
            try {
                ((MainActivity) getActivity()).setElevation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            changeToolbarTitle(getString(R.string.title_login));
            changeFragment(LoginFormFragment.newInstance(), LoginContainerFragment.class.getSimpleName());
            if (userLoginListener != null)
                userLoginListener.userLogin(false);
        } else {
            // Any stored type other than -1 and POLICY_HOLDER_TYPE is treated as an agent, and the
            // agent screen runs without toolbar elevation.
            if (loginType == Constants.POLICY_HOLDER_TYPE) {
                ((MainActivity) getActivity()).setElevation(true);
                changeToolbarTitle(getString(R.string.text_policy_holder_detail));
                changeFragment(PolicyHolderDetailsFragment.newInstance(), PolicyHolderDetailsFragment.class.getSimpleName());
            } else {
                ((MainActivity) getActivity()).setElevation(false);
                changeToolbarTitle("Agent");
                changeFragment(AgentContainerFragment.newInstance(), AgentContainerFragment.class.getSimpleName());
            }
            if (userLoginListener != null)
                userLoginListener.userLogin(true);
        }

        // Force onPrepareOptionsMenu callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Invalidation makes the activity rebuild its menu, so onCreateOptionsMenu
                // inflates or skips menu_login for the new login type.
                getActivity().invalidateOptionsMenu();
            }
        });
    }

    @Override
    public void showDialogBoxPayment() {
        SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
        Bundle b = new Bundle();
        b.putString("TITLE_KEY", getString(R.string.text_notice));
        b.putString("DISPLAY_TEXT_KEY", "Have you paid a Renewal Premium of your policy?");
        simpleDialogFragment.setArguments(b);

        String closeText = "Close";
        simpleDialogFragment.setButtonText(closeText);
        simpleDialogFragment.show(getChildFragmentManager(), SimpleDialogFragment.class.getSimpleName());
        return;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        // The logout menu is inflated only while someone is logged in.
        if (sharedPreferences.getLoginType() != -1) {
            inflater.inflate(R.menu.menu_login, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Logout clears the stored details and reruns checkForLoginState, which switches back to
        // the login form and invalidates the menu so the logout item goes away.
        if (item.getItemId() == R.id.logout) {
            sharedPreferences.clearLoginDetail();
            checkForLoginState();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            // findItem returns null when menu_login was not inflated, so visibility is adjusted
            // only when the item exists.
            if (menu.findItem(R.id.logout) != null) {
                if (sharedPreferences.getLoginType() == -1) {
                    menu.findItem(R.id.logout).setVisible(false);
                } else {
                    menu.findItem(R.id.logout).setVisible(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Host callback, informed after every login-state check; it is null while detached, and the
     * notification is then skipped.
     */
    UserLoginListener userLoginListener;

    public interface UserLoginListener {
        void userLogin(boolean isUserLogin);
    }
}
