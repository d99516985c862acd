/*
 * Stores Issue objects as JSON through JsonDB and reads them back. One last-read issue is kept
 * under a fixed name, and any issue can be kept under the directory FileTools gives for it.
 * Serialization goes through GsonFactoryInterface, and GsonFactory is the plain Gson-backed
 * implementation of it. Saving a null issue does nothing. Every read turns a missing entry or any
 * exception, parse errors included, into null.
 */
package com.dorvavo.magclonerreader.databases;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.dorvavo.magclonerreader.databases.json.JsonDB;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.utils.FileTools;

import java.io.File;

public class LocalIssueCache {

    /**
     * The single last-read issue is kept under this fixed JsonDB name, and resetLastReadIssue
     * deletes it.
     */
    private static final String FILENAME_LAST_READ = "LastReadIssue";

    private final JsonDB mJsonDB;
    private final GsonFactoryInterface mGson;
    private final FileTools mFileTools;

    public LocalIssueCache(JsonDB jsonDB, GsonFactoryInterface gsonFactory, FileTools fileTools) {
        mJsonDB = jsonDB;
        mGson = gsonFactory;
        mFileTools = fileTools;
    }

    public void saveLastReadIssue(Issue issue) {

        if (issue == null) {
            return;
        }

        String json = mGson.toJson(issue);

        mJsonDB.putJson(FILENAME_LAST_READ, json);
    }

    @Nullable
    public Issue getLastReadIssue() {

        try {
            String json = mJsonDB.getJson(FILENAME_LAST_READ);

            // No entry is stored yet, so the caller gets the same null as for a failed read.
            if (json == null) {
                return null;
            }

            return mGson.fromJson(json, Issue.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void resetLastReadIssue() {
        mJsonDB.deleteJson(FILENAME_LAST_READ);
    }

    public void saveIssue(Issue issue) {

        if (issue == null) {
            return;
        }

        String json = mGson.toJson(issue);

        // The location comes from the issue itself, so getIssue must be given that same file to
        // read the issue back.
        File file = mFileTools.getIssueDirectory(issue);

        mJsonDB.putJson(file, json);
    }

    @Nullable
    public Issue getIssue(File file) throws IllegalStateException {

        try {
            String json = mJsonDB.getJson(file);

            if (json == null) {
                return null;
            }

            return mGson.fromJson(json, Issue.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Holds only the two Gson calls the cache uses, so the constructor can take any implementation
     * of them.
     */
    public interface GsonFactoryInterface {
        <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException, MalformedJsonException;

        String toJson(Object object);
    }

    public static class GsonFactory implements GsonFactoryInterface {

        private final Gson mGson;

        public GsonFactory(Gson gson) {
            mGson = gson;
        }

        @Override
        public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException, MalformedJsonException {
            return mGson.fromJson(json, classOfT);
        }

        @Override
        public String toJson(Object object) {
            return mGson.toJson(object);
        }
    }

}
