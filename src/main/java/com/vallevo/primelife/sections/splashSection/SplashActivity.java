/*
 * Splash screen that builds its presenter on creation and then lets the presenter drive it through
 * the SplashView methods. Those methods show a get-started button, move to the grid menu or the
 * language switcher, and show toasts. The button and navigation methods wrap their work in
 * runOnUiThread, so they can be called from background threads. onCreate inflates the layout and
 * finds the views before it creates the presenter, so the views exist before any presenter call
 * reaches them.
 */
package com.vallevo.primelife.sections.splashSection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseActivity;
import com.vallevo.primelife.menu.GridMenuActivity;
import com.vallevo.primelife.sections.languageSwitcherSection.LanguageSwitcherActivity;
import com.vallevo.primelife.sections.productListSection.interacter.ProductListInteracterImpl;
import com.vallevo.primelife.sections.splashSection.interacter.SplashInteracterImpl;
import com.vallevo.primelife.sections.splashSection.presenter.SplashPresenter;
import com.vallevo.primelife.sections.splashSection.presenter.SplashPresenterImpl;
import com.vallevo.primelife.sections.splashSection.view.SplashView;
import com.vallevo.primelife.utility.Utility;

public class SplashActivity extends BaseActivity<SplashPresenter<SplashView>, SplashView> implements SplashView {
    TextView textView;
    /**
     * Raw type; set to null in onDestroy after the presenter's own onDestroy has run.
     */
    SplashPresenter splashPresenter;
    Button btnGetStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initiateViews();
        initiatePresenter();
    }

    @Override
    public void showGettingStartedButton() {
        try {
            // runOnUiThread runs the task at once when already on the UI thread and posts it
            // otherwise, so callbacks from background threads may change the button.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnGetStarted.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startNextActivtyGridMenu() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnGetStarted.setVisibility(View.GONE);
                    Intent intent = new Intent(SplashActivity.this, GridMenuActivity.class);
                    // NEW_TASK with CLEAR_TASK starts the grid menu in a cleared task, so pressing
                    // back there does not return to the splash screen; finish() also ends this
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLanguageSwitcherActivity() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, LanguageSwitcherActivity.class);
                    // The extra tells the language switcher it was opened from the splash screen;
                    // finishing keeps this activity off the back stack.
                    intent.putExtra("IS_NAVIGATED_FROM_SPLASH", true);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDataView() {
        super.showDataLayoutView();
    }

    @Override
    public void setLoadingText(final String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void finishPage(String message) {
        // Only shows the message as a toast through the application context; the activity stays
        // open.
        Utility.showToast(getApplicationContext(),message);
    }

    @Override
    public void showLoading() {
        super.showLoadingView();
    }

    @Override
    public void initiateViews() {
        initiateRequiredViews();
        textView = findViewById(R.id.loadingText);
        if (textView != null) {
            textView.setText("Setting up app..");
        }
        btnGetStarted = findViewById(R.id.btnGetStarted);
        // The layout must contain this button, since it is used without a null check; a tap takes
        // the grid menu path, which hides the button again.
        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivtyGridMenu();
            }
        });
    }

    @Override
    public void initiatePresenter() {
        // Both interactors get the same language type and the value from getApiRequest(); the
        // splash interactor wraps the product-list interactor and uses it for its server fetches.
        splashPresenter = new SplashPresenterImpl(this, new SplashInteracterImpl(getContext(), getPrimeLifeApplication().getLanguageType(), new ProductListInteracterImpl(getContext(), getPrimeLifeApplication().getLanguageType(), getApiRequest()), getApiRequest()));
    }


    @Override
    protected void onDestroy() {
        // The presenter is released first, while the activity is still alive, and the field is
        // cleared before super.onDestroy().
        splashPresenter.onDestroy();
        splashPresenter = null;
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
