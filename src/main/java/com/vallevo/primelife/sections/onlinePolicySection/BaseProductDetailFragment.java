/*
 * Base for product detail screens that verify a mobile number with a code dialog and then open the
 * registration form. displayCodeEntryDialog shows a MobileCodeVerificationDialog seeded with the
 * last code entered. Submitting stores the code and passes it to checkMobileVerificationCode,
 * while resend clears it and calls resendButtonClickedListener; subclasses supply both hooks.
 * navigateToRegistrationForm starts the registration activity for a result.
 */
package com.vallevo.primelife.sections.onlinePolicySection;

import android.content.Intent;
import android.os.Bundle;

import com.vallevo.primelife.dialog.MobileCodeVerificationDialog;
import com.vallevo.primelife.sections.onlinePolicySection.otherDetail.PolicyOnlineRegistrationActivity;

public abstract class BaseProductDetailFragment extends BaseOnlinePolicyFragment {

    /**
     * Last code the user submitted, passed into the dialog as VERIFICATION_CODE when it reopens;
     * resend resets it to empty.
     */
    private String verificationCode;

    public BaseProductDetailFragment() {
    }

    /**
     * Called from request callbacks (OkHttp's thread), so the dialog is shown from the main looper.
     */
    public void displayCodeEntryDialog(final String mobileNo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showCodeEntryDialog(mobileNo);
            }
        });
    }

    private void showCodeEntryDialog(String mobileNo) {
        final MobileCodeVerificationDialog dialog = new MobileCodeVerificationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("VERIFICATION_CODE", verificationCode);
        bundle.putString("MOBILE_NO", mobileNo);
        dialog.setArguments(bundle);
        dialog.setSubmitClickListener(new MobileCodeVerificationDialog.BtnClickListener() {
            @Override
            public void submitClicked(String verificationCode) {
                dialog.dismiss();
                BaseProductDetailFragment.this.verificationCode = verificationCode;
                checkMobileVerificationCode(verificationCode);

            }

            @Override
            public void resendClicked() {
                // Cleared so the next dialog opens without the earlier code.
                BaseProductDetailFragment.this.verificationCode = "";
                dialog.dismiss();
                resendButtonClickedListener();


            }
        });
        dialog.show(getChildFragmentManager(), MobileCodeVerificationDialog.class.getSimpleName());

    }

    public void navigateToRegistrationForm() {
        final Intent intent = new Intent(getActivity(), PolicyOnlineRegistrationActivity.class);
        // Passes 4 as PREVIOUS_FORM_STEP for the registration screen to read.
        intent.putExtra("PREVIOUS_FORM_STEP", 4);
        // The result comes back through onActivityResult with request code 2001. Called from a
        // request callback, so started from the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(intent, 2001);
            }
        });
    }

    /**
     * Subclass hook for a submitted code; the code is already stored in verificationCode when it
     * runs.
     */
    public abstract void checkMobileVerificationCode(String code);

    public abstract void resendButtonClickedListener();


}
