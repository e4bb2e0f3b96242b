/*
 * Shows a one-button message dialog whose title and text come from the fragment arguments under
 * TITLE_KEY and DISPLAY_TEXT_KEY. The button label and click listener are plain fields set through
 * setters and read once in onViewCreated, so they must be set before the view is created. By
 * default the button just dismisses the dialog.
 */
package com.vallevo.primelife.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vallevo.primelife.R;
import com.vallevo.primelife.view.CustomTextView;

public class SimpleDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String DISPLAY_TEXT_KEY = "DISPLAY_TEXT_KEY";

    String dialogText;
    String dialogTitle;
    String btnText;
    Button btnYes;

    private View.OnClickListener clickListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, so the fragment needs a Bundle before it is shown; a
        // missing key falls back to an empty string.
        dialogTitle = getArguments().getString(TITLE_KEY, "");
        dialogText = getArguments().getString(DISPLAY_TEXT_KEY, "");

        Button btnNo = (Button) view.findViewById(R.id.btnCancel);

        btnNo.setVisibility(View.GONE);

        btnYes = (Button) view.findViewById(R.id.btnYes);
        // A null or empty label falls back to "Ok".
        if (btnText == null || btnText.isEmpty()) {
            btnYes.setText("Ok");
        } else {
            btnYes.setText(btnText);
        }
        CustomTextView txtTitle = (CustomTextView) view.findViewById(R.id.txtTitle);
        // A missing or empty title hides the title view.
        if (dialogTitle.isEmpty()) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(dialogTitle);
            txtTitle.setVisibility(View.VISIBLE);
        }
        ((CustomTextView) view.findViewById(R.id.txtMessage)).setText(dialogText);
        // A supplied listener replaces the default dismiss, so it must close the dialog itself if
        // that is wanted.
        if (clickListener == null) {
            btnYes.setOnClickListener(this);
        } else btnYes.setOnClickListener(clickListener);
    }

    public void setButtonText(String text) {
        this.btnText = text;
    }

    public void setOnPositiveButtonClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

}
