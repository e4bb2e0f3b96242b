/*
 * Drives online renewal from a holder's policy page through PaymentActivity. Each test logs a
 * holder in with LoginSteps and taps Renew Online, then builds the payment page from the intent
 * that tap started. It picks a gateway and hands the page the result a gateway activity would
 * return. The helpers chain: renew yields the intent, paymentPage builds the page from it,
 * tapGateway clicks a row by title, and confirmAndDownloadReceipt accepts the success dialog and
 * returns the latest download request. The Khalti gateway is a static field, so one test swaps it
 * and tearDown puts the captured default back.
 */
package com.vallevo.primelife.renewal;

import static com.vallevo.primelife.login.LoginSteps.row;
import static com.vallevo.primelife.login.LoginSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.esewa.android.sdk.payment.ESewaPaymentActivity;
import com.khalti.checkout.helper.KhaltiCheckOut;
import com.vallevo.primelife.R;
import com.vallevo.primelife.TestSupport;
import com.vallevo.primelife.login.LoginSteps;
import com.vallevo.primelife.model.IPSConnectTokenRequest;
import com.vallevo.primelife.model.SearchPolicy;
import com.vallevo.primelife.sections.loginSection.IpsConnectPaymentActivity;
import com.vallevo.primelife.sections.loginSection.policyHolder.paymentgateway.PaymentActivity;
import com.vallevo.primelife.sections.mainSection.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.KhaltiGateway;
import standin.RenewalEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RenewalTest {

    /**
     * Captured when the test instance is built, before any test body runs, so it holds whatever
     * gateway was set before the test; the field is static, so without the restore a paid gateway
     * would carry into later tests.
     */
    private final KhaltiCheckOut.Gateway unpaidKhalti = KhaltiCheckOut.gateway;

    @Rule
    public final TestRule app = TestSupport.app();

    @After
    public void tearDown() {
        KhaltiCheckOut.gateway = unpaidKhalti;
    }

    /** Taps Renew Online on the holder's policy page; the intent it starts for the payment page. */
    private static Intent renew(MainActivity main) {
        row(main, 0).findViewById(R.id.btnRenewOnline).performClick();
        // peek leaves the started intent queued; the get on the next line removes it, so a later
        // renew call on the same activity sees only its own new intent.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** The payment page for the holder's due installment, its gateways listed. */
    private static PaymentActivity paymentPage(MainActivity main) {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, renew(main)).setup().get();
        // Row 2 is the third gateway, so the page is not used until all three rows (Khalti, eSewa,
        // connectIPS) are listed.
        TestSupport.waitFor(() -> row(payment, 2) != null);
        return payment;
    }

    /** Taps a gateway and returns what it starts for result (eSewa, connectIPS). */
    private static ShadowActivity.IntentForResult tapGateway(PaymentActivity payment, String name) {
        // The loop ends at the first missing row and clicks every row whose title matches, not
        // only the first.
        for (int i = 0; row(payment, i) != null; i++) {
            if (text(row(payment, i), R.id.txtTitle).equals(name)) {
                row(payment, i).performClick();
            }
        }
        TestSupport.waitFor(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        return shadowOf(payment).getNextStartedActivityForResult();
    }

    /** OK on the verified-payment dialog: the receipt is downloaded and the page closes with RESULT_OK. */
    private static DownloadManager.Request confirmAndDownloadReceipt(PaymentActivity payment) {
        // The dialog is awaited rather than read at once, and it must also be showing, not just
        // created.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment was successful. Your receipt will be downloaded shortly.",
                shadowOf(success).getMessage().toString());
        // The positive button is what starts the receipt download and finishes the page; the next
        // lines depend on both.
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(payment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        // getRequestCount() - 1 picks the newest request, so downloads queued earlier in the same
        // test are ignored.
        return shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
    }

    @Test
    public void gatewaysAreListedWithIcons() {
        PaymentActivity payment = paymentPage(LoginSteps.holderPage("P1001", "Sharma", "1980"));
        assertEquals("Khalti", text(row(payment, 0), R.id.txtTitle));
        assertEquals("eSewa", text(row(payment, 1), R.id.txtTitle));
        assertEquals("connectIPS", text(row(payment, 2), R.id.txtTitle));
        ImageView icon = row(payment, 2).findViewById(R.id.ivGridImage);
        // Passes only once the connectIPS row's icon holds a BitmapDrawable; any other drawable
        // type keeps the wait going.
        TestSupport.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void paidKhaltiIsVerifiedThenTheReceiptDownloadsAndThePolicyReloads() {
        // a total with paise: 18787.35 in paisa is 1878734.99… in floating point
        KhaltiCheckOut.gateway = config -> config.listener.onSuccess(
                Collections.singletonMap("token", KhaltiGateway.pay(config.amount)));
        MainActivity main = LoginSteps.holderPage("P1002", "Karki", "1985");
        Intent renew = renew(main);
        SearchPolicy due = renew.getParcelableExtra("SEARCH_POLICY");
        // This total reaches the Khalti checkout as config.amount, and the replaced gateway pays
        // exactly that amount before answering onSuccess with the token.
        assertEquals("18787.35", due.getInstallment().getTotalAmount());

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, renew).setup().get();
        TestSupport.waitFor(() -> row(payment, 0) != null);
        // Row 0 is Khalti, as gatewaysAreListedWithIcons asserts for the listing order.
        row(payment, 0).performClick(); // Khalti
        DownloadManager.Request receipt = confirmAndDownloadReceipt(payment);
        assertTrue(shadowOf(receipt).getUri().toString().endsWith("/renewal/receipts/R1002-3.pdf"));

        // Returning RESULT_OK for the same renew intent is what makes the holder page reload the
        // policy; the wait then passes once row 0 shows the next due date.
        shadowOf(main).receiveResult(renew, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> text(row(main, 0), R.id.txtNextDueDate).equals("15-Jan-2025"));
    }

    @Test
    public void paidEsewaIsVerifiedThenTheReceiptDownloads() {
        PaymentActivity payment = paymentPage(LoginSteps.holderPage("P1003", "Thapa", "1990"));
        ShadowActivity.IntentForResult esewa = tapGateway(payment, "eSewa");
        assertEquals(ESewaPaymentActivity.class.getName(), esewa.intent.getComponent().getClassName());

        // esewaPaid is given a product id and amount, and the confirmation JSON below repeats both
        // with the reference id it returns.
        String refId = RenewalEndpoints.esewaPaid("P1003|2", "18500");
        Intent paid = new Intent().putExtra("com.esewa.android.sdk.paymentConfirmation",
                "{\"productId\":\"P1003|2\",\"totalAmount\":\"18500\",\"transactionDetails\":{\"referenceId\":\"" + refId + "\"}}");
        // Delivers the result as if eSewa itself had returned to the page for the intent it
        // started.
        shadowOf(payment).receiveResult(esewa.intent, Activity.RESULT_OK, paid);
        assertTrue(shadowOf(confirmAndDownloadReceipt(payment)).getUri().toString().endsWith("/R1003-2.pdf"));
    }

    @Test
    public void connectIpsSuccessRedirectIsVerified() {
        PaymentActivity payment = paymentPage(LoginSteps.holderPage("P1004", "Rai", "1978"));
        ShadowActivity.IntentForResult ips = tapGateway(payment, "connectIPS");
        IPSConnectTokenRequest request = ips.intent.getParcelableExtra("IPS_CONNECT_TOKEN_REQUEST");
        // The amount is 18787.35 in paisa: 18787.35 × 100 = 1878735, sent as a whole-number
        // string.
        assertEquals("1878735", request.getAmountInPaisa());

        // The gateway page takes the payment and redirects to the success page.
        RenewalEndpoints.connectIpsPaid(request.getTxnId(), 1878735);
        IpsConnectPaymentActivity gateway = Robolectric.buildActivity(IpsConnectPaymentActivity.class, ips.intent).setup().get();
        WebView webView = gateway.findViewById(R.id.fullscreenWebview);
        // Calls the web view client directly with the success URL carrying the same TXNID, in
        // place of a real redirect.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://www.insurer.example/connectipspaysuccess.aspx?TXNID=" + request.getTxnId());
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).getResultCode());

        // The gateway activity's own result intent is passed on, so the payment page sees what
        // connectIPS returned.
        shadowOf(payment).receiveResult(ips.intent, Activity.RESULT_OK, shadowOf(gateway).getResultIntent());
        assertTrue(shadowOf(confirmAndDownloadReceipt(payment)).getUri().toString().endsWith("/R1004-3.pdf"));
    }

    @Test
    public void unpaidAnswersLeaveTheInstallmentDue() {
        MainActivity main = LoginSteps.holderPage("P1001", "Sharma", "1980");
        PaymentActivity payment = paymentPage(main);

        ShadowActivity.IntentForResult esewa = tapGateway(payment, "eSewa");
        // ESewaPaymentActivity finishes in onCreate with RESULT_CANCELED, so its result code and
        // intent give the cancel case.
        ESewaPaymentActivity sdk = Robolectric.buildActivity(ESewaPaymentActivity.class, esewa.intent).setup().get();
        shadowOf(payment).receiveResult(esewa.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals("Canceled By User", ShadowToast.getTextOfLatestToast());
        esewa = tapGateway(payment, "eSewa");
        // Code 2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), which leads to the generic
        // error toast.
        shadowOf(payment).receiveResult(esewa.intent, 2, new Intent());
        assertEquals("There was some error.Please try again", ShadowToast.getTextOfLatestToast());

        // Neither answer closes the page, unlike the paid flows, where confirmAndDownloadReceipt
        // waits for it to finish.
        assertFalse(payment.isFinishing());
        // renew takes a fresh intent because the earlier one was removed from the queue;
        // installment 4 shows nothing was recorded as paid.
        SearchPolicy stillDue = renew(main).getParcelableExtra("SEARCH_POLICY");
        assertEquals("4", stillDue.getInstallment().getInstallmentNo());
    }

    @Test
    public void lapsedPolicyCannotBeRenewedOnline() {
        MainActivity main = LoginSteps.holderPage("P1005", "Gurung", "1970");
        row(main, 0).findViewById(R.id.btnRenewOnline).performClick();
        // The restriction message is searched for in the latest dialog's view tree, not read as an
        // AlertDialog message.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && LoginSteps.shows(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Online payment is restricted as your status is Lapsed/Claimed/Matured/Surrender."));
        // Null means no activity was started for result, so no payment page opens for this policy.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
