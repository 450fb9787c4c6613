/*
 * Declares the single Retrofit call, a GET whose JSON answer Gson turns into a Responce.
 */
package com.mivodex.scarlettjohansson.Constant.Constant;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    /**
     * Lists the wallpapers at Keys.WEB_HOST_URL itself.
     */
    @GET(".")
    Call<Responce> getPhotos();
}
