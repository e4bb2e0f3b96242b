/*
 * Lets the user pick a proposer age from a list passed in the arguments and reports the chosen
 * value. setArguments stores the list and the title. onViewCreated shows them in a CustomSpinner
 * through ListArrayAdapter, and the confirm button hands the selected age to an
 * AgeSelectedListener. A separate dismiss listener is called from onDismiss before the framework's
 * own handling.
 */
package com.vallevo.primelife.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevo.primelife.R;
import com.vallevo.primelife.adapter.ListArrayAdapter;
import com.vallevo.primelife.view.CustomSpinner;

import java.util.ArrayList;

public class ProposerAgeDialogFragment extends BaseDialogFragment
{
    public static final String KEY_AGE_LIST = "KEY_AGE_LIST";
    TextView txtTitle;
    CustomSpinner spProposerAge;
    ArrayList<Integer> ageList;
    Button btnConfirm;
    String title;
    DialogInterface.OnDismissListener dismissListener;

    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);
        // With no bundle at all, the list starts empty and the title stays null.
        if (args != null) {
            ageList = args.getIntegerArrayList(KEY_AGE_LIST);
            title = args.getString(TITLE_KEY);
        } else {
            ageList = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.d_fragment_proposer_age, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        spProposerAge = view.findViewById(R.id.spProposerAge);
        spProposerAge.setAdapter(new ListArrayAdapter(getContext(), ageList, R.color.secondaryTextColor));
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The bounds check drops a click with no valid selection. For example, position -1
                // (INVALID_POSITION) on an empty list reports nothing.
                int position = spProposerAge.getSelectedItemPosition();
                if (ageSelectedListener != null && position >= 0 && position < ageList.size()) {
                    // The spinner position indexes ageList directly, so the adapter's item order
                    // must match the list. The dialog stays open, and the listener decides what
                    // comes next.
                    ageSelectedListener.ageSelected(ageList.get(position));
                }
            }
        });
    }

    public interface AgeSelectedListener
    {
        void ageSelected(int age);
    }

    AgeSelectedListener ageSelectedListener;

    public void setAgeSelectedListener(AgeSelectedListener listener)
    {
        this.ageSelectedListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener)
    {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        // The caller's listener runs before super.onDismiss does the framework's dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);

        }
        super.onDismiss(dialog);
    }
}
