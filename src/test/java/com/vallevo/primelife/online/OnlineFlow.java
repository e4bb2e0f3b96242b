package com.vallevo.primelife.online;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.dialog.ContinueDialogFragment;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.sections.mainSection.MainActivity;

/**
 * Shared steps of the online application tests: opening the page from the menu, finding the
 * screens and dialogs the app shows, and filling the early steps.
 */
final class OnlineFlow {

    private OnlineFlow() {
    }

    /** Opens "Get Online Policy" as the drawer does. */
    static MainActivity open() {
        return TestSupport.openPage(MenuHelper.id_Get_Online_Policy, "Get Online Policy");
    }

    /** Waits until a fragment of that type is shown anywhere in the activity and returns it. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        TestSupport.waitFor(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static void click(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        view.performClick();
    }

    /** Answers the resume prompt with "Start New". */
    static void startNew(MainActivity main) {
        click(shown(main, ContinueDialogFragment.class), R.id.btnNew);
    }
}
