/*
 * Seeds a saved application in shared preferences, opens the online policy page and answers the
 * resume prompt with Start New. It checks that the plan spinner loads three entries with Endowment
 * Plan second, and that the saved return id reads back empty and the date of birth null.
 */
package com.vallevo.primelife.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Spinner;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.BasicInfoForm1Fragment;
import com.vallevo.primelife.sharedPreference.SharedPreferencePolicyFormData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContinueOrStartNewTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void startNewClearsTheSavedFormAndShowsThePlans() {
        // The saved data is written before the page opens, so the app finds an application to
        // resume.
        SharedPreferencePolicyFormData saved = new SharedPreferencePolicyFormData(RuntimeEnvironment.getApplication());
        saved.setReturnId("1001");
        saved.setDob("1990/01/15");
        MainActivity main = OnlineFlow.open();
        OnlineFlow.startNew(main);
        BasicInfoForm1Fragment form = OnlineFlow.shown(main, BasicInfoForm1Fragment.class);
        Spinner plans = form.getView().findViewById(R.id.sptProductPlans);
        // The plans load in the background, so the test waits for the full count before reading
        // position 1.
        TestSupport.waitFor(() -> plans.getCount() == 3);
        assertEquals("Endowment Plan", plans.getItemAtPosition(1).toString());
        assertEquals("", saved.getReturnId());
        assertNull(saved.getDob());
    }
}
