/*
 * Reads one integer resource through the resources of whatever context the caller passes in.
 */
package com.ixlerel.dev986571.app1080523;

import android.content.Context;

/**
 * The app's id, R.integer.app_id.
 */
public final class AppIdProvider {

    public static int getAppId(Context context) {
        return context.getResources().getInteger(R.integer.app_id);
    }
}
