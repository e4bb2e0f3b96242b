/*
 * Works like FontIcon but uses the policy-comparison icon font: each constructor sets
 * PrimeLifeApplication.Fonts.FONT_ICON_POLICY_COMPARE after super, so text given later, in code or
 * in layout XML, renders as glyphs of that font.
 */
package com.vallevo.primelife.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallevo.primelife.app.PrimeLifeApplication;

/**
 * Shows glyphs of font_icon_policy_compare.ttf; the text is the glyph.
 */
public class FontIconPolicyCompare extends AppCompatTextView {

    public FontIconPolicyCompare(Context context) {
        super(context);
        setTypeface(PrimeLifeApplication.Fonts.FONT_ICON_POLICY_COMPARE);
    }

    public FontIconPolicyCompare(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PrimeLifeApplication.Fonts.FONT_ICON_POLICY_COMPARE);
    }
}
