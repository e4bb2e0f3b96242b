package com.vallevo.primelife.view;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * RecyclerView divider drawn with the given drawable, which needs a size (height for VERTICAL,
 * width for HORIZONTAL lists).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation, @DrawableRes int divider) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, divider));
    }
}
