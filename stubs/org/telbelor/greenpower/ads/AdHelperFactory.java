// Stand-in for the ad network's helper factory: it gives a helper that shows a plain placeholder
// banner and fetches no ads.
package org.telbelor.greenpower.ads;

import android.location.Location;

import app.common.FeatureFlags;

public class AdHelperFactory {
    public static AdHelper getAdHelper(Location location, FeatureFlags featureFlags) {
        return new AdHelper();
    }
}
