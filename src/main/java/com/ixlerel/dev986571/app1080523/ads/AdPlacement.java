package com.ixlerel.dev986571.app1080523.ads;

/**
 * Where on a screen an ad is shown.
 */
public enum AdPlacement {
    CONTENT
}
