/*
 * Shows a two-column grid of wallpaper thumbnails fetched from a remote API. onCreate sets up a
 * banner ad and records whether the install came from the first expected installer. Only in that
 * case does it fetch at start, though pull-to-refresh always calls getImages. getImages replaces
 * mRecyclerViewItems with a fresh list, fills it from the response and hands it to a new
 * PhotoListAdapter. getData fills the same list from a Firestore collection instead, and
 * getBannerAds with loadAds weaves banner AdViews into the list so PhotoListAdapter can render
 * them as full-width cells.
 */
package com.mivodex.scarlettjohansson;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.mivodex.scarlettjohansson.Constant.Constant.ApiClient;
import com.mivodex.scarlettjohansson.Constant.Constant.Responce;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    public static final int NUMBER_OF_ADS = 5;
    private AdView adView;

    private InterstitialAd mInterstitialAd;

    private com.google.android.gms.ads.AdView mAdView;
    SwipeRefreshLayout swipeRefreshLayout;

    String doc;
    RecyclerView recyclerView;
    /**
     * Holds ImageList entries, ItemList entries from getData and, after getBannerAds, AdView
     * objects; PhotoListAdapter tells them apart by runtime type.
     */
    ArrayList<Object> mRecyclerViewItems = new ArrayList<>();

    /**
     * True only when the installer matches the first name checked. Every other case, including a
     * missing package name, leaves it false and skips the first fetch.
     */
    boolean isDownloadFromPLayDtore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashbord_layout);
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            if ("com.android.vending".equals(packageManager.getInstallerPackageName(applicationInfo.packageName))) {
                isDownloadFromPLayDtore = true;
                AudienceNetworkAds.initialize(this);
                adView = new AdView(this, getResources().getString(R.string.banner_ad), AdSize.BANNER_HEIGHT_50);

                // Find the Ad Container
                LinearLayout adContainer = findViewById(R.id.banner_container);

                // Add the ad view to your activity layout
                adContainer.addView(adView);

                // Request an ad
                adView.loadAd();

            } else if ("com.amazon.venezia".equals(packageManager.getInstallerPackageName(applicationInfo.packageName))) {
            } else {
                isDownloadFromPLayDtore = false;

            }

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        recyclerView = findViewById(R.id.rv);

        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = findViewById(R.id.sr);
        // Refresh calls getImages whatever the installer check found.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getImages();
            }
        });

        if (isDownloadFromPLayDtore) {

            getImages();

        } else {
            Toast.makeText(getApplicationContext(), "Please Download App From Play Store", Toast.LENGTH_SHORT).show();
        }

    }


    public void getData() {
        // The spinner is turned off as soon as the query completes, whether it succeeded or not.
        swipeRefreshLayout.setRefreshing(true);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("Images")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (task.isSuccessful()) {
                            String id;
                            // Each document becomes an ItemList of its "image_url" field and its
                            // document id. Entries are appended to whatever the list already
                            // holds, because this method does not reset it.
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                id = document.getId();

                                String image_name = document.getString("image_url");

                                mRecyclerViewItems.add(new ItemList(image_name, id));

                            }
                            // No adapter is set here, only the two-column layout manager.
                            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));


                        }
                    }
                });
    }

    public void getImages() {
        swipeRefreshLayout.setRefreshing(true);
        // Each call gets a new list, so a refresh keeps no entries from the last fetch. The
        // adapter built from the old list keeps its own reference until a new adapter replaces it.
        mRecyclerViewItems = new ArrayList<>();
        ApiClient.getApiClient().getPhotos().enqueue(new Callback<Responce>() {
            @Override
            public void onResponse(Call<Responce> call, Response<Responce> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Success means a body whose success field is the string "true". A null body, any
                // other value, or onFailure only stops the spinner and leaves the grid as it was.
                if (response.body() != null && "true".equals(response.body().getSuccess())) {
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        mRecyclerViewItems.add(new ImageList(response.body().getData().get(i).getImage_path()));

                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
                    // A new adapter is built per response, and its constructor also sets up the
                    // interstitial ad.
                    recyclerView.setAdapter(new PhotoListAdapter(MainActivity.this, mRecyclerViewItems
                    ));
                    Log.e("Data", "" + mRecyclerViewItems.size());
                }
            }

            @Override
            public void onFailure(Call<Responce> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    public void getBannerAds() {

        // The bound is re-read on each pass, so inserted ads count. With 8 images, ads go in at 0
        // and 5, giving ad, 4 images, ad, 4 images (10 items); 10 is not below 10, so the loop
        // stops. This keeps ads at positions divisible by 5, which the span lookup below relies
        // on.
        for (int i = 0; i < mRecyclerViewItems.size(); i += 5) {
            // Each insertion makes its own AdView. The adView field ends up holding the last one,
            // replacing the banner from onCreate.
            adView = new AdView(this, getResources().getString(R.string.banner_scrolling), AdSize.RECTANGLE_HEIGHT_250);
            mRecyclerViewItems.add(i, adView);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        // every fifth position holds an ad, which spans both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i % 5 == 0 ? 2 : 1;
            }
        });


        // Ads start loading before the adapter attaches them; PhotoListAdapter moves each one into
        // its cell when it is bound.
        loadAds();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new PhotoListAdapter(MainActivity.this, mRecyclerViewItems));
        Log.e("Size", "" + mRecyclerViewItems.size());
    }

    public void loadAds() {
        // Walks the whole list and loads every AdView found, leaving other items alone.
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            Object item = mRecyclerViewItems.get(i);
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.loadAd();

            }
        }
    }


}
