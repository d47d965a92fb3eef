package com.jalrania.men.shirt.photomontage;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text on the photo; while in edit it shows as selected, and its controls show as activated.
 */
public class StickerTextView extends AppCompatTextView {

    public StickerTextView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        setSelected(inEdit);
    }

    public void setControlsVisibility(boolean visible) {
        setActivated(visible);
    }
}
