/*
 * Every call returns LocationTracker.getInstance for the context, so callers share one tracker
 * instead of each creating their own.
 */
package app.common;

import android.content.Context;

/**
 * Gives the shared location tracker.
 */
public final class DeviceControllerFactory {
    public static DeviceController create(Context context) {
        return LocationTracker.getInstance(context);
    }
}
