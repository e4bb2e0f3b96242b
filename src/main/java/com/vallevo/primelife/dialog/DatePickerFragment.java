package com.vallevo.primelife.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.vallevo.primelife.utility.DateUtility;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date picker dialog. Optional arguments: "year", "month" (0-based) and "day" to start on (default
 * today), "max_date" and "min_date" in milliseconds. The chosen date goes to the callback; getDate
 * gives the text form the callers show and send.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener callback;

    public void setCallback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
    }

    /**
     * yyyy-MM-dd, e.g. 2024-03-05 for (2024, 2, 5).
     */
    public static String getDate(int year, int month, int day) {
        return DateUtility.getSimpleDateString(new GregorianCalendar(year, month, day).getTime());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), callback,
                args.getInt("year", today.get(Calendar.YEAR)),
                args.getInt("month", today.get(Calendar.MONTH)),
                args.getInt("day", today.get(Calendar.DAY_OF_MONTH)));
        if (args.containsKey("max_date")) {
            dialog.getDatePicker().setMaxDate(args.getLong("max_date"));
        }
        if (args.containsKey("min_date")) {
            dialog.getDatePicker().setMinDate(args.getLong("min_date"));
        }
        return dialog;
    }
}
