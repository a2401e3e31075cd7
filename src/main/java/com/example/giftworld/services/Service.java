package com.example.giftworld.services;

import android.os.Handler;
import android.os.Looper;

import com.example.giftworld.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the Retrofit client for the FloristOne REST API.
 */
public class Service {

    /**
     * System property that overrides the FloristOne base URL (it must end with a slash).
     */
    public static final String FLORISTONE_URL_PROPERTY = "giftworld.floristone.url";

    /**
     * The base URL is read on every call, so a changed setting applies to the next request. The
     * mapper is Utils.getObjectMapper(), which maps the upper-case FloristOne keys onto the model
     * fields. Callbacks are delivered on the main thread.
     */
    public static API generateFloristOneService() {
        String baseUrl = System.getProperty(FLORISTONE_URL_PROPERTY, API.BASE_URL);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(JacksonConverterFactory.create(Utils.getObjectMapper()))
                .build();
        return retrofit.create(API.class);
    }
}
