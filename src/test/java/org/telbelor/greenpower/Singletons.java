/*
 * Clears static state one Robolectric test leaves behind so the next one starts fresh. Public
 * singleton fields are nulled directly, private ones by reflection, and the static feature set is
 * trimmed. The tests call reset from @After.
 */
package org.telbelor.greenpower;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.common.AlarmScheduler;
import app.common.AnalyticsTracker;
import app.common.AppListHelper;
import app.common.AppSettings;
import app.common.FeatureFlags;
import app.common.FeaturesAdapter;
import app.common.NotificationHelper;
import app.common.WifiLocationCache;

/** Robolectric gives each test a new application; the app's singletons must not outlive it. */
public final class Singletons {
    public static void reset() throws Exception {
        AppSettings.instance = null;
        AlarmScheduler.instance = null;
        NotificationHelper.instance = null;
        AnalyticsTracker.instance = null;
        AppListHelper.instance = null;
        WifiLocationCache.wifiLocations = null;
        // These four instance fields are cleared through reflection; a renamed class or field
        // throws, and the test's @After fails.
        for (String name : new String[]{"app.common.BillingManager", "app.common.LocationTracker", "app.common.FeatureFlags", "app.common.ApnStore"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The result is discarded. The call comes after FeatureFlags.instance is cleared and
        // before the trimming below.
        FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.ADS);
        Field enabled = FeaturesAdapter.class.getDeclaredField("enabledFeatures");
        enabled.setAccessible(true);
        ((Collection<?>) enabled.get(null)).removeAll(List.of(FeatureFlags.FeatureFlag.BLUETOOTH, FeatureFlags.FeatureFlag.APPS,
                FeatureFlags.FeatureFlag.NIGHT_MODE, FeatureFlags.FeatureFlag.LOCATION_BASED_WIFI));
    }

    /** Unlocks a sold feature the way a purchase does. */
    public static void buy(String sku) {
        // The sku is prefixed: buy("X") passes "org.telbelor.greenpower.feature.X".
        FeaturesAdapter.unlockFeatures(new ArrayList<String>(List.of("org.telbelor.greenpower.feature." + sku)));
    }
}
