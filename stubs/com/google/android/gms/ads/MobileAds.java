// Stand-in for the ad SDK's MobileAds (no ad server can be reached here): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
