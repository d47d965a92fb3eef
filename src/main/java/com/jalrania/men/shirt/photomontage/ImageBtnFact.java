/*
 * Creates plain ImageViews that act as clickable buttons showing a bitmap, first run through a
 * GPUImage filter when one is given. createButton makes the view, sets the picture, attaches the
 * listener and clears the background. getBitmap renders the filtered copy with a new GPUImage on
 * each call and keeps the last one in v_currentImage.
 */
package com.jalrania.men.shirt.photomontage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ImageBtnFact {

    Context v_context = null;
    GPUImage v_currentImage = null;

    public  ImageBtnFact(Context p_context){
        v_context = p_context;
    }

    public  ImageView createButton(Bitmap p_bitmap, GPUImageFilter p_filter, View.OnClickListener p_listener)
    {
        ImageView v_view = createButtonWithoutPic();
        if (p_filter != null) {
            v_view.setImageBitmap(getBitmap(p_bitmap, p_filter));
            // Only filtered images are stretched with FIT_XY; unfiltered ones keep the ImageView's
            // default scale type.
            v_view.setScaleType(ImageView.ScaleType.FIT_XY);
        } else
            v_view.setImageBitmap(p_bitmap);
        v_view.setOnClickListener(p_listener);
        v_view.setBackgroundDrawable(null);
        return v_view;
    }

    private Bitmap getBitmap(Bitmap p_bitMap, GPUImageFilter p_filter){
        GPUImage v_image = new GPUImage(v_context);
        v_image.setImage(p_bitMap);
        v_image.setFilter(p_filter);
        v_image.requestRender();
        v_currentImage = v_image;
        return v_currentImage.getBitmapWithFilterApplied();
    }



    private ImageView createButtonWithoutPic()
    {
        return new ImageView(v_context);
    }

}
