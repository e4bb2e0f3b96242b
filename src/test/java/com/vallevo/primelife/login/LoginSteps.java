package com.vallevo.primelife.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.sections.mainSection.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/**
 * Steps through the login section as a user does (menu item 7, the form, the date picker, list
 * rows), shared by the login and renewal tests.
 */
public final class LoginSteps {

    private LoginSteps() {
    }

    /** The login section opened from the menu, showing its form. */
    public static MainActivity openLogin() {
        MainActivity main = TestSupport.openPage(MenuHelper.id_Login, "Login");
        TestSupport.waitFor(() -> main.findViewById(R.id.btnLogin) != null);
        return main;
    }

    /** Fills the form's three fields and taps Login. */
    public static void submit(Activity activity, String id, String lastName, String dob) {
        ((EditText) activity.findViewById(R.id.etxtPolicyNumber)).setText(id);
        ((EditText) activity.findViewById(R.id.etxtLastName)).setText(lastName);
        ((EditText) activity.findViewById(R.id.etxtDOBData)).setText(dob);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    /** Logs a policy holder in and waits for the policy row. */
    public static MainActivity holderPage(String policyNo, String lastName, String birthYear) {
        MainActivity main = openLogin();
        submit(main, policyNo, lastName, birthYear);
        TestSupport.waitFor(() -> row(main, 0) != null);
        return main;
    }

    /** Picks a date in the date picker that is showing and confirms it. */
    public static void pickDate(int year, int month, int day) {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row position of the first RecyclerView rvList on screen, laid out so it exists; null if none. */
    public static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvList);
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Whether a visible TextView under the view shows exactly this text (snackbars included). */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
