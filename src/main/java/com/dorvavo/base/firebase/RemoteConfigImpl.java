package com.dorvavo.base.firebase;

import android.content.Context;

import com.dorvavo.magclonerbase.R;

/**
 * Switches the store can change without a new release. No remote-config service is linked into
 * this build, so each switch has its shipped default (res/values/settings_core.xml).
 */
public class RemoteConfigImpl {

    private final Context mContext;

    public RemoteConfigImpl(Context context) {
        // The application context, so holding this object keeps no activity alive.
        mContext = context.getApplicationContext();
    }

    /** Offer only the longest subscription of a title instead of all of them. */
    public boolean showLongestSubOnly() {
        // Read from resources on every call; nothing is cached.
        return mContext.getResources().getBoolean(R.bool.remote_show_longest_sub_only);
    }
}
