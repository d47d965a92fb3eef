package com.jalrania.men.shirt.photomontage;

import android.graphics.Bitmap;

/**
 * What the screens hand on to each other: the chosen frame, the photo being edited and the
 * camera's photo, the frame's type from each picker, and which editor opened the erase screen.
 */
public class Const {
    public static Bitmap frame;
    public static Bitmap photobitmap;
    public static Bitmap CAMERA_BITMAP;
    /** Type of the frame picked in Frames (1 first grid, 2 second grid). */
    public static int bgs;
    /** Type of the frame picked in Subframes (1 first grid, 2 second grid). */
    public static int frametype;
    public static int HEIGHT;
    /** The editor whose erase button is marked: 1 Mainframes1, 2 Mainframes. */
    public static int erase;
    /** The editor that shows the erased photo: 1 Mainframes1, 2 Mainframes. */
    public static int eraseok;
}
