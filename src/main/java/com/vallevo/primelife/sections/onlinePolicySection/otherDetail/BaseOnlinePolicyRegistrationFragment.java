/*
 * Base for the pages of the online policy registration flow, each hosted as a child of a parent
 * fragment that implements NavigationListener. Once the view exists it binds the shared Previous,
 * Next and Exit buttons. It forwards page moves to that parent along with currentPosition, and it
 * shows the loading, save-and-exit, back-press and email confirmation dialogs on the child
 * fragment manager. Subclasses supply validation, the Next action and what happens when a dialog
 * is accepted through the abstract hooks, and they fill currentPosition and formStep, which the
 * navigation calls here report.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.vallevo.primelife.R;
import com.vallevo.primelife.base.BaseFragment;
import com.vallevo.primelife.base.BasePresenter;
import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.dialog.ConfirmationDialogFragment;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.helper.NavigationState;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.BaseRegistrationView;
import com.vallevo.primelife.utility.Utility;

public abstract class BaseOnlinePolicyRegistrationFragment<P extends BasePresenter<V>, V> extends BaseFragment<P,V>
        implements BaseViewFragment, BaseRegistrationView {
    /**
     * Bundle key for the page position that subclass factories put into the arguments;
     * ARG_FORM_STEP below carries the form step the same way.
     */
    protected static final String ARG_POSITION = "PARAM_1";

    protected Button btnPrevious, btnNext, btnExit;

    /**
     * Index of this page in the parent's flow; each navigation call below sends it so the parent
     * knows which page is moving.
     */
    protected int currentPosition;
    /**
     * Set in onAttach, so the navigation methods can only be used once the fragment is attached.
     */
    protected NavigationListener navigationListener;
    protected int formStep;
    protected static final String ARG_FORM_STEP = "PARAM_2";

    @Override
    public abstract boolean areAllFieldsValid();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The buttons are looked up here because the view only exists from this point; subclasses
        // that override initiateViews must call super first so the button fields are set.
        initiateViews(view);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the parent fragment, not the activity, so hosting this page
        // anywhere else throws at attach time.
        if (getParentFragment() instanceof NavigationListener) {
            navigationListener = (NavigationListener) getParentFragment();
        } else {
            throw new RuntimeException(context.toString()
                    + "must implement NavigationListener");
        }
    }

    @Override
    public void initiateViews(View view) {
        btnPrevious = view.findViewById(R.id.btnPrevious);
        btnNext = view.findViewById(R.id.btnNext);
        btnExit = view.findViewById(R.id.btnExit);
    }

    @Override
    public void initiatePresenter() {

    }

    public void showHideLoadingDialog(final boolean shouldShow) {
        // The dialog change is posted to the main looper so this can be called from any thread;
        // the isAdded check sits inside the post because the fragment may detach before the post
        // runs.
        showDataLayoutView();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded())
                    return;
                if (shouldShow) {
                    Utility.showLoadingDialog(getChildFragmentManager(), "Loading..", true);
                } else {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                }
            }
        });
    }

    @Override
    public void showHideLoadingDialog(final boolean shouldShow, final String msg) {
        // Unlike the single-argument version, this one also returns before posting if the fragment
        // is already detached, and it shows the caller's message instead of the fixed text.
        if (!isAdded())
            return;
        showDataLayoutView();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded())
                    return;
                if (shouldShow) {
                    Utility.showLoadingDialog(getChildFragmentManager(), msg, true);
                } else {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                }
            }
        });
    }


    @Override
    public void navigateNextPage(){
        // Only the current position and a direction are sent, and the parent works out which page
        // to show.
        navigationListener.navigateTo(currentPosition, NavigationState.Next);
    }

    @Override
    public void navigatePrevPage(){
        navigationListener.navigateTo(currentPosition, NavigationState.Previous);
    }

    @Override
    public void navigateToSelectedPage(int toPosition){
        navigationListener.selectFragmentBasedOnIndicator(toPosition);
    }

    @Override
    public void stopNavigationToNextPage(){
        // Tells the parent to block forward movement from this page's position.
        navigationListener.setForwardDisabledPosition(currentPosition);
    }

    public abstract void nextClicked();

    @Override
    public void displaySaveExitConfirmationDialog() {
        final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setTitle("Confirmation");
        confirmationDialogFragment.setMessage("Are you sure you want to save the status and Exit?");
        confirmationDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationDialogFragment.dismiss();
                // The dialog is dismissed first, so it is gone before the subclass starts saving
                // or navigating.
                saveExitDialogPositiveBtnClicked();
            }
        });
        confirmationDialogFragment.show(getChildFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
    }

    public abstract void saveExitDialogPositiveBtnClicked();

    /**
     * Called from request callbacks (OkHttp's thread), so the dialog is shown from the main looper.
     */
    @Override
    public void showEmailConfirmationDialog(final String referenceNumber, final String email) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showEmailConfirmationDialogNow(referenceNumber, email);
            }
        });
    }

    private void showEmailConfirmationDialogNow(String referenceNumber, String email) {
        final SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
        Bundle args = new Bundle();
        StringBuilder text = new StringBuilder();
        // Both values are embedded as they are, and a null reference or email would appear as the
        // text null.
        text.append("Your Proposal has been saved! User reference code ")
                .append(referenceNumber)
                .append(" to continue later.")
                .append("\n\nThis reference code and follow-up link have been sent to your email, ")
                .append(email);
        // The cannot-proceed dialog of the step 2 form uses the same TITLE_KEY and
        // DISPLAY_TEXT_KEY argument keys.
        args.putString("TITLE_KEY", "Proposal Saved Successfully");
        args.putString("DISPLAY_TEXT_KEY", text.toString());
        simpleDialogFragment.setArguments(args);
        simpleDialogFragment.setButtonText("Ok");
        simpleDialogFragment.setOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleDialogFragment.dismiss();
                // The subclass hook runs after the dismiss, so it can leave the page without a
                // dialog left on screen.
                emailConfirmationBtnClicked();
            }
        });
        simpleDialogFragment.show(getChildFragmentManager(), SimpleDialogFragment.class.getSimpleName());
    }

    public abstract void emailConfirmationBtnClicked();

    public abstract void higherIndicatorClicked(int index);

    public abstract void lowerIndicatorClicked(int index);

    @Override
    public void navigateHomePageWithSetResult(){
        // Result code 3001 is set on the host activity before the base navigateHomePage runs, so
        // the result is recorded before leaving.
        getActivity().setResult(3001);
        super.navigateHomePage();
    }

    private void displayDialogOnBackPressed(){
        final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setTitle("Confirmation");
        confirmationDialogFragment.setMessage("Do you want to save before exit or exit without saving?");
        // Unlike the Exit-button dialog, both choices lead out: confirm saves through the subclass
        // hook, and cancel goes straight home with the result code set.
        confirmationDialogFragment.setConfirmButtonText("Save & Exit");
        confirmationDialogFragment.setCancelText("Exit Without Saving");
        confirmationDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationDialogFragment.dismiss();
                saveExitDialogPositiveBtnClicked();
            }
        });
        confirmationDialogFragment.setcancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationDialogFragment.dismiss();
                navigateHomePageWithSetResult();
            }
        });
        confirmationDialogFragment.show(getChildFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
    }

    public boolean onBackPressed(){
        displayDialogOnBackPressed();
        // Always reports the back press as handled, and the dialog then decides between saving and
        // leaving without saving.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
