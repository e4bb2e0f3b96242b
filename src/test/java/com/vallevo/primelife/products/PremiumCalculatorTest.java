/*
 * Tests the premium calculator screen as the menu opens it. setUp waits until the plan spinner has
 * a selection and requires it to be the first plan, because every range and rate in these tests
 * belongs to that plan. Helpers pick the year type and type a birth date, select a term and set
 * field text. After each input they idle the main looper, so posted listener work runs before the
 * assertions. The tests cover the sum-assured hint, a worked premium per payment frequency, the
 * same age from BS and AD dates, and the age, sum-assured and term limit errors.
 */
package com.vallevo.primelife.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.view.SpinnerTextLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The calculator as the menu opens it, on the seed's first plan "Endowment Plan" (ages 18-60,
 * sum assured 100000-10000000, terms 5-20, rate table to term 25).
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumCalculatorTest {

    /**
     * Reassigned in setUp before every test.
     */
    private MainActivity main;

    @Rule
    public final TestRule app = TestSupport.app();

    @Before
    public void setUp() {
        main = TestSupport.openPage(MenuHelper.id_Premium_Calulator, "Premium Calculator");
        Spinner plans = ((SpinnerTextLayout) main.findViewById(R.id.sptProductPlans)).getSpinner();
        // The plan list fills later than the page opens, so the test polls for a selection and
        // then idles the looper to let its selection listener run.
        TestSupport.waitFor(() -> plans.getSelectedItem() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Stops every test early if the default plan is not the one whose limits the tests assume.
        assertEquals("Endowment Plan", plans.getSelectedItem().toString());
    }

    @Test
    public void thePlanShowsItsSumAssuredRangeInTheEmptyField() {
        assertEquals("Sum Assured [100000 - 10000000]", this.<EditText>view(R.id.etxtSumAssured).getHint().toString());
    }

    /*
     * Endowment Plan, age 30, term 20, sum assured 500000, rider ADB:
     * rate(30, 20) = 32.9, less the 500000-999999 discount 1.0 = 31.9 per 1000
     * base = 31.9 x 500 = 15950
     * ADB (Age/Term, limit 2000000): rate(30, 20) 1 x 500000/1000 = 500
     * per frequency: (base - base x DiscountRate% + rider) / NumberOfPayment, rounded to cents, shown ceiled
     *   Yearly      2%  /1 : 15950 - 319    + 500 = 16131                 -> 16,131
     *   Half Yearly 1%  /2 : 15950 - 159.5  + 500 = 16290.5  / 2 = 8145.25  -> 8,146
     *   Quarterly 0.5%  /4 : 15950 - 79.75  + 500 = 16370.25 / 4 = 4092.56  -> 4,093
     *   Monthly     0% /12 : 15950          + 500 = 16450    / 12 = 1370.83 -> 1,371
     */
    @Test
    public void workedPremiumIsShownPerPaymentFrequency() {
        text(R.id.etxtSumAssured, "500000");
        enterBirthDate(birthDateForAge(30), R.id.radioAD);
        assertEquals("Your age is 30", this.<TextView>view(R.id.txtAge).getText().toString());
        selectTerm(20);
        ViewGroup riders = view(R.id.llRiderLayout);
        // Riders appear after the age and term are set; the plan has two, and the test waits until
        // both rows exist.
        TestSupport.waitFor(() -> riders.getChildCount() == 2);
        for (int i = 0; i < riders.getChildCount(); i++) {
            CheckedTextView rider = riders.getChildAt(i).findViewById(R.id.chckTxtTitle);
            // Only Accidental Death Benefit is ticked, so the expected premiums add exactly one
            // rider charge.
            if (rider.getText().toString().equals("Accidental Death Benefit")) {
                rider.performClick();
            }
        }
        view(R.id.btnCalculate).performClick();

        // txtDobValue appears only on the result screen, so its presence shows that the
        // calculation finished.
        TestSupport.waitFor(() -> main.findViewById(R.id.txtDobValue) != null);
        ViewGroup rows = view(R.id.mLayoutData);
        // There are five rows: the loop below skips child 0 and reads children 1 to 4, one per
        // payment frequency.
        TestSupport.waitFor(() -> rows.getChildCount() == 5);
        assertEquals("20", this.<TextView>view(R.id.txtTermValue).getText().toString());
        assertEquals("500,000", this.<TextView>view(R.id.txtSumAssuredValue).getText().toString());
        assertEquals("Accidental Death Benefit", this.<TextView>view(R.id.txtListItem).getText().toString());
        assertEquals("[Sum Assured:500,000]", this.<TextView>view(R.id.txtListMore).getText().toString());
        // Each value is the frequency's share rounded up; for Half Yearly, 16290.5 / 2 = 8145.25
        // is shown as 8,146.
        String[][] expected = {{"Yearly", "16,131"}, {"Half Yearly", "8,146"}, {"Quarterly", "4,093"}, {"Monthly", "1,371"}};
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getChildAt(i + 1);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.txtFrequency)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.txtPremiumValue)).getText().toString());
        }
    }

    @Test
    public void bsBirthDateGivesTheSameAgeAsItsAdDate() {
        // BS 2057-01-01 is AD 2000-04-13
        enterBirthDate(new int[]{2057, 1, 1}, R.id.radioBS);
        // The age from the BS date is kept as text; the startsWith check shows an age was actually
        // computed before it is compared.
        String bsAge = this.<TextView>view(R.id.txtAge).getText().toString();
        assertTrue(bsAge, bsAge.startsWith("Your age is "));
        // The same fields are overwritten with the AD equivalent after switching the year type.
        enterBirthDate(new int[]{2000, 4, 13}, R.id.radioAD);
        assertEquals(bsAge, this.<TextView>view(R.id.txtAge).getText().toString());
    }

    @Test
    public void ageOutsideThePlansRangeShowsItsLimits() {
        // Age 10 is below the plan minimum of 18.
        enterBirthDate(birthDateForAge(10), R.id.radioAD);
        TextView error = view(R.id.txtErrorDateOfBirth);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Age must be between 18 and 60", error.getText().toString());
    }

    @Test
    public void calculatingWithoutSumAssuredShowsTheSumAssuredRange() {
        // No sum assured is typed, so calculating must fail on that field.
        enterBirthDate(birthDateForAge(30), R.id.radioAD);
        selectTerm(20);
        view(R.id.btnCalculate).performClick();
        TextView error = view(R.id.txtErrorSumAssured);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Sum Assured must be between 100000 and 10000000", error.getText().toString());
    }

    @Test
    public void termOverThePlansMaximumIsRefused() {
        enterBirthDate(birthDateForAge(30), R.id.radioAD);
        selectTerm(20);
        // A valid 20 is chosen before the refused 25, and the selection must stay on 20 after the
        // refusal dialog.
        selectTerm(25);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Term should not exceed 20",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
        // The spinner items are Integers, so the selected item is compared to the boxed value 20.
        assertEquals(20, ((SpinnerTextLayout) view(R.id.sptTerm)).getSpinner().getSelectedItem());
    }

    /** Year, month, day of a birth date whose age next birthday (the app's age) is age. */
    private static int[] birthDateForAge(int age) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, 1 - age);
        date.add(Calendar.DAY_OF_MONTH, -1);
        return new int[]{date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)};
    }

    private void enterBirthDate(int[] date, int yearType) {
        // The year type is clicked before the date fields are typed, and the looper is idled
        // afterwards so the age text and errors are updated before any check.
        view(yearType).performClick();
        text(R.id.etxtYear, String.valueOf(date[0]));
        text(R.id.etxtMonth, String.valueOf(date[1]));
        text(R.id.etxtDay, String.valueOf(date[2]));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void selectTerm(int term) {
        Spinner terms = ((SpinnerTextLayout) view(R.id.sptTerm)).getSpinner();
        // The term list fills later, so the loop waits for at least one item.
        TestSupport.waitFor(() -> terms.getCount() > 0);
        for (int i = 0; i < terms.getCount(); i++) {
            // Items are cast to int; without a break a repeated term selects its last match, and a
            // missing term leaves the selection unchanged.
            if ((int) terms.getItemAtPosition(i) == term) {
                terms.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void text(int id, String text) {
        this.<EditText>view(id).setText(text);
    }

    /**
     * The unchecked generic return throws ClassCastException at the caller if the type is wrong,
     * and returns null for an id not in the activity.
     */
    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }
}
