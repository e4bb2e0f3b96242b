package com.vallevo.primelife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallevo.primelife.R;

/**
 * A spinner with an error line below it, like TextInputLayout for a text field. Both children are
 * made here, so a layout declares only this view.
 */
public class SpinnerTextLayout extends LinearLayout {

    private Spinner spinner;
    private TextView txtError;

    public SpinnerTextLayout(Context context) {
        super(context);
        initiateViews(context);
    }

    public SpinnerTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initiateViews(context);
    }

    private void initiateViews(Context context) {
        setOrientation(VERTICAL);
        spinner = new CustomSpinner(context);
        addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        txtError = new CustomTextView(context);
        txtError.setTextColor(ContextCompat.getColor(context, R.color.red));
        txtError.setVisibility(View.GONE);
        addView(txtError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /**
     * Null or empty hides the error line.
     */
    public void setErrorMessage(String message) {
        if (message == null || message.isEmpty()) {
            txtError.setText("");
            txtError.setVisibility(View.GONE);
        } else {
            txtError.setText(message);
            txtError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While the spinner has nothing to show, a tap goes to this layout's click listener instead
     * of opening an empty list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (spinner.getAdapter() == null || spinner.getAdapter().getCount() == 0) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
