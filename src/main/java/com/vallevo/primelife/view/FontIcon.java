/*
 * Text view whose characters draw as icons: both the code constructor and the layout-inflation
 * constructor set the application's shared icon typeface right after super, so any text set later
 * renders as glyphs.
 */
package com.vallevo.primelife.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallevo.primelife.app.PrimeLifeApplication;

/**
 * Shows glyphs of font_icon.ttf; the text is the glyph.
 */
public class FontIcon extends AppCompatTextView {

    public FontIcon(Context context) {
        super(context);
        setTypeface(PrimeLifeApplication.Fonts.FONT_ICON);
    }

    public FontIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PrimeLifeApplication.Fonts.FONT_ICON);
    }
}
