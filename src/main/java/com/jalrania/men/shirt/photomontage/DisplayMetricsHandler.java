package com.jalrania.men.shirt.photomontage;

import android.content.res.Resources;

/**
 * The screen's size.
 */
public class DisplayMetricsHandler {

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
