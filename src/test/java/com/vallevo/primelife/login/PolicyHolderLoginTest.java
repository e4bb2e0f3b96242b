/*
 * Logs a policy holder in through the form and checks the policy row, a login that fails on a
 * wrong birth year, the history and due-loan screens opened from the row's buttons, and logout.
 * holderPage submits the form and waits for the first row. Screens started from a row are built
 * from the intent the tap started. Login state is read back through SharedPreferenceLogin, which
 * both the failed login and the logout expect to hold -1.
 */
package com.vallevo.primelife.login;

import static com.vallevo.primelife.login.LoginSteps.row;
import static com.vallevo.primelife.login.LoginSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.sections.loginSection.policyHolder.PolicyHldrDueAndLoanInstallmentActivity;
import com.vallevo.primelife.sections.loginSection.policyHolder.PolicyHldrTransactionHistoryActivity;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sharedPreference.SharedPreferenceLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyHolderLoginTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void holderLogsInAndSeesThePolicy() {
        // The last name is given padded with spaces and in lower case, yet the login succeeds, so
        // the match trims and ignores case.
        MainActivity main = LoginSteps.holderPage("P1001", " sharma ", "1980");
        // The name can arrive after the row, so it is waited for separately.
        TestSupport.waitFor(() -> text(main, R.id.txtValueName).equals("Mr Ram Bahadur Sharma"));

        View policy = row(main, 0);
        assertEquals("P1001", text(policy, R.id.txtPolicyNumber));
        assertEquals("(Enforce)", text(policy, R.id.txtPolicyStatus));
        assertEquals("Endowment Plan", text(policy, R.id.txtPlan));
        // Amounts on the row are grouped by thousands, as in 500,000.
        assertEquals("500,000", text(policy, R.id.txtSumAssured));
        assertEquals("31,500", text(policy, R.id.txtTotalAmt));
        assertEquals("15 Years", text(policy, R.id.txtTerm));
        assertEquals("25-Mar-2023", text(policy, R.id.txtLastPaidDate));
        assertEquals("01-Apr-2024", text(policy, R.id.txtNextDueDate));
        // The renew button is visible for this policy, which is in force.
        assertEquals(View.VISIBLE, policy.findViewById(R.id.btnRenewOnline).getVisibility());
    }

    @Test
    public void wrongBirthYearShowsTheLoginError() {
        MainActivity main = LoginSteps.openLogin();
        LoginSteps.submit(main, "P1001", "Sharma", "1981");
        TestSupport.waitFor(() -> LoginSteps.shows(main, "Unable to login.Please try again"));
        // -1 confirms the failed attempt stored no login.
        assertEquals(-1, new SharedPreferenceLogin(main).getLoginType());
    }

    @Test
    public void historyListsThePaidInstallmentsWithTotals() {
        MainActivity main = LoginSteps.holderPage("P1001", "Sharma", "1980");
        row(main, 0).findViewById(R.id.btnHistory).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        PolicyHldrTransactionHistoryActivity history =
                Robolectric.buildActivity(PolicyHldrTransactionHistoryActivity.class, next).setup().get();
        // Waiting for row 2 means all three installments are bound before the totals are read.
        TestSupport.waitFor(() -> row(history, 2) != null);

        assertEquals("94,500", text(history, R.id.txtTotalPaidAmt));
        assertEquals("400", text(history, R.id.txtTotalLateFee));
        // The net figure is paid plus late fees: 94,500 + 400 = 94,900.
        assertEquals("94,900", text(history, R.id.txtNetPremiumValues));
        View second = row(history, 1);
        assertEquals("2", text(second, R.id.txtInstallmentNo));
        // Row amounts are raw, 31900 without grouping, unlike the totals above.
        assertEquals("31900", text(second, R.id.txtAmount));
        assertEquals("10-May-2022", text(second, R.id.txtPaidDate));
        assertEquals("BT-2201", text(second, R.id.txtTransactionID));
    }

    @Test
    public void dueLoanShowsTheDueInstallments() {
        MainActivity main = LoginSteps.holderPage("P1001", "Sharma", "1980");
        row(main, 0).findViewById(R.id.btnDueLoan).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        PolicyHldrDueAndLoanInstallmentActivity due =
                Robolectric.buildActivity(PolicyHldrDueAndLoanInstallmentActivity.class, next).setup().get();
        TestSupport.waitFor(() -> due.findViewById(R.id.txtInstallmentNo) != null);

        assertTrue(LoginSteps.shows(due, "Due Installment"));
        // The range shows the first and last due installment numbers.
        assertEquals("4 - 5", text(due, R.id.txtInstallmentNo));
        assertEquals("31,500", text(due, R.id.txtAmount));
        assertEquals("1,260", text(due, R.id.txtLateFee));
        // The 31,500 amount plus the 1,260 late fee gives 32,760.
        assertEquals("32,760", text(due, R.id.txtNetPremium));
    }

    @Test
    public void logoutReturnsToTheForm() {
        MainActivity main = LoginSteps.holderPage("P1001", "Sharma", "1980");
        // Logout is a menu item, and clicking it through the shadow skips opening the menu.
        shadowOf(main).clickMenuItem(R.id.logout);
        // The login button coming back shows the form has replaced the holder view.
        TestSupport.waitFor(() -> main.findViewById(R.id.btnLogin) != null);
        assertEquals(-1, new SharedPreferenceLogin(main).getLoginType());
    }
}
