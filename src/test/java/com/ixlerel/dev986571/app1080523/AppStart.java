/*
 * Drives the app through a scripted session inside one Robolectric test. It keeps its own back
 * stack of activity controllers, opening a new screen for each intent aimed at the app and
 * printing intents aimed elsewhere. Each step from the steps property goes to perform. Then settle
 * runs queued work, follows started activities, and notes new permission requests and wallpaper
 * changes, and show prints the top screen, any dialog and new toasts. State that carries across
 * steps, such as the open dialog, the last permission request and the last wallpaper, lives in
 * fields that show and settle update and perform reads.
 */
package com.ixlerel.dev986571.app1080523;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a phone's launcher would, and uses it as a person
 * would: each step of -Dsteps (separated by ';') is a tap, long-press, menu choice or swipe, and
 * after each one the screen is printed. The host plays the system's part: it answers permission
 * requests as told, keeps the media store (phone.MediaStoreProvider) and announces a changed
 * wallpaper.
 *
 * Steps: tap TEXT | tap #N (grid cell) | hold #N | hold photo | menu [TITLE] | press positive |
 * press neutral (dialog buttons) | up | back | swipe [back] | rotate | allow | deny | no-apps (no
 * other app takes any intent).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Back stack of running screens; the last entry is the one on top, and every step acts on it.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Set by show, so tap, back and press act on the dialog that was printed last.
     */
    private Dialog shownDialog;
    /**
     * Running count of toasts already printed, so that show reports only new ones.
     */
    private int toastsSeen;
    /**
     * Compared by identity, so only a new bitmap object from WallpaperManager counts as a change.
     */
    private Bitmap wallpaper;
    /**
     * The latest request printed and the latest one answered; when both point to the same request,
     * allow and deny have nothing to answer.
     */
    private ShadowActivity.PermissionsRequest asked;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        // Registered before anything starts, so the app's media-store calls reach the host's
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Throws if the package declares no launcher activity; if there are several, the first one
        // found is started.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);
        open(launcher.setClassName(app, name));
        show();
        // With no steps property, the app is only started and printed once.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("\n> " + step.trim());
                perform(step.trim());
                show();
            }
        }
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Mimics FLAG_ACTIVITY_CLEAR_TOP. If an instance of the target class is already on the
        // stack, every screen above it is destroyed and that instance is resumed instead of a new
        // one being built: stack A, B, C with an intent for B closes C and resumes B.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().getClass() == type) {
                    while (screens.size() > i + 1) {
                        close();
                    }
                    screens.get(i).resume();
                    return;
                }
            }
        }
        if (!screens.isEmpty()) {
            // The screen being covered is paused and stopped, as when another activity comes to
            // the front.
            screens.get(screens.size() - 1).pause().stop();
        }
        // setup takes the new activity through create, start and resume, and makes it visible.
        screens.add(Robolectric.buildActivity(type, intent).setup());
    }

    private void close() {
        screens.remove(screens.size() - 1).pause().stop().destroy();
    }

    private void perform(String step) throws Exception {
        Activity activity = top();
        // Splits only once, so the verb is the first word and the rest, spaces included, is the
        // argument: "tap Open all" gives the verb tap and the argument "Open all".
        String[] words = step.split(" ", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "tap":
                if (arg.startsWith("#")) {
                    cell(activity, arg).performClick();
                } else if (!tapText(shownDialog != null ? shownDialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), arg)) {
                    System.out.println("nothing shows \"" + arg + "\"");
                }
                break;
            case "hold":
                View target = "photo".equals(arg) ? currentPage(activity).findViewById(R.id.photo) : cell(activity, arg);
                target.performLongClick();
                break;
            case "menu":
                RoboMenu menu = new RoboMenu(activity);
                // A fresh menu is built on each step, so the activity's current state decides
                // which items exist.
                activity.onCreateOptionsMenu(menu);
                if (arg.isEmpty()) {
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        System.out.println("menu item: " + item.getTitle() + (item.getIcon() != null ? " (icon)" : ""));
                    }
                } else {
                    activity.onOptionsItemSelected(menu.findMenuItem(arg));
                }
                break;
            case "up":
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                // Up is only pressed when the action bar shows the arrow, matching what a user
                // could tap.
                if (bar == null || (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
                    System.out.println("no Up arrow on this screen");
                } else {
                    shadowOf(activity).clickMenuItem(android.R.id.home);
                }
                break;
            case "back":
                if (shownDialog != null) {
                    // Back goes to a showing dialog first, as it does on a device.
                    shownDialog.cancel();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "swipe":
                ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
                pager.setCurrentItem(pager.getCurrentItem() + ("back".equals(arg) ? -1 : 1));
                break;
            case "rotate":
                // Recreating the top activity acts as a configuration change such as a rotation.
                screens.get(screens.size() - 1).recreate();
                break;
            case "press":
                ((android.support.v7.app.AlertDialog) shownDialog).getButton(
                        "positive".equals(arg) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEUTRAL).performClick();
                break;
            case "allow":
            case "deny":
                ShadowActivity.PermissionsRequest request = asked;
                // A request can be answered once; a second allow or deny on it is reported and
                // ignored.
                if (request == null || request == answered) {
                    System.out.println("no permission request is open");
                    break;
                }
                answered = request;
                boolean allow = "allow".equals(words[0]);
                if (allow) {
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                } else {
                    // The system asks apps for a rationale once a request has been denied.
                    for (String permission : request.requestedPermissions) {
                        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
                    }
                }
                // The result goes straight to the top activity, as the system delivers it after
                // the user's choice.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
                break;
            case "no-apps":
                // From here on, starting an intent that no activity resolves throws
                // ActivityNotFoundException, so the app's handling of that case runs.
                shadowOf(app).checkActivities(true);
                break;
            default:
                System.out.println("unknown step: " + step);
        }
        // Every step, even an unknown one, is followed by settling.
        settle();
    }

    /** Lets the main thread and the image decoding in the background finish. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Galleries.settle();
        // A screen that called finish during the step is removed here, which uncovers the one
        // below it.
        if (!screens.isEmpty() && top().isFinishing()) {
            close();
        }
        Intent started;
        // Drains the intents started by whichever screen is on top. An intent for this app opens a
        // new screen and settles it before the loop goes on.
        while (!screens.isEmpty() && (started = shadowOf(top()).getNextStartedActivity()) != null) {
            // Permission dialogs arrive as this intent; they are handled below through
            // getLastRequestedPermission instead.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                continue;
            }
            // Intents for this package open a screen on the stack; all others are only described,
            // as another app would receive them.
            if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                open(started);
                settle();
            } else {
                System.out.println("started: " + describe(started));
            }
        }
        ShadowActivity.PermissionsRequest request = screens.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        // Each new request object is announced once; seeing the same one again prints nothing.
        if (request != null && request != asked) {
            asked = request;
            System.out.println("system: asks the user to allow " + Arrays.toString(request.requestedPermissions));
        }
        Bitmap now = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        if (now != null && now != wallpaper) {
            wallpaper = now;
            System.out.println("system: wallpaper is now " + colour(now));
            // The broadcast lets the app react to the change, and idling delivers it before the
            // screen is printed.
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String describe(Intent intent) throws IOException {
        // A chooser is described together with the intent it wraps, by recursion.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return "chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" for " + describe(target);
        }
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        String read = "";
        if (stream != null) {
            // Opening the stream through the content resolver reads it the way a receiving app
            // would, then reports the centre colour of what it decodes.
            InputStream in = app.getContentResolver().openInputStream(stream);
            read = " (the receiving app reads it as image " + colour(BitmapFactory.decodeStream(in)) + ")";
            in.close();
        }
        return intent.getAction() + " type=" + intent.getType() + (intent.getData() != null ? " data=" + intent.getData() : "")
                + (stream != null ? " stream=" + stream + read : "");
    }

    private View cell(Activity activity, String arg) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // "#3" gives adapter position 3; only cells laid out on screen have a view holder to
        // click.
        return grid.findViewHolderForAdapterPosition(Integer.parseInt(arg.substring(1))).itemView;
    }

    private static View currentPage(Activity activity) {
        return Galleries.page(activity, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    private static boolean tapText(View view, String text) {
        // Hidden or gone views, and everything inside them, are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (tapText(list.getChildAt(i), text)) {
                    // Children cover only the visible rows, so the position is offset by the first
                    // visible one: child 2, with row 5 first visible, is position 7.
                    int position = list.getFirstVisiblePosition() + i;
                    list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                    return true;
                }
            }
            return false;
        }
        // The whole text must match exactly. A match that is not clickable still counts as found,
        // so no "nothing shows" line is printed, but nothing is clicked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            if (view.isClickable()) {
                view.performClick();
            }
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void show() {
        if (screens.isEmpty()) {
            System.out.println("(the app is closed)");
            return;
        }
        Activity activity = top();
        ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
        // A leading [<-] marks screens where the up step will work.
        boolean up = bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        System.out.println("== " + (up ? "[<-] " : "") + activity.getTitle() + "  (" + activity.getClass().getSimpleName() + ")");
        print(activity.findViewById(android.R.id.content), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; a dismissed latest dialog clears
        // shownDialog.
        shownDialog = dialog != null && dialog.isShowing() ? dialog : null;
        if (shownDialog != null) {
            System.out.println("  dialog:");
            print(shownDialog.getWindow().getDecorView(), "    ");
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) {
            // When several toasts appeared since the last print, only the latest text is shown,
            // together with their count.
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast() + (toasts - toastsSeen > 1 ? " (" + (toasts - toastsSeen) + " toasts)" : ""));
            toastsSeen = toasts;
        }
    }

    private static void print(View view, String indent) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Grids print their size and then each laid-out cell with its adapter position, so the
        // numbers match what tap #N and hold #N take.
        if (view instanceof RecyclerView) {
            RecyclerView grid = (RecyclerView) view;
            System.out.println(indent + "grid of " + grid.getAdapter().getItemCount() + " cells:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.print(indent + "  #" + grid.getChildAdapterPosition(grid.getChildAt(i)) + " ");
                print(grid.getChildAt(i), "");
            }
            return;
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // Pages are printed 1-based, while swipe works on the pager's 0-based index: page 1 of
            // 4 is item 0.
            System.out.println(indent + "page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + ":");
            print(currentPage((Activity) pager.getContext()), indent + "  ");
            return;
        }
        // Checked before ViewGroup because buttons are TextViews; clickable text is bracketed so
        // it reads as something to tap.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println(indent + (view.isClickable() ? "[" + text + "]" + role(view.getId()) : "\"" + text + "\""));
            }
        } else if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // An image that is still being decoded prints as "(none yet)".
            System.out.println(indent + "image " + (drawable instanceof BitmapDrawable ? colour(((BitmapDrawable) drawable).getBitmap()) : "(none yet)"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static String role(int id) {
        // button1 and button3 are the platform's ids for the positive and neutral dialog buttons.
        return id == android.R.id.button1 ? " (positive)" : id == android.R.id.button3 ? " (neutral)" : "";
    }

    private static String colour(Bitmap bitmap) {
        // Samples the centre pixel and drops alpha: a 100 by 50 bitmap is read at (50, 25), and
        // 0xFF336699 prints as #336699.
        return String.format("#%06X", bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF);
    }
}
