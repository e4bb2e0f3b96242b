/*
 * Provides a common base for the app's dialogs. It gives them a titleless window and the
 * DialogTheme style, and adds itself without a state check. It also switches a layout among data,
 * loading and error panels. Subclasses inflate a layout in onCreateView; onViewCreated then calls
 * initiateViews, which looks up the panels by id and wires the reload text to onReloadBtnClicked.
 * The show methods post their view changes to the main looper, so callers on any thread can use
 * them, and the panel switches skip any panel the layout lacks.
 */
package com.vallevo.primelife.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseLoadingView;
import com.vallevo.primelife.utility.Utility;

public class BaseDialogFragment extends DialogFragment implements BaseLoadingView {
    public static final String DISPLAY_TEXT_KEY = "DISPLAY_TEXT_KEY";
    /**
     * Bundle keys available to subclasses; ProposerAgeDialogFragment reads its title under
     * TITLE_KEY.
     */
    public static final String TITLE_KEY = "TITLE_KEY";
    private Dialog dialog;

    /**
     * Panels are found by id in initiateViews. Any of them may stay null when a subclass layout
     * lacks that id or overrides initiateViews, so every use checks for null first.
     */
    protected View layoutLoading;
    protected View layoutErrorLoading;
    protected TextView txtReloadData;
    protected TextView txtErrorMsg;
    protected RelativeLayout errMsgLayout;
    protected View layoutDataView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A window feature must be requested before the dialog's content is set, which happens
        // later in the lifecycle, so it is done here on the fresh window.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is built, and onCreate runs
        // before onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.DialogTheme);
    }

    /**
     * Shows the dialog even when its answer comes after the host's state was saved (the app in
     * the background): the dialog then shows when the host starts again.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The commit is asynchronous, so the dialog is not yet attached when this method returns.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void hideKeyboard()
    {
        Utility.hideKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the subclass has inflated its view, so initiateViews can find the shared
        // panels. A subclass overriding onViewCreated without calling super skips this step.
        initiateViews(view);
    }

    /**
     * initiate all views
     *
     * @param view View
     */
    protected void initiateViews(View view) {
        // data layout
        layoutDataView = view.findViewById(R.id.mLayoutData);
        txtErrorMsg = (TextView) view.findViewById(R.id.txtErrorMsg);

        layoutLoading = view.findViewById(R.id.layoutLoading);
        layoutErrorLoading = view.findViewById(R.id.layoutErrorLoading);

        txtReloadData = (TextView) view.findViewById(R.id.txtReloadData);
        // Uses the same id as layoutErrorLoading, so both fields refer to one view; the cast
        // throws if that view is not a RelativeLayout.
        errMsgLayout = (RelativeLayout) view.findViewById(R.id.layoutErrorLoading);


        // Only layouts with a reload text get the click hook, and onReloadBtnClicked does nothing
        // unless a subclass overrides it.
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
     * call when Reload is clicked
     */
    public void onReloadBtnClicked() {
    }



    @Override
    public void showErrorMsg(final String msg) {
        try {
            // Posting to the main looper lets background callbacks change views. The change runs
            // later, so it acts on whatever panels exist at that moment.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // Error state: the data and loading panels hide, the message is set, and the
                    // error panel shows.
                    if (layoutDataView != null) {
                        layoutDataView.setVisibility(View.GONE);
                    }

                    if (layoutLoading != null) {
                        layoutLoading.setVisibility(View.GONE);
                    }

                    if (layoutErrorLoading != null) {
                        if (txtErrorMsg != null) {
                            txtErrorMsg.setText(msg);
                        }
                        layoutErrorLoading.setVisibility(View.VISIBLE);
                    }
                    // Also dismisses any loading dialog Utility placed in the child fragment
                    // manager. isAdded guards this because getChildFragmentManager throws once the
                    // fragment is detached.
                    if (isAdded()) {
                        Utility.hideLoadingDialog(getChildFragmentManager());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // Loading state: error and data panels hide, leaving only the loading panel
                    // visible.
                    if (layoutErrorLoading != null) {
                        layoutErrorLoading.setVisibility(View.GONE);
                    }
                    if (layoutDataView != null) {
                        layoutDataView.setVisibility(View.GONE);
                    }
                    if (layoutLoading != null) {
                        layoutLoading.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSnackbar(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Skipped once the fragment is detached. The snackbar anchors to the data panel,
                // or to the root view when the layout has none.
                if (isAdded()) {

                    View view = getView().findViewById(R.id.mLayoutData);
                    if (view == null) {
                        view = getView().getRootView();
                    }
                    Utility.showSnackBar(view, msg);
                }
            }
        });
    }

    @Override
    public void showDataLayoutView() {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // Data state is the inverse of showLoading: only the data panel stays visible.
                    if (layoutDataView != null) {
                        layoutDataView.setVisibility(View.VISIBLE);
                    }
                    if (layoutLoading != null) {
                        layoutLoading.setVisibility(View.GONE);
                    }
                    if (layoutErrorLoading != null) {
                        layoutErrorLoading.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty body to satisfy BaseLoadingView; subclasses may override it.
     */
    @Override
    public void hideSwipeRefresh() {

    }
}
