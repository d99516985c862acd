package com.dorvavo.magclonerreader.downloaders.storage;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Where downloaded issues and temporary files are kept: the app's external files folder when there
 * is one, else its internal files folder.
 */
public class StorageLocation {

    static final String ISSUES_FOLDER = "issues";
    private static final String SHARE_FOLDER = "share";

    private final Context mContext;

    public StorageLocation(Context context) {
        mContext = context.getApplicationContext();
    }

    private File getRoot() {
        File external = mContext.getExternalFilesDir(null);
        return external != null ? external : mContext.getFilesDir();
    }

    /** The folder that holds one sub-folder per title, each with one per issue. */
    public File getIssueStorageLocation() throws FileNotFoundException {
        File folder = new File(getRoot(), ISSUES_FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new FileNotFoundException("Cannot create " + folder);
        }
        return folder;
    }

    /** A folder for files made to be shared with other apps. */
    public File getShareTempFileLocation() {
        File folder = new File(mContext.getCacheDir(), SHARE_FOLDER);
        folder.mkdirs();
        return folder;
    }

    /**
     * Issues downloaded by an older version were kept in the internal files folder; when the
     * storage root is now elsewhere (external storage) they are moved there, so nothing is lost.
     */
    public void moveOldData() {
        File old = new File(mContext.getFilesDir(), ISSUES_FOLDER);
        File[] titles = old.listFiles();
        if (titles == null || titles.length == 0) {
            return;
        }
        File current;
        try {
            current = getIssueStorageLocation();
        } catch (FileNotFoundException e) {
            return;
        }
        if (current.getAbsoluteFile().equals(old.getAbsoluteFile())) {
            return;
        }
        for (File title : titles) {
            File target = new File(current, title.getName());
            if (!target.exists()) {
                title.renameTo(target);
            }
        }
    }
}
