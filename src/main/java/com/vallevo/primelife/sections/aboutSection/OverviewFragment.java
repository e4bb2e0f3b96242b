/*
 * Shows overview content in a WebView, filled by an OverviewPresenterImpl that reads through an
 * OverviewInteracterImpl. On view creation the WebView is set up first, then the presenter is
 * built and the data layout is shown. Content arrives through setDataInWebView, which may be
 * called from any thread and posts the real update to the main looper. Pull-to-refresh and
 * onDestroy are forwarded to the presenter.
 */
package com.vallevo.primelife.sections.aboutSection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.sections.aboutSection.interacter.OverviewInteracterImpl;
import com.vallevo.primelife.sections.aboutSection.presenter.overview.OverviewPresenter;
import com.vallevo.primelife.sections.aboutSection.presenter.overview.OverviewPresenterImpl;
import com.vallevo.primelife.sections.aboutSection.view.OverviewView;

public class OverviewFragment extends BaseFragment<OverviewPresenter<OverviewView>,OverviewView> implements OverviewView,SwipeRefreshLayout.OnRefreshListener {

    WebView webView;

    OverviewPresenter overviewPresenter;

    public static OverviewFragment newInstance(){
        OverviewFragment overviewFragment = new OverviewFragment();
        return overviewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_overview,container,false);
    }

    @Override
    public void setDataInWebView(final String data) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                   setDataInWebView(data,webView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initiateViews must run first so webView is set before the presenter can deliver content.
        initiateViews(view);
        initiatePresenter();
    }

    @Override
    public void initiateViews(View view) {
        webView = view.findViewById(R.id.webView);
        // 0x00000000 is fully transparent ARGB, so whatever is behind the WebView shows through.
        // Scrollbars overlay the content, and any earlier history is cleared.
        webView.setBackgroundColor(0x00000000);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.clearHistory();
        if(swipeRefreshLayout != null)
            swipeRefreshLayout.setOnRefreshListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initiatePresenter() {
        overviewPresenter = new OverviewPresenterImpl(this,new OverviewInteracterImpl(getContext(),getPrimeLifeApplication().getLanguageType(),getApiRequest()));
        // Once the presenter exists, the inherited data layout is made visible.
        showDataLayoutView();
    }

    @Override
    public void onRefresh() {
        overviewPresenter.onRefresh();
    }

    @Override
    public void showSnackbar(String msg) {
        super.showSnackbar(msg);
    }

    @Override
    public void hideSwipeRefresh() {
        super.hideSwipeRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenter is cleaned up and released before the base class's onDestroy runs.
        overviewPresenter.onDestroy();
        overviewPresenter = null;
        super.onDestroy();
    }
}
