/*
 * Shows a dialog that asks for a reference code and passes the typed code to a callback the caller
 * supplies. initiateViews binds the layout's views and wires the two buttons. The three setters
 * store optional listeners, and the click handlers and onDismiss read them only when an event
 * happens, so a listener set after the view exists still takes effect. Of the two buttons, only
 * Cancel with no cancel listener dismisses the dialog here.
 */
package com.vallevo.primelife.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevo.primelife.R;
import com.vallevo.primelife.utility.Utility;

public class ReferenceCodeDialogFragment extends BaseDialogFragment {
    private TextView txtTitle, txtMsg;
    private EditText etxtReferenceCode;
    private Button btnSubmit, btnCancel;
    private SubmitClickedListener submitClickedListener;
    private CancelClickedListener cancelClickedListener;
    private DialogDismissListener dialogDismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_reference_code, container, false);
    }

    @Override
    public void initiateViews(View view) {
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText("Reference Code");
        txtMsg = (TextView) view.findViewById(R.id.txtMsg);
        txtMsg.setText("Please enter the reference code you received");
        etxtReferenceCode = (EditText) view.findViewById(R.id.etxtReferenceCode);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; the text is not trimmed, so a code of
                // just spaces is passed on.
                if (etxtReferenceCode.getText().toString().isEmpty()) {
                    Utility.showSnackBar(v, "Please enter the reference code");
                } else {
                    // Submit never dismisses the dialog, so a listener that wants it closed must
                    // call dismiss itself; with no listener, a non-empty submit does nothing.
                    if (submitClickedListener != null) {
                        submitClickedListener.submitClicked(etxtReferenceCode.getText().toString());
                    }

                }
            }
        });
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel listener takes over completely: the dialog stays open unless that
                // listener dismisses it.
                if (cancelClickedListener != null) {
                    cancelClickedListener.cancelClicked();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for any dismissal that reaches onDismiss, not only the Cancel button, and notifies
        // the listener before the superclass handling.
        if (dialogDismissListener != null) {
            dialogDismissListener.dialogDismissed();
        }
        super.onDismiss(dialog);
    }

    public void setSubmitClickedListener(SubmitClickedListener submitClickedListener) {
        this.submitClickedListener = submitClickedListener;
    }

    public void setCancelClickedListener(CancelClickedListener cancelClickedListener) {
        this.cancelClickedListener = cancelClickedListener;
    }

    public static interface SubmitClickedListener {
        void submitClicked(String referenceCode);
    }

    public static interface CancelClickedListener {
        void cancelClicked();
    }


    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    public static interface DialogDismissListener {
        void dialogDismissed();
    }
}
