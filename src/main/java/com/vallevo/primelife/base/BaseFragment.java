/*
 * Base fragment that caches the application, a main-looper Handler and a column count in onCreate.
 * In onViewCreated it looks up the standard loading, data and error views and wires the reload
 * button. Every UI change (layout switching, web content, snackbars, dialogs) is posted through
 * the handler so callers may be on any thread. The posted runnables guard against a detached
 * fragment and a missing view. getApiRequest attaches a listener that shows a store-update dialog.
 * onDestroy clears the handler queue and removes that listener, so nothing posted earlier runs on
 * the destroyed fragment.
 */
package com.vallevo.primelife.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevo.primelife.R;
import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.app.PrimeLifeApplication;
import com.vallevo.primelife.dialog.ConfirmationDialogFragment;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.utility.Utility;

public class BaseFragment<P extends BasePresenter<V>, V> extends Fragment implements BaseLoadingView {

    /**
     * Bound to the main looper in onCreate, so posting to it is the way these methods reach the UI
     * thread. onDestroy empties its queue.
     */
    protected Handler handler;

    protected View layoutDataView;
    protected TextView txtErrorMsg;
    protected View layoutLoading;
    protected TextView loadingText;
    protected View layoutErrorLoading;
    protected TextView txtReloadData;
    protected RelativeLayout errMsgLayout;

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected static final String KEY_FORM_STEP = "KEY_FORM_STEP";

    /**
     * 2 by default; onCreate raises it to 3 when the R.bool.isTablet resource is true.
     */
    protected int spancount = 2;

    /**
     * Set in onCreate; getApiRequest and onDestroy depend on it being non-null.
     */
    private PrimeLifeApplication primeLifeApplication;

    // The update listener this fragment last set on the shared ApiRequest.
    private ApiRequest.UpdateAppListener updateAppListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity is non-null here because onCreate runs while the fragment is attached; the
        // cast throws unless the application class is PrimeLifeApplication.
        primeLifeApplication = (PrimeLifeApplication) getActivity().getApplication();

        handler = new Handler(Looper.getMainLooper());

