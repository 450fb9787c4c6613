/*
 * Adapts the mixed list from MainActivity to RecyclerView cells: AdView items become banner cells
 * and every other item is treated as an ImageList thumbnail. getItemViewType picks the kind by
 * runtime type, and onCreateViewHolder inflates the matching layout. onBindViewHolder either moves
 * the AdView into its cell or loads the thumbnail and wires a tap. A tap shows or loads the
 * interstitial created in the constructor, then opens ClsPhotoViewLayout with the item's image
 * path.
 */
package com.mivodex.scarlettjohansson;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.mivodex.scarlettjohansson.Constant.Constant.Responce;
import com.mivodex.scarlettjohansson.Constant.Constant.UseMe;

import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<Object> recyclerItem;
    ArrayList<Responce.ImageList> imageLists;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    int IMAGE_ITEM = 0;
    int AD_TYPE = 1;

    private InterstitialAd interstitialAd;


    public PhotoListAdapter(Context context, ArrayList<Object> recyclerItem) {
        this.context = context;

        this.imageLists = imageLists;
        this.recyclerItem = recyclerItem;

        // Ad SDK setup runs once per adapter, and MainActivity builds a new adapter on every
        // successful fetch.
        AudienceNetworkAds.initialize(context);

        AudienceNetworkAds.isInAdsProcess(context);
        AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF);

        // The interstitial is only created here. It is loaded on a thumbnail tap and destroyed in
        // onDetachedFromRecyclerView.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.iterstrial_ad_id));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            return new BannerAdView(LayoutInflater.from(context).inflate(R.layout.ad_list_item, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.photo_list_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == AD_TYPE) {
            // An AdView has one parent at a time: it leaves the cell that showed it before.
            AdView adView = (AdView) recyclerItem.get(position);
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            LinearLayout container = ((BannerAdView) holder).linearLayout;
            // Clearing first keeps a recycled cell from holding two ads.
            container.removeAllViews();
            container.addView(adView);
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Every position that holds no ad holds an ImageList.
        final ImageList data = (ImageList) recyclerItem.get(position);
        // Thumbnails load through UseMe.setImage, with the item's path appended to the same base
        // URL that ClsPhotoViewLayout uses, so both screens show the same file.
        UseMe.setImage(context, "http://wallpaper.example/wallpaper_app/" + data.getImage_url(), viewHolder.imageView, viewHolder.progressBar);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same show-or-load rule as ClsPhotoViewLayout: a tap on an unloaded
                // ad starts a load, and a later tap can show it. Failures are swallowed so
                // navigation still happens.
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

                // The path is passed under the "image_url" key, which ClsPhotoViewLayout reads to
                // build the full image URL.
                context.startActivity(new Intent(context, ClsPhotoViewLayout.class).putExtra("image_url", data.getImage_url()));

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so AdViews can sit at any position; MainActivity's
        // getBannerAds places them at multiples of five.
        return recyclerItem.get(position) instanceof AdView ? AD_TYPE : IMAGE_ITEM;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Releases the interstitial created in the constructor when the adapter leaves its
        // RecyclerView.
        interstitialAd.destroy();
    }

    @Override
    public int getItemCount() {
        return recyclerItem.size();

    }

    public class BannerAdView extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        public BannerAdView(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.banner_container);
        }
    }
}
