package com.ixlerel.dev986571.app1080523;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four galleries as the tests drive them, and what a person does on their screens.
 */
final class Galleries {

    /** Index screen and photo screen of each gallery; gallery N keeps its photos in gallery_N. */
    static final Class<?>[][] SCREENS = {
            {Photogallery_1608504307_95b77fcd57.class, Photogallery_1608504307_95b77fcd57_Content.class},
            {Photogallery_1608504761_f044f83dd1.class, Photogallery_1608504761_f044f83dd1_Content.class},
            {Photogallery_1608504935_00bbb2b51f.class, Photogallery_1608504935_00bbb2b51f_Content.class},
            {Photogallery_1608505128_54a157ac84.class, Photogallery_1608505128_54a157ac84_Content.class},
    };

    /** The gallery's string array of that name, such as photo_titles. */
    static String[] array(Context context, int gallery, String name) {
        return context.getResources().getStringArray(context.getResources().getIdentifier(
                SCREENS[gallery][0].getSimpleName() + "_" + name, "array", context.getPackageName()));
    }

    static String assetPath(Context context, int gallery, int position) {
        return SCREENS[gallery][0].getSimpleName() + "/gallery_" + gallery + "/" + array(context, gallery, "photo_files")[position];
    }

    /** The colour of the photo's placeholder asset. */
    static int photoColour(Context context, int gallery, int position) throws IOException {
        return BitmapFactory.decodeStream(context.getAssets().open(assetPath(context, gallery, position))).getPixel(0, 0);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Waits until no photo has been decoding in the background for 50 ms (a decoder thread may
     * still be starting just after a load is asked for), then runs the main thread that shows them.
     */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor decoder = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int idle = 0, i = 0; idle < 5 && i < 500; i++) {
            idle = decoder.getActiveCount() == 0 && decoder.getQueue().isEmpty() ? idle + 1 : 0;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int colour(ImageView view) {
        assertNotNull("no image shown", view.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static View cell(Activity index, int position) {
        return ((RecyclerView) index.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of a live page of the pager. */
    static View page(Activity pager, int position) {
        ViewPager view = (ViewPager) pager.findViewById(R.id.pager);
        return ((Fragment) ((FragmentStatePagerAdapter) view.getAdapter()).instantiateItem(view, position)).getView();
    }

    /** Long-presses the view and picks the item titled so from the context menu that opens. */
    static void chooseFromContextMenu(View view, String title) {
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no context menu item " + title);
    }
}
