/*
 * Shows a read-only description card built from its arguments bundle: title, subtitle,
 * description, email and phone, each read under its KEY constant with an empty default. Arguments
 * must be set before the view is created, since onViewCreated reads them without a null check.
 * Optional fields with empty text are hidden together with their fi views, so the card shrinks to
 * what was supplied. It extends DialogFragment directly and repeats the titleless window and
 * DialogTheme setup itself.
 */
package com.vallevo.primelife.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vallevo.primelife.R;
import com.vallevo.primelife.view.CustomTextView;

public class DescriptionDialogFragment extends DialogFragment
{
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String SUB_TITLE_KEY = "SUB_TITLE_KEY";
    public static final String DESCRIPTION_KEY = "DESCRIPTION_KEY";
    public static final String EMAIL_KEY = "EMAIL_KEY";
    public static final String PHONE_KEY = "PHONE_KEY";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The feature must be requested before content is set on the window.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style is set here so it is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.DialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.d_fragment_description, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Absent or null values yield an empty string, so the isEmpty checks below treat them the
        // same as an empty value.
        String title = getArguments().getString(TITLE_KEY, "");
        String subTitle = getArguments().getString(SUB_TITLE_KEY, "");
        String description = getArguments().getString(DESCRIPTION_KEY, "");
        String email = getArguments().getString(EMAIL_KEY, "");
        String phone = getArguments().getString(PHONE_KEY, "");

        CustomTextView txtTitle = (CustomTextView) view.findViewById(R.id.txtTitle);
        CustomTextView txtSubTitle = (CustomTextView) view.findViewById(R.id.txtSubTitle);
        CustomTextView txtEmail = (CustomTextView) view.findViewById(R.id.txtEmail);
        CustomTextView txtPhone = (CustomTextView) view.findViewById(R.id.txtPhone);

        View fiPhone = view.findViewById(R.id.fiPhone);
        View fiEmail = view.findViewById(R.id.fiEmail);

        // Each optional field follows one rule: if its text is empty it is hidden, otherwise its
        // text is set and it is shown. Email and phone also toggle their fi views in step.
        if (title.isEmpty()) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        }

        if (subTitle.isEmpty()) {
            txtSubTitle.setVisibility(View.GONE);
        } else {
            txtSubTitle.setText(subTitle);
            txtSubTitle.setVisibility(View.VISIBLE);
        }

        if (email.isEmpty()) {
            txtEmail.setVisibility(View.GONE);
            fiEmail.setVisibility(View.GONE);
        } else {
            txtEmail.setText(email);
            fiEmail.setVisibility(View.VISIBLE);
            txtEmail.setVisibility(View.VISIBLE);
        }

        if (phone.isEmpty()) {
            txtPhone.setVisibility(View.GONE);
            fiPhone.setVisibility(View.GONE);
        } else {
            txtPhone.setText(phone);
            fiPhone.setVisibility(View.VISIBLE);
            txtPhone.setVisibility(View.VISIBLE);
        }

        // The description is always set, even when empty, so the message view is never hidden.
        CustomTextView txtMessage = (CustomTextView) view.findViewById(R.id.txtMessage);
        txtMessage.setText(description);
    }
}
