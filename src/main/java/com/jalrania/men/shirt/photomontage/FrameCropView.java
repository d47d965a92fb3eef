package com.jalrania.men.shirt.photomontage;

/**
 * The erase screen declares a field of this type and calls nothing on it.
 */
public class FrameCropView {
}
