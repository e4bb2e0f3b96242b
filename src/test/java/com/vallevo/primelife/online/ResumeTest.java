/*
 * Checks that a partly filled registration can be saved and later resumed by its reference code,
 * and that an unknown code is refused. The first test saves and exits from form 1, reads the code
 * out of the confirmation message with a regular expression, and expects the activity to finish
 * with result 3001. It then opens the main activity, enters that code in the reference-code
 * dialog, and captures the intent the main activity starts. A new registration activity built from
 * that intent must reopen on form 1 with the saved values. The Matcher carries the code from the
 * saving half of the test to the resuming half.
 */
package com.vallevo.primelife.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.dialog.ConfirmationDialogFragment;
import com.vallevo.primelife.dialog.ContinueDialogFragment;
import com.vallevo.primelife.dialog.ReferenceCodeDialogFragment;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.OnlinePolicyRegistrationForm1RegistrationFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.PolicyOnlineRegistrationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void saveAndExitGivesAReferenceCodeThatResumesAtTheSavedStep() {
        PolicyOnlineRegistrationActivity registration = OnlineFlow.registration("Rita", "Magar", OnlineFlow.BORN, OnlineFlow.newMobile());
        OnlinePolicyRegistrationForm1RegistrationFragment form = OnlineFlow.shown(registration, OnlinePolicyRegistrationForm1RegistrationFragment.class);
        // Only the email is typed here, so finding it again after resuming shows that the save
        // included edits made on this form.
        OnlineFlow.type(form.getView(), R.id.etxtEmail, "rita@example.com");
        OnlineFlow.click(form, R.id.btnExit);
        // Save-and-exit goes through a yes/no confirmation before anything is saved.
        OnlineFlow.click(OnlineFlow.shown(registration, ConfirmationDialogFragment.class), R.id.btnYes);
        OnlineFlow.settle();

        SimpleDialogFragment saved = OnlineFlow.shown(registration, SimpleDialogFragment.class);
        // The group captures the run of non-whitespace after "reference code"; a change in the
        // message wording breaks both find() and the later group(1).
        Matcher code = Pattern.compile("reference code (\\S+) to continue later")
                .matcher(((TextView) saved.getView().findViewById(R.id.txtMessage)).getText());
        // find() must succeed before group(1) can be read; otherwise group(1) throws
        // IllegalStateException.
        assertTrue(code.find());
        OnlineFlow.click(saved, R.id.btnYes);
        assertTrue(registration.isFinishing());
        // The activity must finish with result code 3001, read through the Robolectric shadow.
        assertEquals(3001, shadowOf(registration).getResultCode());

        // later, the applicant continues with the code
        MainActivity main = OnlineFlow.open();
        OnlineFlow.click(OnlineFlow.shown(main, ContinueDialogFragment.class), R.id.btnContinue);
        ReferenceCodeDialogFragment dialog = OnlineFlow.shown(main, ReferenceCodeDialogFragment.class);
        OnlineFlow.type(dialog.getView(), R.id.etxtReferenceCode, code.group(1));
        OnlineFlow.click(dialog, R.id.btnSubmit);
        OnlineFlow.settle();

        // getNextStartedActivity removes the intent from the shadow's queue as it returns it.
        Intent resume = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyOnlineRegistrationActivity.class.getName(), resume.getComponent().getClassName());
        // The default of 0 makes a missing PREVIOUS_FORM_STEP extra fail the check instead of
        // passing silently.
        assertEquals(4, resume.getIntExtra("PREVIOUS_FORM_STEP", 0));
        // Robolectric does not launch the started activity, so it is built from the captured
        // intent to resume the session.
        PolicyOnlineRegistrationActivity again = Robolectric.buildActivity(PolicyOnlineRegistrationActivity.class, resume).setup().get();
        OnlinePolicyRegistrationForm1RegistrationFragment form1 = OnlineFlow.shown(again, OnlinePolicyRegistrationForm1RegistrationFragment.class);
        EditText email = form1.getView().findViewById(R.id.etxtEmail);
        // The saved values appear after the activity is set up, so the test polls until the email
        // field is non-empty before comparing.
        TestSupport.waitFor(() -> email.getText().length() > 0);
        assertEquals("rita@example.com", email.getText().toString());
        assertEquals("Rita", ((EditText) form1.getView().findViewById(R.id.etxtFirstName)).getText().toString());
    }

    @Test
    public void anUnknownReferenceCodeIsRefused() {
        MainActivity main = OnlineFlow.open();
        OnlineFlow.click(OnlineFlow.shown(main, ContinueDialogFragment.class), R.id.btnContinue);
        ReferenceCodeDialogFragment dialog = OnlineFlow.shown(main, ReferenceCodeDialogFragment.class);
        // This code was never issued by a save in this test.
        OnlineFlow.type(dialog.getView(), R.id.etxtReferenceCode, "PL000000");
        OnlineFlow.click(dialog, R.id.btnSubmit);
        OnlineFlow.settle();

        // The refusal appears as a snackbar on the dialog's own view.
        assertEquals("Code not found. Enter correct value and try again", OnlineFlow.snackbar(dialog.getView()));
        // Null means the main activity started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
