/*
 * Logs an agent in through the login form and checks the agent profile, the business-history list
 * filtered by a date range, and one row's detail screen. agentTabs fills the form using the date
 * picker and waits for the agent code to appear. filter sets the range through two more pickers
 * and taps Filter. Rows are read with LoginSteps.row, and the detail activity is built from the
 * intent that the row tap started.
 */
package com.vallevo.primelife.login;

import static com.vallevo.primelife.login.LoginSteps.row;
import static com.vallevo.primelife.login.LoginSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.sections.loginSection.agent.AgentBusinessHistoryDetailActivity;
import com.vallevo.primelife.sections.mainSection.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentLoginTest {

    @Rule
    public final TestRule app = TestSupport.app();

    /** Logs agent A501 in, the date of birth picked in the date picker. */
    private static MainActivity agentTabs() {
        MainActivity main = LoginSteps.openLogin();
        main.findViewById(R.id.rbAgent).performClick();
        main.findViewById(R.id.etxtDOBData).performClick();
        LoginSteps.pickDate(1975, 5, 20);
        // DatePickerDialog months start at 0, so the month 5 picked above is June, giving
        // 1975-06-20.
        assertEquals("1975-06-20", text(main, R.id.etxtDOBData));
        // The date is passed as the field's own text, so submit writes back exactly what the
        // picker set.
        LoginSteps.submit(main, "A501", "Adhikari", text(main, R.id.etxtDOBData));
        // The agent view replaces the form, so txtAgentCode is null until it appears; both checks
        // are needed.
        TestSupport.waitFor(() -> main.findViewById(R.id.txtAgentCode) != null
                && text(main, R.id.txtAgentCode).equals("A501"));
        return main;
    }

    /** Sets the business-history range through the date pickers and taps Filter. */
    private static void filter(MainActivity main, int fromYear, int toYear) {
        main.findViewById(R.id.txtFrom).performClick();
        // Month 0 and month 11 are January and December, so the range covers the whole of both
        // years.
        LoginSteps.pickDate(fromYear, 0, 1);
        main.findViewById(R.id.txtTo).performClick();
        LoginSteps.pickDate(toYear, 11, 31);
        main.findViewById(R.id.txtFilter).performClick();
    }

    @Test
    public void agentSeesDetailsAndBusinessAndItsDetail() {
        MainActivity main = agentTabs();
        assertEquals("Krishna Adhikari", text(main, R.id.txtName));
        assertEquals("LIC-88123", text(main, R.id.txtLicenseNumber));

        filter(main, 2021, 2022);
        // The From field shows day, short month name and year, so 1 January 2021 reads
        // 01-Jan-2021.
        assertEquals("01-Jan-2021", text(main, R.id.txtFrom));
        TestSupport.waitFor(() -> row(main, 1) != null);
        // P1002 comes above P1001, so the list is not in ascending policy number order.
        assertEquals("P1002", text(row(main, 0), R.id.txtPolicy));
        assertEquals("P1001", text(row(main, 1), R.id.txtPolicy));

        row(main, 1).performClick();
        // The detail activity is expected to be started by the tap itself, so the intent is read
        // without waiting.
        Intent next = shadowOf(main).getNextStartedActivity();
        AgentBusinessHistoryDetailActivity detail =
                Robolectric.buildActivity(AgentBusinessHistoryDetailActivity.class, next).setup().get();
        TestSupport.waitFor(() -> text(detail, R.id.txtLateDays).equals("40")
                && text(detail, R.id.txtLastPaidDate).equals("03-25-2023"));
        assertEquals("5", text(detail, R.id.txtDueInstallmentNo));
        assertEquals("Ram Bahadur Sharma", text(detail, R.id.txtName));
        assertEquals("31,810", text(detail, R.id.txtTotalAmt));
    }

    @Test
    public void rangeWithoutBusinessShowsNoData() {
        MainActivity main = agentTabs();
        filter(main, 2021, 2022);
        // The first filter is waited out so that the later No Data message comes from the second,
        // empty range and not from the initial state.
        TestSupport.waitFor(() -> row(main, 0) != null);
        filter(main, 2010, 2011);
        TestSupport.waitFor(() -> LoginSteps.shows(main, "No Data"));
    }
}
