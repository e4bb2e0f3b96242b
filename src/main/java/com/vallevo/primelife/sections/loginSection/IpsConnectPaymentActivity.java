/*
 * Hosts a payment gateway login page in a WebView and reports the payment outcome back to the
 * calling screen. onCreate reads a token request and a token from the launching Intent. It builds
 * a URL-encoded form body from them plus the merchant constants and POSTs it to the gateway page.
 * The WebViewClient inspects each navigation: a success or failure return page ends the activity
 * through navigate, and a session-expired page finishes with a toast. On success the caller
 * receives RESULT_OK with the same request and token as extras.
 */
package com.vallevo.primelife.sections.loginSection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.vallevo.primelife.R;
import com.vallevo.primelife.helper.DownloadHelper;
import com.vallevo.primelife.model.IPSConnectTokenRequest;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.Utility;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class IpsConnectPaymentActivity extends AppCompatActivity {


    public static final String SEARCH_POLICY = "SEARCH_POLICY";
    public static final String IPS_CONNECT_TOKEN_REQUEST = "IPS_CONNECT_TOKEN_REQUEST";
    /**
     * Return pages are matched by scheme, host and path only (see isPage), so query parameters
     * added to them still match; live and staging variants are both checked.
     */
    private final String SUCCESS_URL = "http://www.insurer.example/connectipspaysuccess.aspx";
    private final String SUCCESS_URL_DEBUG = "http://staging.vendor.example/ConnectIpsPaySuccess.aspx";
    private final String FAILURE_URL = "http://www.insurer.example/connectipspayfail.aspx";
    private final String FAILURE_URL_DEBUG = "http://staging.vendor.example/ConnectIpsPayFail.aspx";
    private final String SITE_URL = "http://www.insurer.example";
    /**
     * Session-expired pages are compared as whole strings, unlike the success and failure pages,
     * so a URL with an appended query string would not match.
     */
    private final String SESSION_OUT_URL_DEBUG = "https://uat.connectips.com:7443/connectipswebgw/sessionexpired";
    private final String SESSION_OUT_URL = "https://login.connectips.com:7443/connectipswebgw/sessionexpired";
    private final String MERCHANT_ID_DEBUG = "YOUR_DEBUG_MERCHANT_ID";
    private final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    private final String APPID_DEBUG = "YOUR_DEBUG_APP_ID";
    private final String APPID = "YOUR_APP_ID";
    private final String APPNAME = "Example Assurance Company";
    private final String url_debug = "https://uat.connectips.com:7443/connectipswebgw/loginpage";
    private final String url = "https://login.connectips.com:7443/connectipswebgw/loginpage";
    private final String ENCODE = "utf-8";
    private View loading;
    /**
     * Read from the launching Intent under IPS_CONNECT_TOKEN_REQUEST; if it is absent, building
     * the form body throws inside the try below and nothing is posted.
     */
    private IPSConnectTokenRequest ipsConnectTokenRequest;
    /**
     * Sent as the TOKEN form field and returned unchanged in the success result.
     */
    String token;

    public final static String TRANSACTION_ID = "TRANSACTION_ID";
    public final static String TOKEN = "TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ips_connect_payment);
        Log.d("uniqueId", UUID.randomUUID().toString());
        ipsConnectTokenRequest = getIntent().getParcelableExtra(IPS_CONNECT_TOKEN_REQUEST);
        token = getIntent().getStringExtra(TOKEN);
        loading = findViewById(R.id.layoutLoading).findViewById(R.id.layoutLoading);
        WebView webView = (WebView) findViewById(R.id.fullscreenWebview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("url_ips", url);
                if (isPage(url, SUCCESS_URL) || isPage(url, SUCCESS_URL_DEBUG)) {
                    navigate(true);
                } else if (isPage(url, FAILURE_URL) || isPage(url, FAILURE_URL_DEBUG)) {
                    navigate(false);
                } else if (url.equalsIgnoreCase(SESSION_OUT_URL) || url.equalsIgnoreCase(SESSION_OUT_URL_DEBUG)) {
                    Utility.showToast(getApplicationContext(), "Session out. Please try again later");
                    finish();
                } else if (url.equalsIgnoreCase(SITE_URL)) {
                    navigate(false);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
            }
        });

        try {
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            String s_txnAmt = ipsConnectTokenRequest.getAmountInPaisa();
            // Each value is URL-encoded and joined with &, in application/x-www-form-urlencoded
            // form, and TXNID is sent again as REFERENCEID; a null value makes URLEncoder.encode
            // throw, which the catch below swallows, leaving the page unloaded.
            String post_data =
                    "MERCHANTID=" + URLEncoder.encode(MERCHANT_ID, ENCODE) +
                            "&APPID=" + URLEncoder.encode(APPID, ENCODE) +
                            "&APPNAME=" + URLEncoder.encode(APPNAME, ENCODE) +
                            "&TXNID=" + URLEncoder.encode(ipsConnectTokenRequest.getTxnId(), ENCODE) +
                            "&TXNDATE=" + URLEncoder.encode(DateUtility.getFormFieldDateString(date), ENCODE) +
                            "&TXNCRNCY=" + URLEncoder.encode("NPR", ENCODE) +
                            "&TXNAMT=" + URLEncoder.encode(s_txnAmt, ENCODE) +
                            "&REFERENCEID=" + URLEncoder.encode(ipsConnectTokenRequest.getTxnId(), ENCODE) +
                            "&REMARKS=" + URLEncoder.encode(ipsConnectTokenRequest.getRemarks(), ENCODE) +
                            "&PARTICULARS=" + URLEncoder.encode(ipsConnectTokenRequest.getParticulars(), ENCODE) +
                            "&TOKEN=" + URLEncoder.encode(token, ENCODE);

            {
                // postUrl issues a POST, so the merchant and transaction fields travel in the
                // request body rather than in the URL.
                webView.postUrl(url, new String(post_data.getBytes(), "utf-8").getBytes());
                // A download started by the page, such as a receipt, is handed to DownloadHelper
                // and named with the receipt_name string followed by the installment number, e.g.
                // that name plus 3 for installment 3.
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                        DownloadHelper downloadHelper = new DownloadHelper(getApplicationContext());
                        downloadHelper.downloadFile(url, getString(R.string.receipt_name) + ipsConnectTokenRequest.getInstallmentNo());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static boolean isPage(String url, String page) {
        Uri uri = Uri.parse(url);
        String base = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        return base.equalsIgnoreCase(page);
    }

    /**
     * Shows a result toast and closes the activity; only the success branch sets a result,
     * RESULT_OK carrying the original request and token, so the caller can tell which payment went
     * through.
     */
    private void navigate(boolean isSuccess) {
        if (isSuccess) {
            Utility.showToast(getApplicationContext(), "Payment Successful");
            Intent intent = new Intent();
            intent.putExtra(IPS_CONNECT_TOKEN_REQUEST, ipsConnectTokenRequest);
            intent.putExtra(TOKEN, token);
            setResult(RESULT_OK, intent);

        } else {
            Utility.showToast(getApplicationContext(), "Payment Unsuccessful");
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    class WebAppInterface {

    }
}
