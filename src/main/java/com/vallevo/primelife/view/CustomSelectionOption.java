package com.vallevo.primelife.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One tappable choice (such as a language) showing its text in the app's regular font.
 */
public class CustomSelectionOption extends CustomTextView {

    public CustomSelectionOption(Context context) {
        super(context);
    }

    public CustomSelectionOption(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
