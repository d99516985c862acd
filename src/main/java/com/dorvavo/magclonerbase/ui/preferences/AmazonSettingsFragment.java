package com.dorvavo.magclonerbase.ui.preferences;

import com.dorvavo.magclonerbase.push.amazon.AmazonPushSetup;

/**
 * Settings of the Amazon Appstore build: push goes through Amazon Device Messaging.
 */
public class AmazonSettingsFragment extends BaseSettingsFragment {

    @Override
    protected void registerPush() {
        // Runs each time the push switch is turned on, never when it is turned off.
        new AmazonPushSetup(getActivity()).register();
    }
}
