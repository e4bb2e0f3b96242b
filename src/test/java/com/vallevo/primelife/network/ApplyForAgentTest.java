/*
 * Fills the Apply for Agent form and checks what happens on submit. A valid form adds one request
 * to the saved list, shows a thank-you dialog and clears itself. An invalid field shows its error,
 * and then no dialog appears and nothing is saved. setUp records the list size, opens the form
 * fragment and fills every field validly, so each failing test changes one field before calling
 * assertSaveStoppedBy. Every edit idles the main looper so listeners and posted work run before
 * the next step.
 */
package com.vallevo.primelife.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.sections.mainSection.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Data;

@RunWith(RobolectricTestRunner.class)
public class ApplyForAgentTest {

    /**
     * Requests the app sends are gathered here; counts are compared with savedBefore, taken in
     * setUp, rather than with zero.
     */
    private final List<JsonObject> saved = Data.saved("agent_requests");
    private MainActivity main;
    private Fragment form;
    private int savedBefore;

    @Rule
    public final TestRule app = TestSupport.app();

    @Before
    public void setUp() {
        savedBefore = saved.size();
        main = TestSupport.openPage(MenuHelper.id_Apply_FOR_AGENT, "Apply for Agent");
        // The fragment is added under its tag after the menu opens, so it is waited for before
        // use.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ApplyForAgentFragment") != null);
        form = main.getSupportFragmentManager().findFragmentByTag("ApplyForAgentFragment");
        fillValidForm();
    }

    @Test
    public void validFormWithBsBirthDateIsSavedThenThanksAndClears() {
        view(R.id.btnSubmit).performClick();
        TestSupport.waitFor(() -> form.getChildFragmentManager().findFragmentByTag("SimpleDialogFragment") != null);

        SimpleDialogFragment dialog = (SimpleDialogFragment) form.getChildFragmentManager().findFragmentByTag("SimpleDialogFragment");
        assertEquals("Thank you", ((TextView) dialog.getView().findViewById(R.id.txtTitle)).getText().toString());
        // One more entry than before means exactly one request was sent.
        assertEquals(savedBefore + 1, saved.size());
        JsonObject sent = saved.get(saved.size() - 1);
        // The radio choice travels as dobType, BS here, while the date goes as year-month-day
        // without zero padding: 2045, 5 and 15 give 2045-5-15.
        assertEquals("BS", sent.get("dobType").getAsString());
        JsonObject request = sent.getAsJsonObject("request");
        assertEquals("2045-5-15", request.get("dateOfBirthBS").getAsString());
        // Gender spinner position 1 is sent as M.
        assertEquals("M", request.get("gender").getAsString());
        // 111 is the code of the local unit at position 1, chosen in fillValidForm.
        assertEquals(111, request.get("localUnitCode").getAsInt());
        // After the thank-you the form is cleared: text emptied and the state spinner back at
        // position 0.
        assertEquals("", ((EditText) view(R.id.etxtFullName)).getText().toString());
        assertEquals(0, ((Spinner) view(R.id.spState)).getSelectedItemPosition());
    }

    @Test
    public void emptyWardNumberStopsTheSave() {
        type(R.id.etxtWardNo, "");
        // An empty ward number is caught before anything is sent.
        assertSaveStoppedBy(R.id.txtWardNoError, "This field cannot be empty");
    }

    @Test
    public void invalidMobileStopsTheSave() {
        type(R.id.etxtMobile, "98000");
        // Five digits fail the ten-digit rule.
        assertSaveStoppedBy(R.id.txtMobileError, "Please enter a 10 digit mobile number");
    }

    @Test
    public void impossibleAdBirthDateStopsTheSave() {
        ((RadioGroup) view(R.id.rgYearType)).check(R.id.radioAD);
        // February 30 does not exist even in the leap year 2000, so the AD date check rejects it.
        type(R.id.etxtYear, "2000");
        type(R.id.etxtMonth, "2");
        type(R.id.etxtDay, "30");
        assertSaveStoppedBy(R.id.txtErrorDateOfBirth, "Date not valid");
    }

    private void assertSaveStoppedBy(int errorId, String message) {
        view(R.id.btnSubmit).performClick();
        // Idled so the validation has updated the error views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView error = (TextView) view(errorId);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(message, error.getText().toString());
        // No dialog and an unchanged count together show that validation stopped the save.
        assertNull(form.getChildFragmentManager().findFragmentByTag("SimpleDialogFragment"));
        assertEquals(savedBefore, saved.size());
    }

    private void fillValidForm() {
        Spinner state = (Spinner) view(R.id.spState);
        // The state spinner fills asynchronously, and its 3 entries must be present before
        // position 1 can be chosen.
        TestSupport.waitFor(() -> state.getCount() == 3);
        type(R.id.etxtFullName, "Asha Sharma");
        ((RadioGroup) view(R.id.rgYearType)).check(R.id.radioBS);
        type(R.id.etxtMonth, "5");
        type(R.id.etxtDay, "15");
        type(R.id.etxtYear, "2045");
        select(R.id.spGender, 1);
        type(R.id.etxtMobile, "9800000001");
        type(R.id.etxtEmail, "asha@example.com");
        type(R.id.etxtProfession, "Teacher");
        type(R.id.etxtQualification, "Bachelor");
        type(R.id.etxtAddress, "Main Road");
        select(R.id.spState, 1);
        // Choosing a state loads its districts, and choosing a district loads its local units, so
        // each spinner is waited for in turn; selecting out of order would pick from an empty
        // list.
        TestSupport.waitFor(() -> ((Spinner) view(R.id.spDistrict)).getCount() == 3);
        select(R.id.spDistrict, 1);
        TestSupport.waitFor(() -> ((Spinner) view(R.id.spLocalUnit)).getCount() == 3);
        select(R.id.spLocalUnit, 1);
        type(R.id.etxtWardNo, "4");
        type(R.id.etxtNearestBranchName, "Itahari");
        // A final idle settles any work the last edit posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return form.getView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int id, int position) {
        ((Spinner) view(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
