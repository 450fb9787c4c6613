// Stand-in for the device, the host that starts the app: under Robolectric it launches the launcher
// activity as Android does, against WallpaperServer serving the folder named by -Dimages, and prints
// what the screen shows while a user pulls to refresh, taps the first cell and taps Download.
package com.mivodex.scarlettjohansson;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        WallpaperServer.serve(new File(System.getProperty("images")));
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        pull(main);
        RecyclerView grid = main.recyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageList item = (ImageList) main.mRecyclerViewItems.get(grid.getChildAdapterPosition(grid.getChildAt(i)));
            System.out.println("Cell " + i + ": http://wallpaper.example/wallpaper_app/" + item.getImage_url());
        }
        if (grid.getChildCount() == 0) {
            return;
        }
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ClsPhotoViewLayout viewer = Robolectric.buildActivity(ClsPhotoViewLayout.class, intent).setup().get();
        await(() -> viewer.bigImageView.getCurrentImageFile() != null);
        System.out.println("Viewer: " + intent.getStringExtra("image_url") + ", shown from " + viewer.bigImageView.getCurrentImageFile());
        viewer.findViewById(R.id.cvDownload).performClick();
        // The system asks the user for the permission, and the user grants it.
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        shadowOf(viewer.getApplication()).grantPermissions(request.requestedPermissions);
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        System.out.println("Snackbar: " + ((TextView) viewer.findViewById(com.google.android.material.R.id.snackbar_text)).getText());
    }

    /** Drags the grid down as a finger would, then waits until the refresh it starts has ended. */
    static void pull(MainActivity activity) throws Exception {
        View layout = activity.swipeRefreshLayout;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // All four events share one timestamp and step y from 0 to 400 to 800, the UP landing
            // at 800 too, unlike a real finger, which reports many spaced moves.
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], layout.getWidth() / 2f, Math.min(i, 2) * 400, 0));
        }
        idle();
        // Robolectric draws no frames, where the spinner's animation would end and start the
        // refresh: the host ends it as the screen would. The drag brought the spinner to the front.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(activity.swipeRefreshLayout.getChildAt(1));
        await(() -> !activity.swipeRefreshLayout.isRefreshing());
    }

    /** Runs the main looper until done holds, ten seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // After 200 rounds of 50 ms it returns without failing, so callers must check the outcome
        // themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    static void idle() {
        // Advances the looper's fake clock by 500 ms and runs whatever falls due; no real time
        // passes, unlike on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