        if (getResources().getBoolean(R.bool.isTablet))
            spancount = 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each lookup returns null when the subclass layout lacks that id; the show methods
        // null-check every field.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        layoutDataView = view.findViewById(R.id.mLayoutData);
        txtErrorMsg = (TextView) view.findViewById(R.id.txtErrorMsg);
        layoutLoading = view.findViewById(R.id.layoutLoading);
        loadingText = (TextView) view.findViewById(R.id.loadingText);
        layoutErrorLoading = view.findViewById(R.id.layoutErrorLoading);
        txtReloadData = (TextView) view.findViewById(R.id.txtReloadData);
        // Uses the same id as layoutErrorLoading, so both fields refer to one view.
        errMsgLayout = (RelativeLayout) view.findViewById(R.id.layoutErrorLoading);
        // The reload click is wired only when the layout has txtReloadData; it calls
        // onReloadBtnClicked, which does nothing unless a subclass overrides it.
        if (txtReloadData != null) {
            txtReloadData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReloadBtnClicked();
                }
            });
        }
    }

    /**
     * Show loading.
     *
     */
    @Override
    public void showLoading() {
        try {
            // hideSwipeRefresh posts its own runnable first, and the handler runs posts in order,
            // so the spinner stops before the layouts switch.
            hideSwipeRefresh();
            handler.post(new Runnable() {
                @Override
                public void run() {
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

    @Override
    public void hideSwipeRefresh() {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show data layout view.
     *
     */
    @Override
    public void showDataLayoutView() {
        // Shows only the data layout and hides loading and error; like the other show methods, it
        // leaves exactly one of the three visible when all three exist.
        try {
            handler.post(new Runnable() {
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
     * Show error msg.
     *
     * @param errorMsg the error msg
     */
    @Override
    public void showErrorMsg(final String errorMsg) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (layoutDataView != null)
                        layoutDataView.setVisibility(View.GONE);
                    if (layoutLoading != null)
                        layoutLoading.setVisibility(View.GONE);
                    if (layoutErrorLoading != null) {
                        if (txtErrorMsg != null)
                            txtErrorMsg.setText(errorMsg);
                        layoutErrorLoading.setVisibility(View.VISIBLE);
                    }
                    // getChildFragmentManager throws IllegalStateException on a fragment that is
                    // not attached, hence the isAdded check before hiding the loading dialog.
                    if (isAdded()) {
                        Utility.hideLoadingDialog(getChildFragmentManager());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PrimeLifeApplication getPrimeLifeApplication() {
        return primeLifeApplication;
    }

    public void hideKeyboard() {
        Utility.hideKeyboard(getActivity());
    }

    /**
     * updtae apiRequest with updateAppListener
     * @return the shared api request with the update listener set
     */
    public ApiRequest getApiRequest() {
        ApiRequest apiRequest = primeLifeApplication.getApiRequest();
        // The assignment inside the call keeps the listener in the field so onDestroy can remove
        // it; each call replaces the previous listener in the field.
        apiRequest.setUpdateAppListener(updateAppListener = new ApiRequest.UpdateAppListener() {
            @Override
            public void updateAppResponseReceived() {
                try {
                    // A fresh main-looper handler, not the field, so the callback may come from
                    // any thread. onDestroy does not remove this post, so it checks isAdded.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;
                            ConfirmationDialogFragment updateDialogFragment = new ConfirmationDialogFragment();
                            updateDialogFragment.setTitle(getString(R.string.update_app_title));
                            updateDialogFragment.setMessage(getString(R.string.update_app_message));
                            updateDialogFragment.setConfirmButtonText(getString(R.string.text_update_app));

                            updateDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The package name builds the store URI; if the market: intent
                                    // has no handler, the https URL below is opened instead. The
                                    // host activity is then finished either way.
                                    String appPackageName = getContext().getPackageName(); // getPackageName() from Context or Activity object
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                    getActivity().finish();
                                }
                            });
                            updateDialogFragment.setcancelButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getActivity().finish();
                                }
                            });

                            // Not cancelable, so the user must press one of the two buttons, and
                            // each finishes the host activity.
                            updateDialogFragment.setCancelable(false);
                            // The child fragment manager ties the dialog to this fragment rather
                            // than to the activity.
                            updateDialogFragment.show(getChildFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
                        }
                    });
                } catch (Exception ex) {
                }
            }
        });
        return apiRequest;
    }

    /**
     * Wraps the HTML fragment in a page that links styles.css and sets the noto font. For example,
     * "<p>Hi</p>" becomes "<html><head><LINK ...></head><body style=...><p>Hi</p></body></html>".
     * A null htmlData leaves the WebView unchanged.
     */
    protected void setDataInWebView(final String htmlData, final WebView webView) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (htmlData != null) {
                        String body = "<html><head><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></head>" + "<body style=\"font-family: noto\">" + htmlData.toString() + "</body></html>";
                        webView.loadDataWithBaseURL("file:///android_asset/", body, "text/html", "utf-8", null);

                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setErrorLayoutBackground() {
        // Attachment and the view field are checked when this is called; the posted block then
        // uses getContext for the color.
        if (errMsgLayout != null && isAdded()) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // errMsgLayout is the error layout, so this also makes the error layout
                        // visible.
                        errMsgLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparentWhite));
                        errMsgLayout.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void setLayoutLoadingLayoutBackground() {
        // Skips posting when the loading view is missing or the fragment has no context; the
        // application context is used for the color lookup.
        if (layoutLoading != null && isAdded() && getContext() != null) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutLoading.setBackgroundColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.transparentWhite));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showSnackbar(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // isAdded and the view are checked again inside the runnable, because the fragment
                // may detach or lose its view between post and run. If mLayoutData is absent, the
                // root view is used.
                if (isAdded() && getView() != null) {
                    View view = getView().findViewById(R.id.mLayoutData);
                    // Shows the snackbar on the data layout when it exists, otherwise on the root
                    // view.
                    Utility.showSnackBar((view == null ? getView().getRootView() : view), msg);
                }
            }
        });
    }

    public void showDialogFragmen(String msg) {
        final String message = msg;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    SimpleDialogFragment errorDialog = new SimpleDialogFragment();
                    Bundle errorDialogArgs = new Bundle();
                    errorDialogArgs.putString("TITLE_KEY", "Info");
                    errorDialogArgs.putString("DISPLAY_TEXT_KEY", message);
                    errorDialog.setArguments(errorDialogArgs);
                    // Posted to the parent fragment manager from getFragmentManager, not the child
                    // one, with the title "Info" and the message under DISPLAY_TEXT_KEY.
                    errorDialog.show(getFragmentManager(), SimpleDialogFragment.class.getSimpleName());
                }
            }
        });
    }

    public void showHideLoadingDialog(final boolean isShow, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // isShow true shows the loading dialog with msg, and false hides it; both go
                // through the child fragment manager and are skipped if the fragment has detached
                // by the time the block runs.
                if (isAdded()) {
                    if (isShow) {
                        Utility.showLoadingDialog(getChildFragmentManager(), msg, true);
                    } else {
                        Utility.hideLoadingDialog(getChildFragmentManager());
                    }
                }
            }
        });
    }

    public void navigateHomePage() {
        // Finishes the host activity rather than navigating inside it.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, so queued
            // layout, dialog and web-view updates never run after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (updateAppListener != null) {
            // Removed before super.onDestroy so the ApiRequest stops calling this fragment's
            // listener; only the listener from the last getApiRequest call is removed.
            primeLifeApplication.getApiRequest().removeUpdateAppListener(updateAppListener);
        }
        super.onDestroy();
    }

    protected V getMainView() {
        // This cast is unchecked and erased, so if the subclass does not implement V, the
        // ClassCastException appears where the caller uses the result, not here.
        return (V) this;
    }

    /**
     * Called from the reload button set up in onViewCreated; the default does nothing.
     */
    protected void onReloadBtnClicked() {
    }
}
