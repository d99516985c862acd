package com.dorvavo.magclonerreader.databases.json;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A small store of JSON texts: by key (files under the app's files folder), or as the
 * "issue.bin" file in an issue's own folder.
 */
public class JsonDB {

    /** The file that holds an issue's JSON inside the issue's folder. */
    public static final String ISSUE_FILE = "issue.bin";

    /**
     * Folder of the keyed texts. The constructor only builds its path; the folder is made on the
     * first write.
     */
    private final File mFolder;

    public JsonDB(Application context) {
        mFolder = new File(context.getFilesDir(), "json");
    }

    /**
     * Every method locks this object, so a read here never sees a file that a write through the
     * same object has half written.
     */
    public synchronized void putJson(String key, String json) {
        // The key becomes the file name with ".json" added. For example, key "home" is stored as
        // files/json/home.json.
        write(new File(mFolder, key + ".json"), json);
    }

    /** Stores json as the issue.bin of the folder issueDirectory. */
    public synchronized void putJson(File issueDirectory, String json) {
        write(new File(issueDirectory, ISSUE_FILE), json);
    }

    /** The JSON stored under key, or null. */
    public synchronized String getJson(String key) {
        return read(new File(mFolder, key + ".json"));
    }

    /** The JSON in file, or in the issue.bin of file when it is a folder; null when there is none. */
    public synchronized String getJson(File file) {
        return read(file.isDirectory() ? new File(file, ISSUE_FILE) : file);
    }

    public synchronized void deleteJson(String key) {
        new File(mFolder, key + ".json").delete();
    }

    private static void write(File file, String json) {
        // Creates the json folder or the issue folder on first use. Its false result when they
        // already exist is ignored.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write throws, while a failed read gives null.
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    private static String read(File file) {
        // A missing file or a folder reads as null instead of throwing.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // All bytes are gathered before decoding, so a UTF-8 character split across two
            // buffers still decodes whole.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
