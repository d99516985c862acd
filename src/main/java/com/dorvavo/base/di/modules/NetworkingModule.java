package com.dorvavo.base.di.modules;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.dorvavo.magclonerreader.retrofit.PmEndpoint;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;

import java.io.File;

import javax.inject.Singleton;

import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dagger module for talking to the back end: the Retrofit service PmEndpoint and the Volley
 * queue that AppRequests, ReaderRequests and the image loader share. Both use the base URL
 * setting (ServerAppInfo.getServerUrl).
 */
@dagger.Module
public class NetworkingModule {

    @Provides
    @Singleton
    public Retrofit provideRetrofit(Application application) {
        // The server URL is read once, when the singleton is first built, so a later change of
        // that setting is not seen by this Retrofit. Retrofit requires the URL to end in "/".
        return new Retrofit.Builder()
                .baseUrl(ServerAppInfo.getServerUrl(application))
                .addConverterFactory(GsonConverterFactory.create())
                // Answers are handled on the main thread, as on a device (off a device Retrofit would use OkHttp's thread).
                .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                .build();
    }

    @Provides
    @Singleton
    PmEndpoint providePmEndpoint(Retrofit retrofit) {
        return retrofit.create(PmEndpoint.class);
    }

    @Provides
    @Singleton
    public RequestQueue provideRequestQueue(Application application) {
        // What Volley.newRequestQueue builds on API 9+, without loading its Apache HTTP fallback
        // (absent from the platform since API 28)
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(application.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // Started once here, so callers only add requests. Its cache is the "volley" folder in the
        // app's cache directory.
        queue.start();
        return queue;
    }
}
