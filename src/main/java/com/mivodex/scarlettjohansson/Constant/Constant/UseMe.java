/*
 * Holds one helper that starts an asynchronous Glide load of a URL into an ImageView and ties a
 * progress bar's visibility to how that load ends.
 */
package com.mivodex.scarlettjohansson.Constant.Constant;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class UseMe {

    /**
     * Loads url into imageView; progressBar shows until the image is in or the load failed.
     */
    public static void setImage(Context context, String url, ImageView imageView, final ProgressBar progressBar) {
        // Shown before the load starts and hidden again in both listener callbacks, so the bar
        // spins exactly while Glide fetches.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false in either callback lets Glide carry on as usual: on failure it
                // shows any error drawable, and on success it sets the image into the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }
}
