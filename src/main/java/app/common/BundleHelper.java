/*
 * Writes each key and value of a bundle to the log file through Logger.log and to Logcat at
 * verbose level. Nothing is written while logging is off or when the bundle is null.
 */
package app.common;

import android.os.Bundle;
import android.util.Log;

/**
 * Logs the keys and values of a bundle while logging is on.
 */
public final class BundleHelper {
    public static void logBundle(Bundle bundle) {
        if (Logger.enabled && bundle != null) {
            for (String key : bundle.keySet()) {
                String entry = "KEY=" + key + ", VALUE=" + bundle.get(key);
                Logger.log(Log.VERBOSE, "BundleHelper", entry, null);
                Log.v("BundleHelper", entry);
            }
        }
    }
}
