package com.ixlerel.dev986571.app1080523;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that an index opens.
 */
public final class ActivityLauncher {

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
