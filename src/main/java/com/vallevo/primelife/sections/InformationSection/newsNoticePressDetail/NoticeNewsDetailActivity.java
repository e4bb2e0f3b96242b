/*
 * Shows one news, notice or press-release item. onCreate first builds the toolbar and views, then
 * creates a presenter whose constructor shows the loading view and asks the interactor for the
 * stored item. The item id and page type come from Intent extras, and the presenter reads them
 * back through getItemId and getPageType. When the item arrives, setValuesInView fills the date
 * and title text and renders the body, in the app's chosen language, inside a WebView with an
 * embedded font style. onDestroy tells the presenter to drop its references before the activity
 * goes away.
 */
package com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiUrlHelper;
import com.vallevo.primelife.base.BaseActivity;
import com.vallevo.primelife.model.WebData;
import com.vallevo.primelife.model.interfaces.NewsNoticeModel;
import com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.interacter.NewsNoticeDetailInteraterImpl;
import com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.presenter.NewsNoticeDetailPresenter;
import com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.presenter.NewsNoticeDetailPresenterImpl;
import com.vallevo.primelife.sections.InformationSection.newsNoticePressDetail.view.NewsNoticeDetailView;
import com.vallevo.primelife.utility.DateUtility;
import com.vallevo.primelife.utility.Utility;

import java.util.Calendar;
import java.util.Date;

public class NoticeNewsDetailActivity extends BaseActivity implements NewsNoticeDetailView {

    /**
     * Intent extra keys: DETAIL_TYPE carries the page type code that picks the toolbar title and
     * the database lookup type, and ITEM_ID carries the stored item's id. Both read back as -1
     * when the extra is absent.
     */
    public static final String DETAIL_TYPE = "DETAIL_TYPE";
    public static final String ITEM_ID = "ITEM_ID";
    TextView txtDate, txtTitle, txtBody;
    NewsNoticeDetailPresenter newsNoticePresenter;
    WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_news_detail);
        // Views must exist before the presenter is built, because the presenter constructor
        // immediately calls showLoading and starts the fetch whose result writes into txtDate,
        // txtTitle and webView.
        initiateViews();
        initiatePresenter();

    }

    @Override
    public void setValuesInView(NewsNoticeModel newsNoticeModel) {
        // The date line is set only when the English date is present. The Calendar takes
        // getDateUnix as milliseconds, and the formatted English string is paired with the stored
        // Nepali date string so the language setting picks one of them.
        if (newsNoticeModel.getDateEn() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(newsNoticeModel.getDateUnix());
            Date previewDate = calendar.getTime();
            String dateString = DateUtility.getNewsDateString(previewDate);
            txtDate.setText(Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(), new WebData(dateString, newsNoticeModel.getDateNpString())));

        }

         // Wraps the body in the selected language in a minimal HTML page. Its style loads a
         // Devanagari font from the app assets and caps image width at the page width, so text in
         // either language and wide images fit inside the WebView.
         String text = "<HTML><HEAD>" +
                "<style>@font-face {" +
                "font-family:'noto';" +
                //Set name for font from file name - minus the .ttf - with quotes around it
                "src: url('file:///android_asset/NotoSansDevanagari-Regular.ttf');" +
                //Link to the font within assets, use the above name with file:/// before, .ttf after
                "font-getWeight: normal;" +
                "font-style: normal;" +
                "}" +
                //Set the default paragraph settings for the page, include the name of the font after font-family
                "p,div{ color:#000 !important; font-family:'noto';}" +
                "body{font-family:'noto';}" +
                "img{max-width: 100%}" +
                "</style>" +
                "</HEAD><BODY>" +
                //Put the body content in the selected language into the body
                Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(), new WebData(newsNoticeModel.getBodyEn(), newsNoticeModel.getBodyNp())) +
                //Add closing tags to the body and html
                "</BODY></HTML>";
        Log.d("url", text);

        final WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        };
        webView.setWebViewClient(webViewClient);
        // JavaScript and DOM storage are enabled so scripts embedded in the body HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        ApiUrlHelper apiUrlHelper = new ApiUrlHelper();

        // Loading with the API base URL lets relative links and image paths in the body resolve
        // against the server. The null encoding and history URL leave those to the WebView
        // defaults.
        webView.loadDataWithBaseURL(apiUrlHelper.getBaseUrl(), text, "text/html", null, null);
        txtTitle.setText(Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(), new WebData(newsNoticeModel.getHeadingEn(), newsNoticeModel.getHeadingNp())));

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void initiateViews() {
        setToolbarTitle();
        initiateRequiredViews();
        txtDate = findViewById(R.id.txtDate);
        txtTitle = findViewById(R.id.txtTitle);
        webView = findViewById(R.id.webBody);
        // A transparent background lets the layout's own background show behind the rendered body.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Builds the toolbar title from the page type. Any code other than 303, 302 or 304, including
     * the -1 default, yields an empty title. It also wires the navigation icon to onBackPressed,
     * so the up arrow behaves like back.
     */
    protected void setToolbarTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 303: news, 302: notice, 304: press release
        String toolbarTitle =
                getPageType() == 303 ? Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(), new WebData(getString(R.string.news_detail_en), getString(R.string.news_detail_np))) :
                        getPageType() == 302 ? Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(), new WebData(getString(R.string.notice_detail_en), getString(R.string.notice_detail_np))) :
                                getPageType() == 304 ? Utility.getDataInSetLanguage(getPrimeLifeApplication().getLanguageType(), new WebData(getString(R.string.press_release_detail_en), getString(R.string.press_release_detail_np))) : "";
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setTitle(toolbarTitle);

    }


    @Override
    public void initiatePresenter() {
        // Constructing the presenter starts the load at once, with this activity passed in as its
        // view.
        newsNoticePresenter = new NewsNoticeDetailPresenterImpl(this, new NewsNoticeDetailInteraterImpl(getContext(), getPrimeLifeApplication().getLanguageType()), getPrimeLifeApplication().getApiRequest());
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDataLayout() {
        showDataLayoutView();
    }

    @Override
    public void showErrorLayout(String message) {
        showErrorMsg(message);
    }

    @Override
    public int getPageType() {
       // Read from the Intent on each call. A result of -1 means no type was supplied, and it
       // matches none of the toolbar cases.
       return getIntent().getIntExtra(DETAIL_TYPE, -1);
    }

    @Override
    public int getItemId() {
        return  getIntent().getIntExtra(ITEM_ID, -1);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy. It clears its view reference, so a
        // fetch result still queued on the main thread does not reach this destroyed activity.
        newsNoticePresenter.onDestroy();
        newsNoticePresenter =null;
        super.onDestroy();
    }
}
