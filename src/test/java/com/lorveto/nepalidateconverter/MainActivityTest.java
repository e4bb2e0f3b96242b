/*
 * Robolectric test of the date-converter screen. It builds the activity once. For each case it
 * fills the three Nepali date fields, clicks Convert and reads the English date text. It expects
 * an empty result when the month and day are out of range or the year is blank.
 */
package com.lorveto.nepalidateconverter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.vallevo.primelife.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void convertShowsTheEnglishDateAndNoneForADateItCannotConvert() {
        // One activity serves all four cases, so every call rewrites all three fields. An input
        // that can't be converted must clear the previous result, because the assertion expects an
        // empty string right after a successful conversion.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("2024-04-13", convert(screen, "2081", "01", "01"));
        assertEquals("", convert(screen, "2081", "13", "40"));
        assertEquals("1996-01-31", convert(screen, "2052", "10", "17"));
        assertEquals("", convert(screen, "", "10", "17"));
    }

    /** Types the Nepali date, presses Convert and returns the English date shown. */
    private static String convert(MainActivity screen, String year, String month, String day) {
        ((EditText) screen.findViewById(R.id.etxtNepaliYear)).setText(year);
        ((EditText) screen.findViewById(R.id.etxtNepaliMonth)).setText(month);
        ((EditText) screen.findViewById(R.id.etxtNepaliDay)).setText(day);
        screen.findViewById(R.id.btnConvert).performClick();
        return ((TextView) screen.findViewById(R.id.txtEnglishYear)).getText().toString();
    }
}
