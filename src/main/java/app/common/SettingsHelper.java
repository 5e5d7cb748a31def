/*
 * Reads a named system or secure setting through the content resolver, and writes the screen
 * brightness after scaling it from percent to the system range.
 */
package app.common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

/**
 * Reads and writes the system settings.
 */
public final class SettingsHelper {
    public ContentResolver contentResolver;

    public SettingsHelper(Context context) {
        contentResolver = context.getContentResolver();
    }

    /** The value of a setting in the table the URI names: Settings.Secure, else Settings.System. */
    public String getSettingFromUri(Uri uri, String name) {
        // Only the exact Secure content URI selects the secure table; every other URI, null
        // included, reads the system table.
        if (Settings.Secure.CONTENT_URI.equals(uri)) {
            return Settings.Secure.getString(contentResolver, name);
        }
        return Settings.System.getString(contentResolver, name);
    }

    /** Sets the screen brightness from a level in percent; the system keeps 0 to 255. */
    public void setScreenBrightness(int level) {
        // Integer math scales the value: 50 gives 12750 / 100 = 127, 100 gives 255 and 0 gives 0.
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, level * 255 / 100);
    }
}
