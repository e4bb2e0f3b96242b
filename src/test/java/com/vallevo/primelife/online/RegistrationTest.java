/*
 * Drives the online policy registration activity through its forms with the OnlineFlow helpers and
 * checks what each step shows. Every test builds a fresh activity with its own mobile number from
 * OnlineFlow.newMobile(). Forms are filled in a fixed order (personal details, previous insurance,
 * nominee, documents) because each test only reaches the screen it checks after the earlier ones
 * are done. The tests cover the review screen and final submission, the five-step indicator and
 * the stop for an applicant already on record. collectSteps walks the view tree, and text reads a
 * TextView from a fragment's layout.
 */
package com.vallevo.primelife.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.OnlinePolicyRegistrationForm1RegistrationFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.OnlinePolicyRegistrationForm2RegistrationFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.OnlinePolicyRegistrationForm3RegistrationFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.OnlinePolicyRegistrationForm5RegistrationFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.PolicyOnlineRegistrationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Each test depends on the TestSupport.app() rule being applied around it.
     */
    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void fullApplicationWithSelfPay() throws Exception {
        PolicyOnlineRegistrationActivity registration = OnlineFlow.registration("Bikash", "Tamang", OnlineFlow.BORN, OnlineFlow.newMobile());
        OnlineFlow.fillPersonalDetails(registration);
        OnlineFlow.answerNoPreviousInsurance(registration);
        OnlineFlow.fillNominee(registration);
        // The document date is the birth date plus twenty years.
        OnlineFlow.fillDocuments(registration, OnlineFlow.BORN.plusYears(20));
        // without the declaration nothing is submitted
        OnlinePolicyRegistrationForm5RegistrationFragment review = OnlineFlow.submit(registration, "Pay at a branch office", false);
        // The first submit leaves the declaration unticked, so the review fragment is returned but
        // only the snackbar message appears.
        assertEquals("Please accept declaration to proceed forward", OnlineFlow.snackbar(registration));
        // The expected name has two spaces between the first and last names, matching what the
        // screen shows; changing how names are joined breaks this assertion.
        assertEquals("Mr. Bikash  Tamang", text(review, R.id.txtName));
        assertEquals("Male", text(review, R.id.txtGender));
        // form 1 opened on the state of the basic-info district (Kaski) and saved that address
        assertEquals("Gandaki", text(review, R.id.txtState));
        assertEquals("Kaski", text(review, R.id.txtDistrict));
        assertEquals("Pokhara Metropolitan City", text(review, R.id.txtMunicipality));
        assertEquals("Mrs. Sunita  Tamang", text(review, R.id.txtNomineeName));
        assertEquals("Citizenship", text(review, R.id.txtDocumentType));
        // No dialog at this point shows that nothing was sent while the declaration was
        // unaccepted.
        assertNull(OnlineFlow.find(registration.getSupportFragmentManager(), SimpleDialogFragment.class));

        // The same submit with the declaration ticked is the one that registers the proposal.
        OnlineFlow.submit(registration, "Pay at a branch office", true);

        // RegisterNewProposal went through: the receipt is downloading and the app says so
        SimpleDialogFragment done = OnlineFlow.shown(registration, SimpleDialogFragment.class);
        assertEquals("Download Alert", text(done, R.id.txtTitle));
        DownloadManager downloads = (DownloadManager) registration.getSystemService(Context.DOWNLOAD_SERVICE);
        // getRequestCount() - 1 picks the most recently queued download, so any earlier requests
        // do not affect the check.
        String receipt = shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1)).getUri().toString();
        // The prefix is the primelife.server system property joined directly to the API path, so
        // the property must end with a slash; the policy id after the equals sign is not checked.
        assertTrue(receipt, receipt.startsWith(System.getProperty("primelife.server") + "api/v1/GetReceiptFile?policyId="));
    }

    @Test
    public void theStepIndicatorShowsFiveStepsThatMoveWithTheFormsAndAnswerATap() {
        PolicyOnlineRegistrationActivity registration = OnlineFlow.registration("Sita", "Gurung", OnlineFlow.BORN, OnlineFlow.newMobile());
        OnlineFlow.fillPersonalDetails(registration);
        OnlineFlow.shown(registration, OnlinePolicyRegistrationForm2RegistrationFragment.class);
        // Settling after form 2 appears lets layout finish before on-screen visibility is
        // measured.
        OnlineFlow.settle();
        List<TextView> steps = new ArrayList<>();
        collectSteps(registration.findViewById(R.id.indicatorView), steps);
        assertEquals(5, steps.size());
        for (TextView step : steps) {
            // getGlobalVisibleRect returns false for a view with no visible area, so each step
            // label must be at least partly on screen.
            assertTrue("step " + step.getText() + " is on the screen", step.getGlobalVisibleRect(new Rect()));
        }
        // steps 1 and 2 are reached
        assertEquals(Color.WHITE, steps.get(1).getCurrentTextColor());
        // The third step, index 2, is not reached yet and keeps black text.
        assertEquals(Color.BLACK, steps.get(2).getCurrentTextColor());

        // Tapping the first step label must bring form 1 back and remove form 2.
        steps.get(0).performClick();
        OnlineFlow.shown(registration, OnlinePolicyRegistrationForm1RegistrationFragment.class);
        assertNull(OnlineFlow.find(registration.getSupportFragmentManager(), OnlinePolicyRegistrationForm2RegistrationFragment.class));
    }

    /**
     * Searches depth first in child order and stops descending at a match, so the list follows
     * layout order, which the index-based colour checks rely on.
     */
    private static void collectSteps(View view, List<TextView> steps) {
        if (view.getId() == R.id.txtIndicatorTxt) {
            steps.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSteps(((ViewGroup) view).getChildAt(i), steps);
            }
        }
    }

    @Test
    public void anApplicantWithAPolicyInTheCoreSystemIsStopped() {
        // the core system's data file lists Ram Shrestha, born 1985/04/14 (AD)
        PolicyOnlineRegistrationActivity registration = OnlineFlow.registration("Ram", "Shrestha",
                LocalDate.of(1985, 4, 14), OnlineFlow.newMobile());
        OnlineFlow.fillPersonalDetails(registration);
        // The existing-policy check runs once personal details and the previous-insurance answer
        // are in, before form 3.
        OnlineFlow.answerNoPreviousInsurance(registration);

        SimpleDialogFragment warning = OnlineFlow.shown(registration, SimpleDialogFragment.class);
        assertEquals("Warning!", text(warning, R.id.txtTitle));
        OnlineFlow.settle();
        // Form 3 is never added, so the applicant cannot continue past the warning.
        assertNull(OnlineFlow.find(registration.getSupportFragmentManager(), OnlinePolicyRegistrationForm3RegistrationFragment.class));
    }

    /**
     * Requires the fragment's view to exist and the id to be a TextView; otherwise the call throws
     * instead of returning.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
