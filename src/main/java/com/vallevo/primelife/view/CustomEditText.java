/*
 * Edit text that takes the app's regular font in both constructors and can be emptied in one call.
 */
package com.vallevo.primelife.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.vallevo.primelife.app.PrimeLifeApplication;

/**
 * EditText in the app's regular font.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        setTypeface(PrimeLifeApplication.Fonts.REGULAR);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the layout's typeface after super; unlike CustomTextView, no textStyle is kept.
        setTypeface(PrimeLifeApplication.Fonts.REGULAR);
    }

    public void clearText() {
        setText("");
    }
}
