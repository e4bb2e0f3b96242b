/*
 * Starts MainActivity under Robolectric and checks that push registration runs to its end. It
 * waits for the first "GcmManager" log entry, asserts its message, then reads the "MainActivity"
 * shared preferences that registration leaves behind.
 */
package com.vallevo.primelife.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.sections.mainSection.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void mainActivityRunsPushRegistrationToItsListener() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first log entry is read right after this, so without the wait get(0) could throw on
        // an empty log list.
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("GcmManager").isEmpty());

        assertEquals("Push registration finished", ShadowLog.getLogsForTag("GcmManager").get(0).msg);
        // the id was stored with the app version, sent, then cleared so the next start registers again
        SharedPreferences prefs = main.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        // getInt falls back to 0 when the key is missing, so 33 shows a version was actually
        // written.
        assertEquals(33, prefs.getInt("appVersion", 0));
        assertFalse(prefs.contains("registration_id"));
    }
}
