/*
 * Checks WifiLocationCache's range test and its learning of network locations, ScanLocation's
 * stored text form, and DistanceFormatter. The settings instance and the learned locations are
 * static, so reset clears both before and after every test and fetches the default preferences the
 * code keeps its keys in.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.preference.PreferenceManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** The range, learning, stored-form and distance rules location-based Wi-Fi rests on. */
@RunWith(RobolectricTestRunner.class)
public class WifiLocationRulesTest {
    private SharedPreferences prefs;

    @Before
    @After
    public void reset() {
        AppSettings.instance = null;
        WifiLocationCache.wifiLocations = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * A network fix at the given latitude on longitude 0, timed age milliseconds in the past.
     */
    private static Location at(double lat, float accuracy, long age) {
        Location location = new Location("network");
        location.setLatitude(lat);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis() - age);
        return location;
    }

    @Test
    public void inRangeWhenAccuracyCirclesAreAtMost20mApart() {
        // Each entry is (name;BSSID;latitude;longitude;accuracy;delay), and the locations are
        // keyed by BSSID.
        prefs.edit().putString("KEY_WIFI_KNOWN_LOCATIONS", "(home;aa;0.0;0.0;30.0;0)(far;bb;1.0;0.0;30.0;0)").commit();
        WifiLocationCache cache = new WifiLocationCache(RuntimeEnvironment.getApplication());
        // About 99.5 m and 88.5 m from home, less 40 m + 30 m of accuracy.
        assertFalse(cache.isWifiInRange(at(0.0009, 40, 0)));
        // 99.5 − 70 leaves 29.5 m between the circles, more than 20 m, so the fix above is out;
        // 88.5 − 70 leaves 18.5 m, so this one is in range.
        assertTrue(cache.isWifiInRange(at(0.0008, 40, 0)));
        assertFalse(cache.isWifiInRange(null));
        // The new multiplier takes effect without a new cache and widens the accuracy allowance,
        // so the 0.0009° fix now counts as in range.
        prefs.edit().putString("KEY_WIFI_ACCURACY_MULTIPLIER", "2").commit();
        assertTrue(cache.isWifiInRange(at(0.0009, 40, 0)));
    }

    @Test
    public void registerKeepsTheMoreAccurateOrMuchFresherFix() {
        WifiLocationCache cache = new WifiLocationCache(RuntimeEnvironment.getApplication());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        // Without a BSSID nothing is learned, since the BSSID is the key.
        cache.registerLocation(at(1, 30, 0), info);
        assertTrue(WifiLocationCache.wifiLocations.isEmpty());
        shadowOf(info).setBSSID("aa");
        cache.registerLocation(at(1, 30, 60000), info);
        // Worse accuracy (50 against 30) and only 5 s fresher, so the stored 1.0 fix stays.
        cache.registerLocation(at(2, 50, 55000), info);
        assertEquals(1.0, WifiLocationCache.wifiLocations.get("aa").latitude, 0);
        // 59 s fresher than the stored fix, so it replaces it despite the worse accuracy.
        cache.registerLocation(at(3, 50, 1000), info);
        assertEquals(3.0, WifiLocationCache.wifiLocations.get("aa").latitude, 0);
        // Two minutes older but more accurate (10 against 50), so it replaces the stored fix.
        cache.registerLocation(at(4, 10, 120000), info);
        assertEquals(4.0, WifiLocationCache.wifiLocations.get("aa").latitude, 0);
        // A new AppSettings reads the same value, so the learned location was written to the
        // preferences.
        assertEquals(4.0, new AppSettings(RuntimeEnvironment.getApplication()).getKnownWifiLocations().get("aa").latitude, 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deserializeSkipsBadItemsAndLastBssidWins() {
        // bb's latitude is not a number and cc has too few fields, so both are skipped; aa appears
        // twice and the later entry wins.
        Map<String, ScanLocation> map = ScanLocation.deserialize(
                "(home;aa;1.5;2.5;10.0;300)(bad;bb;x;1;1;1)(short;cc)(work;dd;3;4;5;6)(home2;aa;7;8;9.5;10)");
        assertEquals(2, map.size());
        ScanLocation aa = map.get("aa");
        assertEquals("home2", aa.networkName);
        assertEquals(8.0, aa.longitude, 0);
        assertEquals(9.5f, aa.accuracy, 0);
        assertEquals(10, aa.delayMillis);
        assertEquals("work", map.get("dd").networkName);
        assertTrue(ScanLocation.deserialize(null).isEmpty());
        assertTrue(ScanLocation.deserialize("").isEmpty());
    }

    @Test
    public void distancesRoundToTwoSignificantDigits() {
        // Values round to two significant digits and meters show no decimals: 7.6 gives 8, 123
        // gives 120, 995 rounds to 1000 and so shows as 1km, and 11120 becomes 11000, shown as
        // 11km.
        assertEquals("8m", DistanceFormatter.formatDistance(7.6));
        assertEquals("12m", DistanceFormatter.formatDistance(12.34));
        assertEquals("120m", DistanceFormatter.formatDistance(123));
        assertEquals("1km", DistanceFormatter.formatDistance(995));
        assertEquals("1.2km", DistanceFormatter.formatDistance(1234));
        assertEquals("11km", DistanceFormatter.formatDistance(11120));
    }
}
