package com.vallevo.primelife.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallevo.primelife.app.PrimeLifeApplication;

/**
 * TextView in the app's regular font, which covers both Nepali and English. A textStyle set in
 * the layout is kept.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        applyFont();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        setTypeface(PrimeLifeApplication.Fonts.REGULAR, getTypeface() != null ? getTypeface().getStyle() : 0);
    }
}
