package com.jalrania.men.shirt.photomontage;

import android.view.View;
import android.widget.ImageView;

/**
 * The editor for frames of type 1; it works as Mainframes does, under its own number and statics.
 */
public class Mainframes1 extends Mainframes {

    public static View erase;
    public static ImageView mainimg;
    public static ImageView mainimg1;

    @Override
    protected int screenNumber() {
        return 1;
    }

    @Override
    protected void setViews(View eraseButton, ImageView photo, ImageView background) {
        erase = eraseButton;
        mainimg = photo;
        mainimg1 = background;
    }
}
