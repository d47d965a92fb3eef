package com.jalrania.men.shirt.photomontage;

/**
 * Pans the erase screen's canvas with one finger and zooms it with two; unlike the editor's photo
 * it is not turned.
 */
public class ZoomMultiTouchListener extends MultiTouchListener {

    public ZoomMultiTouchListener() {
        isRotateEnabled = false;
    }
}
