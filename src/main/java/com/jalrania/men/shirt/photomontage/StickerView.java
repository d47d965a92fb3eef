package com.jalrania.men.shirt.photomontage;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A sticker on the photo; while in edit it shows as selected.
 */
public class StickerView extends AppCompatImageView {

    public StickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        setSelected(inEdit);
    }
}
