package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google Mobile Ads' start-up call (an ad service, not rebuilt here). */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "Ads stand-in initialised for " + applicationId);
    }
}
