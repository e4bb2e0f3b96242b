/*
 * Base activity that locks the screen to portrait and keeps the PrimeLifeApplication for its
 * subclasses. getApiRequest hands out the application's ApiRequest after attaching a listener
 * that, on an update response, shows a non-cancelable dialog whose two buttons both end the
 * activity; onDestroy detaches that listener. initiateRequiredViews must run after the layout is
 * set, before the show methods can change anything. The three show methods switch between the
 * loading, data and error layouts on the UI thread. setToolbarTitle chooses a Nepali or English
 * menu name.
 */
package com.vallevo.primelife.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.app.PrimeLifeApplication;
import com.vallevo.primelife.dialog.ConfirmationDialogFragment;
import com.vallevo.primelife.helper.Language;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.view.CustomTypefaceSpan;

/**
 * <p>Description: Base Class that holds all the Activity.<br>
 *
 */
public class BaseActivity<P extends BasePresenter<V>, V> extends AppCompatActivity {

    /**
     * Assigned in onCreate, so getApiRequest and getPrimeLifeApplication must not be called before
     * this activity's onCreate has run.
     */
    private PrimeLifeApplication primeLifeApplication;

    // The update listener this activity last set on the shared ApiRequest.
    private ApiRequest.UpdateAppListener updateAppListener;

    /**
     * These views stay null until initiateRequiredViews runs; every show method null-checks each
     * one, so layouts that lack some of these ids still work.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected View layoutDataView;
    protected TextView txtErrorMsg;
    protected View layoutLoading;
    protected View layoutErrorLoading;
    protected TextView txtReloadData;
    protected RelativeLayout errMsgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //To Disable the auto-rotation of the Activity so that it always stays in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The cast throws ClassCastException unless the manifest's application class is
        // PrimeLifeApplication.
        primeLifeApplication = (PrimeLifeApplication) getApplication();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops the ApiRequest from calling back into this destroyed
        // activity, for example to show a dialog on a dead fragment manager.
        if (updateAppListener != null) {
            primeLifeApplication.getApiRequest().removeUpdateAppListener(updateAppListener);
        }
        updateAppListener = null;
        super.onDestroy();
    }

    public ApiRequest getApiRequest() {
        ApiRequest apiRequest = primeLifeApplication.getApiRequest();
        // Each call builds a new listener and overwrites the field, so onDestroy removes only the
        // listener from the most recent call.
        updateAppListener = new ApiRequest.UpdateAppListener() {
            @Override
            public void updateAppResponseReceived() {
                ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
                confirmationDialogFragment.setConfirmButtonText(getString(R.string.text_update_app));

                confirmationDialogFragment.setTitle(getString(R.string.update_app_title));
                confirmationDialogFragment.setMessage(getString(R.string.update_app_message));

                confirmationDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        // The activity finishes whether or not the store opened.
                        finish();
                    }
                });
                confirmationDialogFragment.setcancelButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

                // With cancel turned off, back and outside taps do not dismiss the dialog, so the
                // user must press one of the two buttons, and both finish the activity.
                confirmationDialogFragment.setCancelable(false);
                confirmationDialogFragment.show(getSupportFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
            }
        };
        apiRequest.setUpdateAppListener(updateAppListener);
        return apiRequest;
    }


    /**
     * Must run after setContentView; an id missing from the layout leaves its field null.
     */
    public void initiateRequiredViews(){
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        layoutDataView = findViewById(R.id.mLayoutData);
        txtErrorMsg = (TextView) findViewById(R.id.txtErrorMsg);
        layoutLoading = findViewById(R.id.layoutLoading);
        layoutErrorLoading = findViewById(R.id.layoutErrorLoading);
        txtReloadData = (TextView) findViewById(R.id.txtReloadData);
        // Same id as layoutErrorLoading, so this is the same view typed as RelativeLayout; the
        // cast throws if that view is another type.
        errMsgLayout = (RelativeLayout) findViewById(R.id.layoutErrorLoading);
    }

    public PrimeLifeApplication getPrimeLifeApplication() {
        return primeLifeApplication;
    }

    /**
     * Nepali uses the Nepali name unless it is null or empty, in which case the English name is
     * used; every other language type uses the English name. Example: Nepali selected and
     * getMenuNameNep returns "", so the title is getMenuNameEn.
     */
    protected void setToolbarTitle(MenuItem menuItem) {
        String title;
        if(getPrimeLifeApplication().getLanguageType()==Language.Nepali){
            title=(menuItem.getMenuNameNep()==null||menuItem.getMenuNameNep().isEmpty())?menuItem.getMenuNameEn():menuItem.getMenuNameNep();
        }else{
            title = menuItem.getMenuNameEn();
        }
        setToolbarTitle(title);
    }

    /**
     * The span covers the whole title, from 0 to title.length(); a null title or an activity
     * without a support action bar causes a NullPointerException here.
     */
    protected void setToolbarTitle(String title){
        ActionBar actionBar = getSupportActionBar();
        SpannableString spannableString;
        spannableString = new SpannableString(title);
        spannableString.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), "NotoSansDevanagari-Regular.ttf")), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(spannableString);
    }

    /**
     * Show loading view
     * <p>
     * This method shows the loading view represent user's state and getting the information for user while accessing network component
     *
     */
    public void showLoadingView() {
        // runOnUiThread runs the block at once on the UI thread and otherwise posts it, so these
        // methods can be called from background threads. The catch only covers scheduling, not
        // exceptions thrown inside run.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        // Stops any pull-to-refresh spinner so it does not spin on top of the
                        // loading layout.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (layoutErrorLoading != null)
                        layoutErrorLoading.setVisibility(View.GONE);
                    if (layoutDataView != null)
                        layoutDataView.setVisibility(View.GONE);
                    if (layoutLoading != null)
                        layoutLoading.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show data layout
     * <p>
     * This method show the data layout view
     *
     */
    public void showDataLayoutView() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (layoutDataView != null)
                        layoutDataView.setVisibility(View.VISIBLE);
                    if (layoutLoading != null)
                        layoutLoading.setVisibility(View.GONE);
                    if (layoutErrorLoading != null)
                        layoutErrorLoading.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * inrun this method the error message is shown to the user.
     *
     * @param errMsg description About error Message
     *
     * @result this method uses to show the error in the screen
     */
    public void showErrorMsg(final String errMsg) {
        try {
            // Runs or is queued before the runnable below. Because errMsgLayout is the error
            // layout, this already makes the error layout visible with its background color.
            setErrorLayoutBackground();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (layoutDataView != null)
                        layoutDataView.setVisibility(View.GONE);
                    if (layoutLoading != null)
                        layoutLoading.setVisibility(View.GONE);
                    // The message text is set only when the error layout exists, and then only if
                    // txtErrorMsg was found.
                    if (layoutErrorLoading != null) {
                        if (txtErrorMsg != null)
                            txtErrorMsg.setText(errMsg);
                        layoutErrorLoading.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setErrorLayoutBackground() {
        if (errMsgLayout != null) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // errMsgLayout is the layoutErrorLoading view, so showing it here also
                        // shows the error layout.
                        errMsgLayout.setBackgroundColor(ContextCompat.getColor(BaseActivity.this, R.color.transparentWhite));
                        errMsgLayout.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
