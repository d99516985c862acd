package com.dorvavo.magclonerreader.downloaders;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Binds the screens to the DownloadService, so that the service's progress reaches the handlers of
 * the callback while a screen is shown.
 */
@Singleton
public class DownloadServiceTool {

    public interface DownloadServiceCallback {
        void onServiceConnected();

        /** Gets a message per progress step: what = issue id, arg1 = percentage downloaded. */
        Handler getProgressHandler();

        /** Gets a message when an issue's download ends: what = issue id, arg1 = percentage. */
        @Nullable
        Handler getFinishHandler();
    }

    private DownloadServiceCallback mCallback;
    private DownloadService mService;
    private boolean mIsBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof DownloadService.LocalBinder)) {
                return;
            }
            mService = ((DownloadService.LocalBinder) binder).getService();
            if (mCallback != null) {
                mService.setHandlers(mCallback.getProgressHandler(), mCallback.getFinishHandler());
                mCallback.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Inject
    public DownloadServiceTool() {
    }

    public void setCallback(DownloadServiceCallback callback) {
        mCallback = callback;
    }

    /**
     * Binds once; a second call while bound does nothing.
     */
    public void doBindService(Context context) {
        if (mIsBound) {
            return;
        }
        Context appContext = context.getApplicationContext();
        mIsBound = appContext.bindService(new Intent(appContext, DownloadService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops the progress messages and unbinds; does nothing when not bound.
     */
    public void doUnbindService(Context context) {
        if (!mIsBound) {
            return;
        }
        if (mService != null) {
            mService.setHandlers(null, null);
            mService = null;
        }
        context.getApplicationContext().unbindService(mConnection);
        mIsBound = false;
    }
}
