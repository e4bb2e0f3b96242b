/*
 * Carries a new application through registration to the payment form and submits with Khalti. The
 * first try leaves the checkout uncompleted and expects an error snackbar with no download dialog.
 * The second swaps the static KhaltiCheckOut.gateway for one that records the amount and reports
 * success with a token from KhaltiGateway.pay. The gateway captured at construction is put back
 * after each test.
 */
package com.vallevo.primelife.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.khalti.checkout.helper.KhaltiCheckOut;
import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.PolicyOnlineRegistrationActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.KhaltiGateway;

@RunWith(RobolectricTestRunner.class)
public class KhaltiPaymentTest {

    /**
     * The gateway is captured when the test instance is made, so tearDown can restore the static
     * field for later tests.
     */
    private final KhaltiCheckOut.Gateway unpaid = KhaltiCheckOut.gateway;

    @Rule
    public final TestRule app = TestSupport.app();

    @After
    public void tearDown() {
        KhaltiCheckOut.gateway = unpaid;
    }

    @Test
    public void khaltiPaysTheNetPremiumOnceVerifiedByTheServer() throws Exception {
        PolicyOnlineRegistrationActivity registration = OnlineFlow.registration("Anita", "Lama", OnlineFlow.BORN, OnlineFlow.newMobile());
        OnlineFlow.fillPersonalDetails(registration);
        OnlineFlow.answerNoPreviousInsurance(registration);
        OnlineFlow.fillNominee(registration);
        // The citizenship date is 20 years after the date of birth.
        OnlineFlow.fillDocuments(registration, OnlineFlow.BORN.plusYears(20));

        // a checkout that is not completed registers nothing
        OnlineFlow.submit(registration, "Khalti wallet", true);
        assertEquals("{detail=Payment was not completed.}", OnlineFlow.snackbar(registration));
        assertNull(OnlineFlow.find(registration.getSupportFragmentManager(), SimpleDialogFragment.class));

        // the customer pays the amount asked (the net premium, 12000, in paisa) at the gateway
        long[] charged = new long[1];
        KhaltiCheckOut.gateway = config -> {
            charged[0] = config.amount;
            config.listener.onSuccess(Collections.singletonMap("token", KhaltiGateway.pay(config.amount)));
        };
        // The declaration is not ticked again, since the first submit on this same form already
        // ticked it.
        OnlineFlow.submit(registration, "Khalti wallet", false);

        // The net premium of 12000 rupees times 100 paisa gives 1200000.
        assertEquals(1200000, charged[0]);
        SimpleDialogFragment done = OnlineFlow.shown(registration, SimpleDialogFragment.class);
        assertEquals("Download Alert", ((TextView) done.getView().findViewById(R.id.txtTitle)).getText().toString());
    }
}
