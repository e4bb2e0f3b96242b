package com.vallevo.primelife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.vallevo.primelife.app.PrimeLifeApplication;

/**
 * TabLayout whose tab titles can be put in the app's regular font.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the font on the title of a tab that already exists.
     */
    public void setTypeface(TabLayout.Tab tab) {
        TabView tabView = tab.view;
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View child = tabView.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(PrimeLifeApplication.Fonts.REGULAR);
            }
        }
    }
}
