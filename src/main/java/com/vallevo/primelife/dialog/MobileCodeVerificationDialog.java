/*
 * Asks the user to enter a code sent to a mobile number and hands it to a BtnClickListener.
 * setArguments copies the prefilled code and number into fields. initiateViews, run from the base
 * onViewCreated, then puts them into the message and the input. Verify passes the trimmed code
 * only when it is non-empty and otherwise shows a snackbar, while Resend forwards directly. The
 * dialog does not dismiss itself on either action.
 */
package com.vallevo.primelife.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevo.primelife.R;
import com.vallevo.primelife.utility.Utility;

public class MobileCodeVerificationDialog extends BaseDialogFragment
{
    public static final String VERIFICATION_CODE = "VERIFICATION_CODE";
    public static final String MOBILE_NO = "MOBILE_NO";
    private EditText etxtVerificationCode;
    private TextView txtTitle;
    private String verificationCode = "";
    private String mobileNo = "";
    private ViewGroup mDataLayout;
    private BtnClickListener submitClickListener;

    /**
     * The fields are filled only when arguments come through this setter; with null args they keep
     * their empty defaults.
     */
    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);
        if (args != null) {
            verificationCode = args.getString(VERIFICATION_CODE, "");
            mobileNo = args.getString(MOBILE_NO, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.d_fragment_mobile_verification, container, false);
    }

    public void setSubmitClickListener(BtnClickListener submitClickListener)
    {
        this.submitClickListener = submitClickListener;
    }

    @Override
    public void initiateViews(View view)
    {
        // Kept as the snackbar anchor for the empty-code message.
        mDataLayout = (ViewGroup) view.findViewById(R.id.mLayoutData);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText("Validation Code");

        TextView txtMsg = (TextView) view.findViewById(R.id.txtMsg);
        // When no number was supplied, mobileNo is empty and the sentence ends in "in ".
        txtMsg.setText("Please enter the code you just received in " + mobileNo);

        etxtVerificationCode = (EditText) view.findViewById(R.id.etxtVerificationCode);
        etxtVerificationCode.setText(verificationCode);

        Button btnVerify = (Button) view.findViewById(R.id.btnVerify);
        Button btnResend = (Button) view.findViewById(R.id.btnResend);

        btnVerify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Trimming first makes input of only spaces count as empty. For example, "  "
                // shows the snackbar, while " 1234 " submits "1234".
                if (!etxtVerificationCode.getText().toString().trim().isEmpty()) {
                    if (submitClickListener != null) {
                        submitClickListener.submitClicked(etxtVerificationCode.getText().toString().trim());
                    }
                } else {
                    Utility.showSnackBar(mDataLayout, "Please enter correct code");
                }
            }
        });

        btnResend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Resend needs no input check; with no listener the click does nothing.
                if (submitClickListener != null) {
                    submitClickListener.resendClicked();
                }
            }
        });
    }

    /**
     * Both callbacks go through the one listener set by setSubmitClickListener.
     */
    public interface BtnClickListener
    {
        void submitClicked(String code);

        void resendClicked();
    }
}
