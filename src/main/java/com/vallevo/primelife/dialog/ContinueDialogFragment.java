/*
 * Asks whether to continue a previous form, start a new one or cancel, and reports the choice as a
 * UserSelection. One shared click listener maps the clicked button's id to the enum and forwards
 * it to the ButtonClickListener. The dialog does not dismiss itself, so the listener decides what
 * happens next.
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

public class ContinueDialogFragment extends BaseDialogFragment
{
    ButtonClickListener btnclickListener;
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // START_NEW is the fallback for any id outside the three buttons.
            UserSelection user_selection = UserSelection.START_NEW;

            switch (view.getId()) {
                case R.id.btnNew:
                    user_selection = UserSelection.START_NEW;
                    break;
                case R.id.btnCancel:
                    user_selection = UserSelection.CANCEL;
                    break;
                case R.id.btnContinue:
                    user_selection = UserSelection.CONTINUE;
                    break;
            }

            // Without a listener the click is dropped.
            if (btnclickListener != null)
                btnclickListener.buttonClicked(user_selection);

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_continue, container, true);
    }

    /**
     * Called from the base onViewCreated. Overriding it replaces the base panel lookup, so the
     * base loading and error methods find no panels and no reload hook here.
     */
    @Override
    public void initiateViews(View view)
    {
        TextView txtMessage = view.findViewById(R.id.txtMessage);
        txtMessage.setText("Do you wish to continue previous form?");

        Button btnNew = view.findViewById(R.id.btnNew);
        btnNew.setOnClickListener(clickListener);

        Button btnContinue = view.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(clickListener);

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(clickListener);
    }

    public void setBtnClickListener(ButtonClickListener listener) {
        this.btnclickListener = listener;
    }

    /**
     * Receives one selection per button click.
     */
    public interface ButtonClickListener {
        void buttonClicked(UserSelection user_selection);
    }

    public enum UserSelection {
        START_NEW,
        CONTINUE,
        CANCEL
    }
}
