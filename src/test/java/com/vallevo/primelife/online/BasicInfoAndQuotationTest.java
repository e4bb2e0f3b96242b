/*
 * Covers the two basic-info forms of an online application. A complete form leads to the
 * quotation, with the premium and term shown. An invalid mobile stops the form with a snackbar,
 * and a blank current city is accepted. A second application with the same names and mobile raises
 * a "Proposal Exits" confirmation, both right away and after the activity was stopped and
 * restarted while the answer was pending. The helper applyOnce creates the earlier proposal for
 * the last two tests.
 */
package com.vallevo.primelife.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Button;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.dialog.ConfirmationDialogFragment;
import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.BasicInfoForm1Fragment;
import com.vallevo.primelife.sections.onlinePolicySection.basicInfo.BasicInfoForm2Fragment;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.ProductDetailsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoAndQuotationTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void basicInfoLeadsToThePremiumOfThePlan() {
        MainActivity main = OnlineFlow.open();
        OnlineFlow.startNew(main);
        OnlineFlow.fillBasicInfo1(main, "Sita", "Karki", OnlineFlow.BORN, OnlineFlow.newMobile());
        OnlineFlow.fillBasicInfo2(main);

        ProductDetailsFragment detail = OnlineFlow.shown(main, ProductDetailsFragment.class);
        Button buyNow = detail.getView().findViewById(R.id.btnBuyNow);
        // The premium is filled in after a request, so the test waits for the button text to
        // contain "Rs" before it reads it.
        TestSupport.waitFor(() -> buyNow.getText().toString().contains("Rs"));
        assertEquals("Endowment Plan", ((TextView) detail.getView().findViewById(R.id.txtProductName)).getText().toString());
        // 500000 for the longest term open at 35 (25 years): 24.0 per 1000 a year
        assertEquals("Buy Now \nRs 12000 Yearly", buyNow.getText().toString());
        // Working the comment above through: 500000 / 1000 = 500 units, and 500 x 24.0 = 12000 a
        // year. The term shown is that longest term of 25 years.
        assertEquals("25 Year", ((TextView) detail.getView().findViewById(R.id.txtTerm)).getText().toString());
    }

    @Test
    public void anInvalidMobileNumberStopsBasicInfo1() {
        MainActivity main = OnlineFlow.open();
        OnlineFlow.startNew(main);
        OnlineFlow.fillBasicInfo1(main, "Sita", "Karki", OnlineFlow.BORN, "98123");

        // "98123" has 5 digits, so validation rejects it. fillBasicInfo1 has already settled,
        // which makes the non-waiting find a fair check that form 2 never appeared.
        assertEquals("Mobile number must be of 10 digits", OnlineFlow.snackbar(main));
        assertNull(OnlineFlow.find(main.getSupportFragmentManager(), BasicInfoForm2Fragment.class));
    }

    @Test
    public void theCurrentCityMayBeLeftBlank() {
        MainActivity main = OnlineFlow.open();
        OnlineFlow.startNew(main);
        // The empty string replaces the default city "Kathmandu". shown waits for form 2, so the
        // test fails on a timeout if a blank city blocks Next.
        OnlineFlow.fillBasicInfo1(main, "Gita", "Rai", OnlineFlow.BORN, OnlineFlow.newMobile(), "");
        OnlineFlow.shown(main, BasicInfoForm2Fragment.class);
    }

    @Test
    public void applyingAgainForTheSamePlanAsksBeforeOverridingTheEarlierProposal() {
        // The same names and mobile are entered again, and fillBasicInfo1 always picks the plan at
        // index 1, so the second application matches the first proposal.
        String mobile = applyOnce("Nabin", "Basnet");

        MainActivity again = OnlineFlow.open();
        OnlineFlow.startNew(again);
        OnlineFlow.fillBasicInfo1(again, "Nabin", "Basnet", OnlineFlow.BORN, mobile);
        ConfirmationDialogFragment ask = OnlineFlow.shown(again, ConfirmationDialogFragment.class);
        assertEquals("Proposal Exits", ((TextView) ask.getView().findViewById(R.id.txtTitle)).getText().toString());
        // Answering Yes must let the flow go on to form 2.
        OnlineFlow.click(ask, R.id.btnYes);
        OnlineFlow.settle();
        OnlineFlow.shown(again, BasicInfoForm2Fragment.class);
    }

    @Test
    public void theAskComesOnReturnWhenItsAnswerArrivedWhileTheAppWasAway() {
        String mobile = applyOnce("Bimala", "Magar");

        // A controller is used in place of openPage so the test can drive pause, stop, start and
        // resume itself.
        ActivityController<MainActivity> again = TestSupport.openPageController(MenuHelper.id_Get_Online_Policy, "Get Online Policy");
        OnlineFlow.startNew(again.get());
        BasicInfoForm1Fragment form = OnlineFlow.enterBasicInfo1(again.get(), "Bimala", "Magar", OnlineFlow.BORN, mobile, "Kathmandu");
        OnlineFlow.click(form, R.id.btnNext);
        // awaitAnswers waits for the network without running the main looper, so the answer's
        // callback stays queued and is not handled yet.
        OnlineFlow.awaitAnswers();
        // the user leaves the app before the answer's dialog is shown
        again.pause().stop();
        // Running the queued callback here delivers the answer while the activity is stopped.
        OnlineFlow.settle();
        // Once the activity is started and resumed again, the confirmation must still appear.
        again.start().resume();
        ConfirmationDialogFragment ask = OnlineFlow.shown(again.get(), ConfirmationDialogFragment.class);
        assertEquals("Proposal Exits", ((TextView) ask.getView().findViewById(R.id.txtTitle)).getText().toString());
    }

    /** Starts an application with a new mobile and gets through basic info 1; returns the mobile. */
    private static String applyOnce(String firstName, String lastName) {
        String mobile = OnlineFlow.newMobile();
        MainActivity first = OnlineFlow.open();
        OnlineFlow.startNew(first);
        OnlineFlow.fillBasicInfo1(first, firstName, lastName, OnlineFlow.BORN, mobile);
        // Waiting for form 2 means the method returns only after basic info 1 was accepted for
        // this mobile.
        OnlineFlow.shown(first, BasicInfoForm2Fragment.class);
        return mobile;
    }
}
