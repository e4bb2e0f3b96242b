/*
 * Second page of the online policy registration flow, with two yes/no questions: whether the
 * person has insurance and whether the spouse has insurance. When the view is created,
 * initiateViews binds the radio buttons and the navigation buttons. It then builds the presenter
 * with an interacter and asks it to fetch saved answers, which come back through setValuesInViews.
 * Next, Exit, dialog answers and indicator taps are all handed to the presenter, which calls back
 * into the view methods here to read answers, show dialogs or navigate, while Previous goes
 * straight to the parent. Methods reached from request callbacks post their UI work through
 * handler.
 */
package com.vallevo.primelife.sections.onlinePolicySection.otherDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vallevo.primelife.R;
import com.vallevo.primelife.dialog.ConfirmationDialogFragment;
import com.vallevo.primelife.dialog.SimpleDialogFragment;
import com.vallevo.primelife.helper.NavigationState;
import com.vallevo.primelife.model.PolicyRegistrationForm2;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.interacter.GetOnlinePolicyForm2PolicyInteracterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter.GetOnlinePolicyForm2Presenter;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.presenter.GetOnlinePolicyForm2PresenterImpl;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.view.GetOnlinePolicyForm2View;
import com.vallevo.primelife.utility.Utility;

public class OnlinePolicyRegistrationForm2RegistrationFragment extends BaseOnlinePolicyRegistrationFragment implements GetOnlinePolicyForm2View {
    private GetOnlinePolicyForm2Presenter presenter;
    private RadioGroup rgQ1, rgQ2;
    private RadioButton rbQ1Yes, rbQ1No, rbQ2Yes, rbQ2No;

