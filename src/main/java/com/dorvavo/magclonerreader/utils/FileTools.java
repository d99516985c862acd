package com.dorvavo.magclonerreader.utils;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Where an issue's files are on the device and how much of it is there. An issue lives in
 * <issue storage>/<title id>/<issue id>/, its pages in high/<page>.jpg, its e-book in issue.epub.
 */
public class FileTools {

    static final String PAGES_FOLDER = "high";
    static final String EPUB_FILE = "issue.epub";

    private final StorageLocation mStorageLocation;

    public FileTools(StorageLocation storageLocation) {
        mStorageLocation = storageLocation;
    }

    /**
     * A missing issue storage location falls back to the system temp directory, so this always
     * returns a path; percentages and e-book checks then look there and find nothing.
     */
    public File getIssueDirectory(Issue issue) {
        File root;
        try {
            root = mStorageLocation.getIssueStorageLocation();
        } catch (FileNotFoundException e) {
            MCLog.e("FileTools", e.getMessage());
            root = new File(System.getProperty("java.io.tmpdir"));
        }
        return new File(new File(root, String.valueOf(issue.getTitleId())), String.valueOf(issue.getId()));
    }

    /** Percentage (0-100) of the issue's pages that are on the device. */
    public int getIssueDownloadPercentage(Issue issue) {
        int pageCount = issue.getPageCount();
        // A page count of zero or less gives 0 rather than dividing by zero, so such an issue
        // never counts as fully downloaded.
        if (pageCount <= 0) {
            return 0;
        }
        File pages = new File(getIssueDirectory(issue), PAGES_FOLDER);
        int present = 0;
        // Pages are numbered from 0, so the files checked are 0.jpg to (pageCount - 1).jpg.
        for (int page = 0; page < pageCount; page++) {
            if (new File(pages, page + ".jpg").isFile()) {
                present++;
            }
        }
        // Integer division rounds down, so only a complete issue gives 100: 99 of 100 pages gives
        // 99, and 2 of 3 gives 66.
        return present * 100 / pageCount;
    }

    public boolean isEpubDownloaded(Issue issue) {
        return new File(getIssueDirectory(issue), EPUB_FILE).isFile();
    }

    /**
     * Percentage of a custom-build issue on the device. Custom issues come preloaded with a custom
     * device build only, and this build downloads none, so none of one is ever here.
     */
    public int getCustomIssueDownloaded(CustomIssue customIssue) {
        return 0;
    }
}
