/*
 * Builds one Retrofit client for Keys.WEB_HOST_URL, with Gson turning JSON bodies into Responce
 * objects, and hands the same ApiInterface to every caller after the first.
 */
package com.mivodex.scarlettjohansson.Constant.Constant;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiInterface apiInterface;

    /**
     * Callbacks run on the main thread, as Retrofit does by default on Android, since they touch views.
     */
    public static ApiInterface getApiClient() {
        if (apiInterface == null) {
            // Retrofit rejects a base URL whose path does not end in "/", so Keys.WEB_HOST_URL
            // must end in one, or build() throws.
            apiInterface = new Retrofit.Builder()
                    .baseUrl(Keys.WEB_HOST_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }
}