    /**
     * Puts the page position and form step into the arguments, so they survive fragment recreation
     * and are read back in onCreate.
     */
    public static OnlinePolicyRegistrationForm2RegistrationFragment newInstance(int position, int formStep) {
        OnlinePolicyRegistrationForm2RegistrationFragment fragment = new OnlinePolicyRegistrationForm2RegistrationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_FORM_STEP, formStep);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both values default to 0 when a key is absent.
            currentPosition = getArguments().getInt(ARG_POSITION, 0);
            formStep = getArguments().getInt(ARG_FORM_STEP, 0);
        }
        Utility.hideKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_online_policy_2, container, false);
    }

    @Override
    public void initiateViews(View view) {
        // super runs first so btnPrevious, btnNext and btnExit are bound before their listeners
        // are set below.
        super.initiateViews(view);
        rgQ1 = view.findViewById(R.id.rgQ1);
        rbQ1Yes = view.findViewById(R.id.rbQ1Yes);
        rbQ1No = view.findViewById(R.id.rbQ1No);
        rgQ2 = view.findViewById(R.id.rgQ2);
        rbQ2Yes = view.findViewById(R.id.rbQ2Yes);
        rbQ2No = view.findViewById(R.id.rbQ2No);


        rbQ1Yes.setOnClickListener(radioButtonClickListener);
        rbQ1No.setOnClickListener(radioButtonClickListener);
        rbQ2Yes.setOnClickListener(radioButtonClickListener);
        rbQ2No.setOnClickListener(radioButtonClickListener);
        btnPrevious.setOnClickListener(clickListener);
        btnNext.setOnClickListener(clickListener);
        btnExit.setOnClickListener(clickListener);
        // The presenter is created last, after every view field is set, because its fetch can call
        // back into setValuesInViews and the other view methods.
        initiatePresenter();
    }

    private View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case clears the group and then sets both buttons of the pair by hand, so
            // exactly one answer for that question stays checked; for example, tapping rbQ1No
            // leaves rbQ1Yes false and rbQ1No true.
            switch (v.getId()) {
                case R.id.rbQ1Yes:
                    rgQ1.clearCheck();
                    rbQ1Yes.setChecked(true);
                    rbQ1No.setChecked(false);
                    break;
                case R.id.rbQ1No:
                    rgQ1.clearCheck();
                    rbQ1Yes.setChecked(false);
                    rbQ1No.setChecked(true);
                    break;
                case R.id.rbQ2Yes:
                    rgQ2.clearCheck();
                    rbQ2Yes.setChecked(true);
                    rbQ2No.setChecked(false);
                    break;
                case R.id.rbQ2No:
                    rgQ2.clearCheck();
                    rbQ2Yes.setChecked(false);
                    rbQ2No.setChecked(true);
                    break;
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnPrevious:
                    // Previous bypasses the presenter, so going back in this fragment neither
                    // validates nor saves.
                    navigationListener.navigateTo(currentPosition, NavigationState.Previous);
                    break;
                case R.id.btnNext: {
                    nextClicked();
                    break;
                }
                case R.id.btnExit: {
                    // Exit is handed to the presenter rather than saving here.
                    presenter.saveExitClickListener();
                    break;
                }
            }
        }
    };

    @Override
    public void initiatePresenter() {
        GetOnlinePolicyForm2PolicyInteracterImpl interacter = new GetOnlinePolicyForm2PolicyInteracterImpl(getContext(), getApiRequest());
        presenter = new GetOnlinePolicyForm2PresenterImpl(this, interacter);
        // onReloadBtnClicked repeats this same fetch.
        presenter.fetchUserDataFromServer();
    }

    @Override
    protected void onReloadBtnClicked() {
        presenter.fetchUserDataFromServer();
    }

    @Override
    public boolean areAllFieldsValid() {
        // True only when both questions have an answer: Q1 No with Q2 unanswered gives false, and
        // Q1 No with Q2 Yes gives true.
        return ((rbQ1Yes.isChecked() || rbQ1No.isChecked()))
                && (rbQ2Yes.isChecked() || rbQ2No.isChecked());
    }

    @Override
    public void saveExitDialogPositiveBtnClicked() {
        presenter.saveDataAndExit();
    }

    @Override
    public void emailConfirmationBtnClicked() {
        presenter.emailConfirmationDialogPositiveClickListener();
    }

    @Override
    public void nextClicked() {
        presenter.nextClickListener();
    }


    @Override
    public void higherIndicatorClicked(int index) {
        // Indicator taps never navigate directly here; the presenter receives the index of a later
        // page, or in lowerIndicatorClicked an earlier one.
        presenter.manageNavigationToLaterPages(index);
    }

    @Override
    public void lowerIndicatorClicked(int index) {
        presenter.navigatedToPreviousPage(index);
    }

    @Override
    public void setValuesInViews(final PolicyRegistrationForm2 policyRegistrationForm2Data) {
        //set data in ui
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The whole update runs on handler's queue. For Q1 the clear happens now and the
                // buttons are set on a later post to the view. Q2 is cleared and set in the same
                // pass.
                if (policyRegistrationForm2Data.isHasPersonInsurance()) {
                    rgQ1.clearCheck();
                    rgQ1.post(new Runnable() {
                        @Override
                        public void run() {
                            rbQ1Yes.setChecked(true);
                            rbQ1No.setChecked(false);
                        }
                    });
                } else {
                    rgQ1.clearCheck();
                    rgQ2.post(new Runnable() {
                        @Override
                        public void run() {
                            rbQ1Yes.setChecked(false);
                            rbQ1No.setChecked(true);
                        }
                    });
                }
                if (policyRegistrationForm2Data.isHasSpouseInsurance()) {
                    rgQ2.clearCheck();
                    rbQ2No.setChecked(false);
                    rbQ2Yes.setChecked(true);

                } else {
                    rgQ2.clearCheck();
                    rbQ2Yes.setChecked(false);
                    rbQ2No.setChecked(true);
                }
            }
        });
    }

    @Override
    public PolicyRegistrationForm2 getFormData() {
        // Only the Yes buttons are read, so an unanswered question is sent as false, the same as
        // No; for example, Q1 Yes with Q2 unanswered gives (true, false, formStep).
        return new PolicyRegistrationForm2(rbQ1Yes.isChecked(), rbQ2Yes.isChecked(), formStep);
    }

    /**
     * Called from request callbacks (OkHttp's thread), so the dialog is shown from the main looper.
     */
    @Override
    public void showCannotProceedDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showCannotProceedDialogNow();
            }
        });
    }

    private void showCannotProceedDialogNow() {
        SimpleDialogFragment dialogFragment = new SimpleDialogFragment();
        Bundle bundle = new Bundle();
        // Uses the same TITLE_KEY and DISPLAY_TEXT_KEY argument keys as the email confirmation
        // dialog in the base class, and no button listener is attached here.
        bundle.putCharSequence("TITLE_KEY", "Warning!");
        bundle.putCharSequence("DISPLAY_TEXT_KEY",
                "You have previous policy in Prime Life! Please contact Prime Life for further assistance.");
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getChildFragmentManager(), SimpleDialogFragment.class.getSimpleName());
    }

    @Override
    public boolean hasInsuranceChecked() {
        // Reflects only the first question; the spouse answer plays no part.
        return rbQ1Yes.isChecked();
    }

    @Override
    public void setHasInsuranceChecked(final boolean hasInsurance) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first question is rewritten, and Q2 keeps whatever it showed.
                rgQ1.clearCheck();
                if (hasInsurance) {
                    rbQ1Yes.setChecked(true);
                    rbQ1No.setChecked(false);
                } else {
                    rbQ1Yes.setChecked(false);
                    rbQ1No.setChecked(true);
                }
            }
        });
    }

    @Override
    public void showErrorAfterValidation() {

    }

    /**
     * Called from request callbacks (OkHttp's thread), so the dialog is shown from the main looper.
     */
    @Override
    public void showDialogProceedForward() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDialogProceedForwardNow();
            }
        });
    }

    private void showDialogProceedForwardNow() {
        final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setTitle("Insurance not found");
        confirmationDialogFragment.setMessage("You do not have insurance, Do you want to proceed forward?");
        confirmationDialogFragment.setConfirmButtonText("Yes");
        confirmationDialogFragment.setCancelText("No");
        // Only Yes is wired, and it hands the decision back to the presenter; No gets no listener
        // here.
        confirmationDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.proceedForwardPositiveClicked();
            }
        });
        confirmationDialogFragment.show(getChildFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());

    }

    /**
     * Called from request callbacks (OkHttp's thread), so the dialog is shown from the main looper.
     */
    @Override
    public void showDialogProceedForwardAndNavigate(final int toPosition) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDialogProceedForwardAndNavigateNow(toPosition);
            }
        });
    }

    private void showDialogProceedForwardAndNavigateNow(final int toPosition){
        final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setTitle("Insurance not found");
        confirmationDialogFragment.setMessage("You do not have insurance, Do you want to proceed forward?");
        confirmationDialogFragment.setConfirmButtonText("Yes");
        confirmationDialogFragment.setCancelText("No");
        // Yes skips the presenter and jumps to the requested position through the parent's
        // selectFragmentBasedOnIndicator.
        confirmationDialogFragment.setYesButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToSelectedPage(toPosition);
            }
        });
        confirmationDialogFragment.show(getChildFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        // The presenter is told to clean up before the reference is dropped and before the base
        // teardown runs.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }
}
