/*
 * Tests Buy Now on the quotation screen, where pressing it sends a code by SMS and opens a
 * verification dialog. The correct code, read back with OnlinePolicyQuotes.lastSmsCode, starts the
 * registration activity with a PREVIOUS_FORM_STEP extra of 4. A wrong code brings the dialog back
 * and starts no activity.
 */
package com.vallevo.primelife.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.dialog.MobileCodeVerificationDialog;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.PolicyOnlineRegistrationActivity;
import com.vallevo.primelife.sections.onlinePolicySection.productDetailAndCompare.ProductDetailsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.OnlinePolicyQuotes;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Rule
    public final TestRule app = TestSupport.app();

    @Test
    public void buyVerifiesTheMobileThenOpensTheRegistration() {
        MainActivity main = OnlineFlow.open();
        String mobile = OnlineFlow.newMobile();
        ProductDetailsFragment detail = OnlineFlow.quotation(main, "Gita", "Rai", mobile);

        OnlineFlow.click(detail, R.id.btnBuyNow);
        // Settling lets the code request finish, so lastSmsCode has a code for this mobile before
        // it is read.
        OnlineFlow.settle();
        OnlineFlow.enterSmsCode(detail, OnlinePolicyQuotes.lastSmsCode(mobile));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyOnlineRegistrationActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check rather than pass.
        assertEquals(4, next.getIntExtra("PREVIOUS_FORM_STEP", 0));
    }

    @Test
    public void aWrongSmsCodeAsksForTheCodeAgain() {
        MainActivity main = OnlineFlow.open();
        String mobile = OnlineFlow.newMobile();
        ProductDetailsFragment detail = OnlineFlow.quotation(main, "Hari", "Rai", mobile);

        OnlineFlow.click(detail, R.id.btnBuyNow);
        OnlineFlow.settle();
        // Picks a code that surely differs from the real one: "111111" if the real code happens to
        // be "000000", else "000000".
        String wrong = OnlinePolicyQuotes.lastSmsCode(mobile).equals("000000") ? "111111" : "000000";
        OnlineFlow.enterSmsCode(detail, wrong);

        // the dialog is back for another try and nothing was opened
        OnlineFlow.shown(main, MobileCodeVerificationDialog.class);
        // A null means no activity was started after the wrong code.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
