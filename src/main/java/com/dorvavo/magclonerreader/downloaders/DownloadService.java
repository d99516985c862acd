package com.dorvavo.magclonerreader.downloaders;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerreader.databases.LocalIssueCache;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.utils.FileTools;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.issueread.PathBuilderBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Downloads the pages of issues, one issue at a time, into the issue's directory. Progress goes to
 * the handlers of the bound DownloadServiceTool and, as a local broadcast, to the reader.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    private static final String ACTION_DOWNLOAD = "com.dorvavo.magclonerreader.downloaders.DOWNLOAD";
    private static final String ACTION_CANCEL = "com.dorvavo.magclonerreader.downloaders.CANCEL";
    private static final String EXTRA_ISSUE = "issue";
    public static final String ACTION_PROGRESS = "com.dorvavo.magclonerreader.downloaders.PROGRESS";
    public static final String EXTRA_ISSUE_ID = "issueId";
    public static final String EXTRA_PERCENT = "percent";

    /** Ids of the issues waiting for or in download. */
    private static final Set<Integer> sQueued = Collections.synchronizedSet(new HashSet<Integer>());
    private static final Set<Integer> sCancelled = Collections.synchronizedSet(new HashSet<Integer>());

    @Inject public LocalIssueCache mLocalIssueCache;
    @Inject public FileTools mFileTools;
    @Inject public PathBuilderBase mPathBuilder;
    @Inject public AccountData mAccountData;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final IBinder mBinder = new LocalBinder();
    private volatile Handler mProgressHandler;
    private volatile Handler mFinishHandler;

    public class LocalBinder extends Binder {
        DownloadService getService() {
            return DownloadService.this;
        }
    }

    public static Intent getDownloadIntent(Context context, Issue issue) {
        return new Intent(context, DownloadService.class).setAction(ACTION_DOWNLOAD).putExtra(EXTRA_ISSUE, issue);
    }

    public static Intent getCancelIntent(Context context, Issue issue) {
        return new Intent(context, DownloadService.class).setAction(ACTION_CANCEL).putExtra(EXTRA_ISSUE, issue);
    }

    /** True while the issue waits for or is in download. */
    public static boolean isDownloading(Issue issue) {
        return sQueued.contains(issue.getId());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((BaseApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    void setHandlers(Handler progressHandler, Handler finishHandler) {
        mProgressHandler = progressHandler;
        mFinishHandler = finishHandler;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Issue issue = intent == null ? null : (Issue) intent.getParcelableExtra(EXTRA_ISSUE);
        if (issue == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (ACTION_CANCEL.equals(intent.getAction())) {
            if (sQueued.contains(issue.getId())) {
                sCancelled.add(issue.getId());
            }
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        sCancelled.remove(issue.getId());
        if (!sQueued.add(issue.getId())) {
            // already waiting or downloading
            return START_NOT_STICKY;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(issue);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void download(Issue issue) {
        int id = issue.getId();
        try {
            mFileTools.getIssueDirectory(issue).mkdirs();
            mLocalIssueCache.saveIssue(issue);
            // full pages are only given to a user who may read the issue
            String user = "?userguid=" + URLEncoder.encode(mAccountData.getUserDetails() == null ? ""
                    : mAccountData.getUserDetails().getUserGuid(), "UTF-8");
            int pages = issue.getPageCount();
            for (int page = 0; page < pages && !sCancelled.contains(id); page++) {
                fetch(issue.getLowPageUrl(page),
                        new File(mPathBuilder.getImagePath(issue, PathBuilderBase.FOLDER.LOW, page)));
                fetch(issue.getPageUrl(page) + user,
                        new File(mPathBuilder.getImagePath(issue, PathBuilderBase.FOLDER.HIGH, page)));
                publish(mProgressHandler, issue);
            }
        } catch (IOException e) {
            MCLog.e(TAG, "Download of issue " + id + " failed: " + e);
        } finally {
            sQueued.remove(id);
            sCancelled.remove(id);
        }
        publish(mProgressHandler, issue);
        publish(mFinishHandler, issue);
    }

    private void publish(Handler handler, Issue issue) {
        int percent = mFileTools.getIssueDownloadPercentage(issue);
        if (handler != null) {
            Message.obtain(handler, issue.getId(), percent, 0).sendToTarget();
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_PROGRESS)
                .putExtra(EXTRA_ISSUE_ID, issue.getId()).putExtra(EXTRA_PERCENT, percent));
    }

    /**
     * Fetches one file unless it is already there; it is written under a temporary name first, so
     * a broken download never counts as a page.
     */
    private static void fetch(String url, File target) throws IOException {
        if (target.exists()) {
            return;
        }
        target.getParentFile().mkdirs();
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(target)) {
            throw new IOException("Cannot write " + target);
        }
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }
}
