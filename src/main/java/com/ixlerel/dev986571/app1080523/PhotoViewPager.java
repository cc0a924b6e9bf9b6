package com.ixlerel.dev986571.app1080523;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo screens' pager.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The view of the selected page; the screens clear it when another page is selected.
     */
    View selectedView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
