/*
 * Robolectric tests for the full-screen viewer. Each test opens it on one PNG served by
 * WallpaperServer and waits until BigImageView has a file for it. The tests then check that the
 * file matches the served bytes, that a granted download lands in the gallery and the snackbar
 * action opens it, and that a denied permission shows a toast and no snackbar.
 */
package com.mivodex.scarlettjohansson;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.android.material.R.id;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ClsPhotoViewLayoutTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Bytes of 0.png as written to disk, kept by open() so tests can compare them with what the
     * viewer shows or saves.
     */
    private byte[] served;

    private ClsPhotoViewLayout open() throws Exception {
        File folder = MainActivityTest.serveImages(temp.getRoot(), 1);
        served = Files.readAllBytes(new File(folder, "0.png").toPath());
        // The extra holds just the file name, as MainActivity passes it; the viewer resolves it
        // against the wallpaper host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClsPhotoViewLayout.class).putExtra("image_url", "0.png");
        ClsPhotoViewLayout viewer = Robolectric.buildActivity(ClsPhotoViewLayout.class, intent).setup().get();
        // BigImageView loads in the background; until getCurrentImageFile is non-null there is
        // nothing to compare or download.
        Start.await(() -> viewer.bigImageView.getCurrentImageFile() != null);
        return viewer;
    }

    @Test
    public void showsServedImage() throws Exception {
        ClsPhotoViewLayout viewer = open();
        assertArrayEquals(served, Files.readAllBytes(viewer.bigImageView.getCurrentImageFile().toPath()));
    }

    @Test
    public void downloadWithPermissionSavesToGalleryAndViewOpensIt() throws Exception {
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        ClsPhotoViewLayout viewer = open();
        // Granted before the click, unlike the denied test, where the click instead requests the
        // permission.
        shadowOf(viewer.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.cvDownload).performClick();
        Start.idle();
        assertEquals("Downloaded Succesfully", ((TextView) viewer.findViewById(id.snackbar_text)).getText().toString());
        // The action starts an ACTION_VIEW intent whose data is the uri the save inserted, so
        // reading it gives back the saved bytes.
        viewer.findViewById(id.snackbar_action).performClick();
        Intent view = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (InputStream saved = viewer.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(served, saved.readAllBytes());
        }
    }

    @Test
    public void deniedPermissionShowsToastAndSavesNothing() throws Exception {
        ClsPhotoViewLayout viewer = open();
        viewer.findViewById(R.id.cvDownload).performClick();
        // Without a prior grant the click asks for the permission, with request code 123, instead
        // of saving.
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        viewer.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Start.idle();
        assertEquals("Please give permission to download", ShadowToast.getTextOfLatestToast());
        // Null means no snackbar was ever added to the view tree, so no save was reported.
        assertNull(viewer.findViewById(id.snackbar_text));
    }
}
