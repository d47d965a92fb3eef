package com.jalrania.men.shirt.photomontage;

import android.content.Context;

/**
 * Helpers of the erase screen, which only makes one for its context; none is called yet.
 */
public class AppUtility {

    public AppUtility(Context context) {
    }
}
