package app.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * Validates Bundles for this plug-in.
 */
public final class PluginBundleValidator {

    /**
     * Simple debugging tag.
     */
    private static final String TAG = "PluginBundleManager";

    /**
     * Validates that a {@code Bundle} will meet the requirements to become bundle for this plug-in.
     * 
     * @param bundle bundle to verify. May be null, which will always return false.
     * @return true if the Bundle is valid, false if the bundle is invalid or null.
     */
    public static boolean isValidBundle(final Bundle bundle) {
        if (null == bundle) {
            return false;
        }

        // The message extra is required, and the next check rejects any other key.
        if (!bundle.containsKey("org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE")) {
            Log.e(TAG, String.format("bundle must contain extra %s", "org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE")); //$NON-NLS-1$
            return false;
        }

        // Exactly one key is allowed, so any additional extra makes the bundle invalid.
        if (1 != bundle.keySet().size()) {
            Log.e(TAG, String.format("bundle must contain 1 key, but currently contains %d keys: %s", bundle.keySet() //$NON-NLS-1$
                    .size(), bundle.keySet().toString()));
            return false;
        }

        final String message = bundle.getString("org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE");
        // Rejects a value that is missing, empty or not a string. getString returns null when the
        // stored value is not a String.
        if (TextUtils.isEmpty(message)) {
            Log.e(TAG,
                    String.format(
                            "bundle extra %s appears to be null or empty.  It must be a non-empty string", "org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE")); //$NON-NLS-1$
            return false;
        }

        return true;
    }
}
