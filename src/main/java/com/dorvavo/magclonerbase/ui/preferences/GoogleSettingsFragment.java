package com.dorvavo.magclonerbase.ui.preferences;

import android.preference.PreferenceManager;

import com.dorvavo.magclonerbase.push.google.GooglePushSetup;

/**
 * Settings of the Google Play build: push goes through Google Cloud Messaging.
 */
public class GoogleSettingsFragment extends BaseSettingsFragment {

    @Override
    protected void registerPush() {
        // Takes the Application rather than the activity, and the default preferences, where the
        // settings screen stores its values.
        new GooglePushSetup(getActivity().getApplication(),
                PreferenceManager.getDefaultSharedPreferences(getActivity())).checkRegistration();
    }
}
