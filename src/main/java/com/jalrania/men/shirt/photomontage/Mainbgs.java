package com.jalrania.men.shirt.photomontage;

/**
 * The sticker and the text that are selected on the photo; a touch on the photo takes them out of
 * edit.
 */
public class Mainbgs {
    public static StickerView mCurrentView;
    public static StickerTextView tCurrentTextView;
}
