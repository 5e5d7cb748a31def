// Stand-in for Play services' LocationRequest, with only the members app.common's LocationTracker
// uses.
package com.google.android.gms.location;

public class LocationRequest {
    /** Priority. */
    public int priority;
    /** Interval in ms. */
    public long interval;
    /** Fastest interval in ms. */
    public long fastestInterval;
    /** Whether the fastest interval was set explicitly. */
    public boolean explicitFastestInterval;

    /**
     * Play services' create() fills in a default priority and intervals, but this stub leaves
     * every field at zero.
     */
    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Rejects a negative interval. */
    public static void checkInterval(long interval) {
        if (interval < 0) {
            throw new IllegalArgumentException("invalid interval: " + interval);
        }
    }
}
