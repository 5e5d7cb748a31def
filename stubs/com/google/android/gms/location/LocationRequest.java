// Stand-in for Play services' LocationRequest, with only the members app.common's LocationTracker
// uses.
package com.google.android.gms.location;

public class LocationRequest {
    /** Priority. */
    public int 櫯;
    /** Interval in ms. */
    public long ˮ͈;
    /** Fastest interval in ms. */
    public long ȃ;
    /** Whether the fastest interval was set explicitly. */
    public boolean Ą;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Rejects a negative interval. */
    public static void 鷭(long interval) {
        if (interval < 0) {
            throw new IllegalArgumentException("invalid interval: " + interval);
        }
    }
}
