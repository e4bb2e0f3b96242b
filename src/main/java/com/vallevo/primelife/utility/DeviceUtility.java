/*
 * Reads the default display's size in pixels and returns it as a two-element array, width then
 * height. It tries up to three display APIs in turn and stops falling back once both values are
 * nonzero.
 */
package com.vallevo.primelife.utility;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtility {

    private final static int WIDTH_INDEX = 0;
    private final static int HEIGHT_INDEX = 1;

    public static int[] getScreenSize(Context context) {

        // Starts at zero so that isScreenSizeRetrieved can tell when a lookup filled nothing.
        int[] screenSize = {0, 0};
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        screenSize[WIDTH_INDEX] = size.x;
        screenSize[HEIGHT_INDEX] = size.y;

        if(!isScreenSizeRetrieved(screenSize))
        {
            // Used only when getSize left either dimension at 0.
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            screenSize[WIDTH_INDEX] = metrics.widthPixels;
            screenSize[HEIGHT_INDEX] = metrics.heightPixels;
        }

        if(!isScreenSizeRetrieved(screenSize))
        {
            // Last resort: the older getWidth and getHeight, whose values are returned as they
            // are, even if zero.
            screenSize[WIDTH_INDEX] = display.getWidth();
            screenSize[HEIGHT_INDEX] = display.getHeight();
        }

        return screenSize;
    }

    /**
     * True only when both width and height are nonzero.
     */
    private static boolean isScreenSizeRetrieved(int[] screenSize) {
        return !(screenSize[WIDTH_INDEX] == 0 || screenSize[HEIGHT_INDEX] == 0);
    }

}
