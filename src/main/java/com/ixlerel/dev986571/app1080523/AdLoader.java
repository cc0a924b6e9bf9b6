package com.ixlerel.dev986571.app1080523;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixlerel.dev986571.app1080523.ads.AdPlacement;

/**
 * Stand-in for the ad network, which is not part of this build: it loads no ad and leaves the
 * ad container empty.
 */
public final class AdLoader {

    public static void loadAd(Activity activity, LinearLayout container) {
    }

    public static void loadAd(Activity activity, LinearLayout container, AdPlacement placement) {
    }
}
