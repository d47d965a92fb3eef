package com.jalrania.men.shirt.photomontage;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

/**
 * The adapter of a picker's first grid; it works as framesadaptor does.
 */
public class framesadaptor1 extends framesadaptor {

    public framesadaptor1(Context context, List<Object> frames, List<UnifiedNativeAd> nativeAds) {
        super(context, frames, nativeAds);
    }
}
