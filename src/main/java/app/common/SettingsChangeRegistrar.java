/*
 * Subscribes an activity to changes in the default shared preferences, but only when the activity
 * implements the change listener.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Registers an activity that listens for settings changes with the settings.
 */
public final class SettingsChangeRegistrar {
    private Context context;

    public SettingsChangeRegistrar(Context context) {
        this.context = context;
    }

    public void register(Activity activity) {
        // An activity that does not implement the listener is ignored without error.
        if (activity instanceof SharedPreferences.OnSharedPreferenceChangeListener) {
            // The default preferences of the held context are watched, whatever activity is
            // passed.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .registerOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) activity);
        }
    }
}
