/*
 * Shows a yes/cancel confirmation with a caller-supplied title, message and button labels. Callers
 * set these and the listeners before show. initUI copies them into the views once, when the view
 * is created, so later setter calls do not change a dialog already on screen. Cancel dismisses by
 * default, while yes does nothing unless a listener is set.
 */
package com.vallevo.primelife.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevo.primelife.R;

public class ConfirmationDialogFragment extends BaseDialogFragment {
    private String title = "";
    private String message = "";
    private TextView txtTitle;
    private TextView txtMessage;
    private Button btnYes;
    private Button btnCancel;
    private View.OnClickListener yesButtonClickListener;
    /**
     * Default cancel action closes the dialog. setcancelButtonClickListener replaces it entirely,
     * so a replacement must call dismiss itself if the dialog should close.
     */
    private View.OnClickListener cancelButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();

        }
    };
    /**
     * Default labels used when the setters are not called.
     */
    private String cofirmText="Yes";
    private String cancelText="Cancel";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super.onViewCreated is not called, so initiateViews does not run and the base loading
        // and error panels stay null for this dialog.
        initUI(view);
    }

    private void initUI(View view) {
        txtTitle = view.findViewById(R.id.txtTitle);
        txtMessage = view.findViewById(R.id.txtMessage);
        txtTitle.setText(title);
        txtMessage.setText(message);
        btnYes = view.findViewById(R.id.btnYes);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnYes.setText(cofirmText);
        btnCancel.setText(cancelText);
        // With a null yes listener the button has no action and clicking it leaves the dialog
        // open.
        btnYes.setOnClickListener(yesButtonClickListener);
        btnCancel.setOnClickListener(cancelButtonClickListener);
    }

    public void setConfirmButtonText(String text){
        this.cofirmText=text;
    }

    public void setCancelText(String text){
        this.cancelText=text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setYesButtonClickListener(View.OnClickListener clickListener) {
        this.yesButtonClickListener = clickListener;
    }

    public void setcancelButtonClickListener(View.OnClickListener clickListener) {
        this.cancelButtonClickListener = clickListener;
    }
}
