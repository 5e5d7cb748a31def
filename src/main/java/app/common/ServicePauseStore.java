/*
 * Keeps the service's paused flag and the time of its last start intent in the "service_store"
 * preferences file. Both are written with commit.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store for the service's state: whether it is paused, and when it last got an intent.
 */
public final class ServicePauseStore extends PreferenceStore {

    /**
     * The same object as the inherited preferences, exposed publicly.
     */
    public SharedPreferences prefs;

    public ServicePauseStore(Context context) {
        super(context, "service_store");
        prefs = preferences;
    }

    public boolean isPaused() {
        // A store never written reads as not paused.
        return prefs.getBoolean("KEY_STORE_PAUSED", false);
    }

    public void setPaused(boolean paused) {
        // commit writes synchronously, so a read right after returns the new value.
        prefs.edit().putBoolean("KEY_STORE_PAUSED", paused).commit();
    }

    public void setLastIntentTime(long time) {
        prefs.edit().putLong("KEY_STORE_LAST_INTENT_TIME", time).commit();
    }
}
