/*
 * Produces a list of colours that step gradually from a base colour toward black or toward white.
 * getColorBands picks a step divisor from the count and then calls darken or lighten for each
 * index. The divisor lives in a static field that is reset at the start of every call.
 */
package com.vallevo.primelife.utility;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorPicker {
    public final static int LightenColors = 1;
    public final static int DarkenColors = 2;

    /**
     * Holds the step divisor; getColorBands sets it afresh before using it.
     */
    private static int colorManager = 6;

    public static List<Integer> getColorBands(int color, int count, int colorManagerType)
    {
        colorManager = 6;
        // Worked example: a count of 10 gives a divisor of 5, so band i moves each channel by
        // 255*i/50, and the last band (i=9) moves by about 46 levels. Smaller divisors for larger
        // counts let longer lists spread further. Index 0 always returns the base colour
        // unchanged. A count of 0 gives an empty list, and a negative count makes the ArrayList
        // constructor throw.
        if(count > 8 && count <= 15)
        {
            colorManager = 5;
        }

        else if(count > 15 && count <= 25)
        {
            colorManager = 4;
        }

        else if(count > 25)
        {
            colorManager = 3;
        }

        List<Integer> colors = new ArrayList<>(count);

        for (int i = 0; i < count; i++)
        {
            // Any type other than DarkenColors, including LightenColors, lightens.
            if(colorManagerType == DarkenColors)
                colors.add(darken(color, i / (double)(colorManager * count)));
            else
                colors.add(lighten(color, i / (double)(colorManager * count)));
        }
        return colors;
    }

    private static Integer darken(int color, double fraction) {
        // Subtracts 255*fraction from each channel and clamps it at 0, keeping alpha as it was.
        int red = (int) Math.round(Math.max(0, Color.red(color) - 255 * fraction));
        int green = (int) Math.round(Math.max(0, Color.green(color) - 255 * fraction));
        int blue = (int) Math.round(Math.max(0, Color.blue(color) - 255 * fraction));
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    private static Integer lighten(int color, double fraction) {
        // Adds 255*fraction to each channel and clamps it at 255, keeping alpha.
        int red = (int) Math.round(Math.min(255, Color.red(color) + 255 * fraction));
        int green = (int) Math.round(Math.min(255, Color.green(color) + 255 * fraction));
        int blue = (int) Math.round(Math.min(255, Color.blue(color) + 255 * fraction));
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }
}
