package com.ixlerel.dev986571.app1080523;

/**
 * Told which entry of a photo index was tapped.
 */
public interface IndexListener {
    void onIndexSelected(int position);
}
