/*
 * Shows one wallpaper full screen and saves it to the gallery on request. onCreate loads the
 * picture named by the "image_url" extra, which PhotoListAdapter puts in the intent, from a fixed
 * base URL. It sets up the banner and interstitial ads only when the installer check passes. A tap
 * on the download view first shows or loads the interstitial, then either saves at once or asks
 * for storage permission, and onRequestPermissionsResult finishes the save once the grant arrives.
 * Both save paths report through the save callback that the tap handler sets before either of them
 * runs.
 */
package com.mivodex.scarlettjohansson;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.ImageSaveCallback;
import com.google.android.material.snackbar.Snackbar;

public class ClsPhotoViewLayout extends AppCompatActivity {
    BigImageView bigImageView;
    private AdView adView;

    boolean isDownloadeFromPlyaStore;
    int count = 0;
    /**
     * Stays null unless the installer matches the first package name checked in onCreate, so every
     * later use is null-guarded.
     */
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader is registered before setContentView inflates the BigImageView that will
        // use it.
        BigImageViewer.initialize(GlideImageLoader.with(this));
        setContentView(R.layout.photo_view);
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            // Ads are set up only for the first installer name. The second branch and a missing
            // package name leave both ad fields null.
            if ("com.android.vending".equals(packageManager.getInstallerPackageName(applicationInfo.packageName))) {
                AudienceNetworkAds.initialize(this);
                AudienceNetworkAds.isInAdsProcess(this);
                AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF);

                interstitialAd = new InterstitialAd(this, getResources().getString(R.string.iterstrial_ad_id));
                adView = new AdView(this, getResources().getString(R.string.banner_ad), AdSize.BANNER_HEIGHT_50);

                // Find the Ad Container
                LinearLayout adContainer = findViewById(R.id.banner_container);

                // Add the ad view to your activity layout
                adContainer.addView(adView);

                // Request an ad
                adView.loadAd();

            } else if ("com.amazon.venezia".equals(packageManager.getInstallerPackageName(applicationInfo.packageName))) {
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }


        bigImageView = findViewById(R.id.mBigImage);
        bigImageView.setInitScaleType(BigImageView.INIT_SCALE_TYPE_CENTER_CROP);

        // The extra is a path relative to the base URL. getExtras() is dereferenced directly, so
        // this activity must be started with an intent carrying "image_url".
        String path = getIntent().getExtras().getString("image_url");
        bigImageView.showImage(Uri.parse("http://wallpaper.example/wallpaper_app/"+path));


        View download = findViewById(R.id.cvDownload);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A ready interstitial is shown; otherwise a load is started so that a later tap
                // can show it. Errors are swallowed so the save below still runs.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    try {
                        interstitialAd.show();
                    } catch (Throwable t) {
                    }

                } else if (interstitialAd != null) {
                    try {
                        interstitialAd.loadAd();
                    } catch (Throwable t) {
                    }
                }

                // The callback is set on every tap and stays on the view, so a save started later
                // from onRequestPermissionsResult also reports through it.
                bigImageView.setImageSaveCallback(new ImageSaveCallback() {
                    @Override
                    public void onSuccess(final String uri) {
                        // On success the Snackbar's View action opens the saved image's uri with
                        // an ACTION_VIEW intent.
                        Snackbar.make(v, "Downloaded Succesfully", Snackbar.LENGTH_LONG)
                                .setAction("View", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                                    }
                                }).show();
                    }

                    @Override
                    public void onFail(Throwable t) {

                    }

                });
                if (ContextCompat.checkSelfPermission(ClsPhotoViewLayout.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    bigImageView.saveImageIntoGallery();
                } else {
                    // Without the grant, the save waits for onRequestPermissionsResult; 123 is the
                    // request code handed back there.
                    ActivityCompat.requestPermissions(ClsPhotoViewLayout.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Saves with the callback that was set during the tap that asked for permission.
            bigImageView.saveImageIntoGallery();
        } else {
            // A denial or a cancelled request, which gives empty results, only shows this message;
            // the user must tap download again to retry.
            Toast.makeText(getApplicationContext(), "Please give permission to download", Toast.LENGTH_SHORT).show();
        }
    }
}
