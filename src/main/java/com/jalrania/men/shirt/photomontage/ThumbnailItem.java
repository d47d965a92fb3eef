/*
 * Holds one filter thumbnail: its bitmap, a Filter created new by default, label text, a color
 * string and a selected flag.
 */
package com.jalrania.men.shirt.photomontage;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {

    public Bitmap image = null;
    public Filter filter = new Filter();
    public String text = null;
    public String color = null;
    private boolean selected = false;
}
