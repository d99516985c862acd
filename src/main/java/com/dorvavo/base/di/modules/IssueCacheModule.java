/*
 * Dagger module for the local issue cache: a JsonDB built from the Application and a Gson wrapped
 * in LocalIssueCache.GsonFactory feed LocalIssueCache, together with FileTools.
 */
package com.dorvavo.base.di.modules;

import android.app.Application;

import com.google.gson.Gson;
import com.dorvavo.magclonerreader.databases.LocalIssueCache;
import com.dorvavo.magclonerreader.databases.json.JsonDB;
import com.dorvavo.magclonerreader.utils.FileTools;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class IssueCacheModule {
    @Provides
    @Singleton
    LocalIssueCache provideLocalIssueCache(JsonDB jsonDb, Gson gson, FileTools fileTools){
        return new LocalIssueCache(jsonDb, new LocalIssueCache.GsonFactory(gson),fileTools);
    }

    @Provides
    @Singleton
    JsonDB provideJsonDb(Application context){
        return new JsonDB(context);
    }

    /**
     * Unlike the two providers above, this one is unscoped, so each request for Gson gets a new
     * instance.
     */
    @Provides
    Gson provideGson(){
        return new Gson();
    }
}
