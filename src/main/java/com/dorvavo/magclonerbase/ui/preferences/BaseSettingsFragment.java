package com.dorvavo.magclonerbase.ui.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.push.PushNotification;

/**
 * The settings screen (xml/settings, kept in the default SharedPreferences where MCPreferences,
 * UserPreferences and PushNotification read them). Subclasses register the device with their
 * store's push service when push is switched on.
 */
public abstract class BaseSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // Only the push switch is watched; other settings are saved without passing through
        // onPreferenceChange.
        findPreference(PushNotification.KEY_PUSH_ENABLED).setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Turning push off registers nothing; Boolean.TRUE.equals also treats a null value as off.
        if (PushNotification.KEY_PUSH_ENABLED.equals(preference.getKey()) && Boolean.TRUE.equals(newValue)) {
            registerPush();
        }
        // Always true, so the new value is always stored.
        return true;
    }

    protected abstract void registerPush();
}
