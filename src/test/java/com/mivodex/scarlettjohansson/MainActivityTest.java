/*
 * Robolectric tests of the wallpaper grid. Each launch writes n small PNGs to a temp folder,
 * serves them through WallpaperServer, optionally marks the Play Store as installer, starts
 * MainActivity and waits until its refresh ends. The tests then check the install gate, the
 * two-column grid and how it survives a failing host, cell images and taps, what getData reads
 * from Firestore, and the banner cells of getBannerAds.
 */
package com.mivodex.scarlettjohansson;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Serves dir with n small PNG files in it, named 0.png, 1.png, ... */
    static File serveImages(File dir, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Tiny black 4×6 images keep the tests fast; for n up to 10 the sorted listing keeps
            // them in order 0.png, 1.png, ... (with more, "10.png" would sort before "2.png").
            ImageIO.write(new BufferedImage(4, 6, BufferedImage.TYPE_INT_RGB), "png", new File(dir, i + ".png"));
        }
        // If the server already runs, serve only switches the folder, so each test's temp folder
        // takes over.
        WallpaperServer.serve(dir);
        return dir;
    }

    private MainActivity launch(int images, boolean fromPlayStore) throws Exception {
        serveImages(temp.getRoot(), images);
        if (fromPlayStore) {
            String app = RuntimeEnvironment.getApplication().getPackageName();
            // "com.android.vending" is the Play Store's package name; per the tests below, the
            // banner shows and the grid loads on launch only with it as installer.
            RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(app, "com.android.vending");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits, ten seconds at most, for the refresh started on launch to end, whether or not it
        // loaded anything.
        Start.await(() -> !activity.swipeRefreshLayout.isRefreshing());
        return activity;
    }

    @Test
    public void launchOutsidePlayStoreShowsToastAndLoadsNothing() throws Exception {
        MainActivity activity = launch(3, false);
        assertEquals("Please Download App From Play Store", ShadowToast.getTextOfLatestToast());
        // Outside the Play Store no adapter is ever set on launch, so the grid stays empty.
        assertNull(activity.recyclerView.getAdapter());
    }

    @Test
    public void launchFromPlayStoreShowsBannerAndLoadsGrid() throws Exception {
        MainActivity activity = launch(3, true);
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // Three served files give three laid-out cells; the child count counts only cells on
        // screen, and here all of them fit.
        assertEquals(3, activity.recyclerView.getChildCount());
    }

    @Test
    public void pullToRefreshFillsGridAndKeepsItWhenHostFails() throws Exception {
        // Launched outside the Play Store, so the grid starts with no adapter and only the pull
        // below fills it.
        MainActivity activity = launch(3, false);
        Start.pull(activity);
        RecyclerView grid = activity.recyclerView;
        assertEquals(3, grid.getChildCount());
        // Two columns, each image cell taking one of them.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        RecyclerView.Adapter<?> shown = grid.getAdapter();

        WallpaperServer.serve(new File(temp.getRoot(), "gone")); // answers 404
        Start.pull(activity);
        WallpaperServer.stop(); // the call fails
        Start.pull(activity);
        // Neither the 404 answer nor the failed call may replace or empty the adapter, and both
        // must stop the spinner.
        assertSame(shown, grid.getAdapter());
        assertEquals(3, grid.getChildCount());
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void cellShowsServedImageAndHidesProgress() throws Exception {
        // One image and a Play Store launch give exactly one cell to inspect.
        View cell = launch(1, true).recyclerView.getChildAt(0);
        ProgressBar progress = cell.findViewById(R.id.progressBar);
        // Glide loads asynchronously and the bar goes GONE only once the load ends, so the
        // drawable is checked only after that.
        Start.await(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        assertNotNull(((ImageView) cell.findViewById(R.id.img)).getDrawable());
    }

    @Test
    public void tapOnCellOpensViewerWithItsPath() throws Exception {
        MainActivity activity = launch(2, true);
        // Child 1 is the second served file, 1.png; the viewer receives the bare file name, not a
        // full URL.
        activity.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClsPhotoViewLayout.class.getName(), intent.getComponent().getClassName());
        assertEquals("1.png", intent.getStringExtra("image_url"));
    }

    @Test
    public void getDataAppendsImagesDocuments() throws Exception {
        // Nothing is served and outside the Play Store nothing loads on launch, so the list holds
        // only what the test adds.
        MainActivity activity = launch(0, false);
        FirebaseFirestore.getInstance().collection("Images").document("d1").set(Collections.singletonMap("image_url", "x.png"));
        FirebaseFirestore.getInstance().collection("Images").document("d2").set(Collections.singletonMap("image_url", "y.png"));
        // A prior item shows that getData appends: it stays at index 0 and the two documents
        // follow it.
        activity.mRecyclerViewItems.add(new ImageList("a.png"));
        activity.getData();
        // getData turns the spinner on itself and turns it off once the documents are in.
        assertTrue(activity.swipeRefreshLayout.isRefreshing());
        Start.idle();
        assertEquals(3, activity.mRecyclerViewItems.size());
        ItemList second = (ItemList) activity.mRecyclerViewItems.get(1);
        ItemList third = (ItemList) activity.mRecyclerViewItems.get(2);
        // The stub store keeps insertion order, so d1 precedes d2; each ItemList takes the
        // document's image_url as image_name and its id as id.
        assertEquals("x.png d1 y.png d2", second.image_name + " " + second.id + " " + third.image_name + " " + third.id);
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void getBannerAdsPutsAdCellsEveryFifthPosition() throws Exception {
        // Ads sit at positions 0 and 5 with four images between and after them, so eight images
        // plus two ads give ten items.
        MainActivity activity = launch(8, true);
        activity.getBannerAds();
        Start.idle();
        assertEquals(10, activity.mRecyclerViewItems.size());
        RecyclerView grid = activity.recyclerView;
        for (int i = 0; i < 10; i++) {
            boolean ad = i == 0 || i == 5;
            assertEquals(ad, activity.mRecyclerViewItems.get(i) instanceof AdView);
            // Ad cells span both columns of the grid, image cells span one.
            assertEquals(ad ? 2 : 1, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(i));
        }
        // Position 1 is an image, so it binds an image holder rather than a banner holder.
        assertTrue(grid.findViewHolderForAdapterPosition(1) instanceof PhotoListAdapter.ViewHolder);
        for (int ad : new int[]{0, 5}) {
            // Position 5 may lie off screen and has no holder until the grid scrolls to it.
            grid.scrollToPosition(ad);
            Start.idle();
            LinearLayout container = ((PhotoListAdapter.BannerAdView) grid.findViewHolderForAdapterPosition(ad)).linearLayout;
            // The banner holder shows the very AdView object kept in the list, as its
            // LinearLayout's first child.
            assertSame(activity.mRecyclerViewItems.get(ad), container.getChildAt(0));
        }
    }
}
