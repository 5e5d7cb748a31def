/*
 * Records in the "wifi_store" preferences file whether the user switched Wi-Fi on or off by hand.
 * Each flag is committed synchronously.
 */
package app.common;

import android.content.Context;

/**
 * Key-value store for the Wi-Fi state: the pending action and whether the user switched Wi-Fi
 * on or off by hand.
 */
public final class WifiPreferences extends PreferenceStore {

    public WifiPreferences(Context context) {
        super(context, "wifi_store");
    }

    public void setWifiManuallyEnabled(boolean enabled) {
        // The on and off flags are separate keys; setting one does not clear the other.
        preferences.edit().putBoolean("KEY_STORE_WIFI_MANUALLY_ENABLED", enabled).commit();
    }

    public void setWifiManuallyDisabled(boolean disabled) {
        preferences.edit().putBoolean("KEY_STORE_WIFI_MANUALLY_DISABLED", disabled).commit();
    }
}
