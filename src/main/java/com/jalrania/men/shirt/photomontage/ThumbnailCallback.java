/*
 * Callback for a tapped filter thumbnail, receiving that thumbnail's Filter.
 */
package com.jalrania.men.shirt.photomontage;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {

    void onThumbnailClick(Filter filter);

}
