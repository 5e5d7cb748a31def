/*
 * Robolectric tests for location-based Wi-Fi: learning a network's position when Wi-Fi connects,
 * ending a location refresh, turning Wi-Fi on at unlock only near a known network, and the
 * settings screen that lists and removes known networks. Each test seeds default shared
 * preferences and the shadow location, Wi-Fi, power and package managers, then creates the service
 * and drives it with broadcasts. Started-service intents are run by hand through deliver(), so a
 * test must call startService() before broadcast() or deliver(). Shared state is cleared through
 * Singletons.reset() before and after every test.
 */
package org.telbelor.greenpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import app.common.DeviceController;
import app.common.DeviceControllerFactory;
import app.common.FeatureFlags;

/** Location-based Wi-Fi: learning, refresh, the unlock decision and its settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationWifiTest {
    private Application app;
    private SharedPreferences prefs;
    private LocationManager locationManager;
    /**
     * Null until startService(); deliver() feeds every queued start intent to this controller.
     */
    private ServiceController<org.gpo.greenpower.GreenPowerService> service;
    /**
     * Grows across deliveries so each startCommand gets a new start id within a test.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        // Clears state before the test as well, in case an earlier run left it set.
        reset();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("KEY_CHECK_TRAFFIC", false).commit();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled so the last-known fixes set by fix() are visible to the code
        // under test.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Singletons.buy("locationwifi");
    }

    @After
    public void reset() throws Exception {
        Singletons.reset();
    }

    private Location fix(String provider, double lat, double lon) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // This 20 m accuracy is what reappears as 20.0 in the learned entry checked below.
        location.setAccuracy(20);
        // Five seconds old, so the fix counts as recent relative to the real clock.
        location.setTime(System.currentTimeMillis() - 5000);
        shadowOf(locationManager).setLastKnownLocation(provider, location);
        return location;
    }

    private void startService() {
        service = Robolectric.buildService(org.gpo.greenpower.GreenPowerService.class).create();
    }

    /** Runs the start intents the receivers and pending intents recorded, as the system would. */
    private void deliver() {
        // Idling first lets receivers run and queue their service starts before the queue is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Loops until the queue is empty, because one command can start further services while the
        // looper idles.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, ++startId);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        deliver();
    }

    @Test
    public void learnsNetworkLocationWhenWifiConnects() {
        prefs.edit().putBoolean("KEY_WIFI_LOCATION_BASED", true).commit();
        fix(LocationManager.NETWORK_PROVIDER, 48.0, 2.0);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        startService();
        broadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_STATE,
                (android.os.Parcelable) SupplicantState.COMPLETED));
        // The learned entry begins with the quoted SSID, the BSSID, the network fix's latitude and
        // longitude and its 20 m accuracy; only this prefix is checked.
        assertTrue(prefs.getString("KEY_WIFI_KNOWN_LOCATIONS", "").startsWith("(\"home\";aa:bb:cc:dd:ee:01;48.0;2.0;20.0;"));
    }

    @Test
    public void twoLocationUpdatesEndTheRefresh() {
        startService();
        DeviceController tracker = DeviceControllerFactory.create(app);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        shadowOf(locationManager).simulateLocation(location);
        deliver();
        // One update leaves the refresh pending.
        assertTrue(tracker.isRefreshPending());
        // Moves the same fix six seconds later, so the second update differs in time from the
        // first.
        location.setElapsedRealtimeNanos(location.getElapsedRealtimeNanos() + 6000000000L);
        shadowOf(locationManager).simulateLocation(location);
        deliver();
        assertFalse(tracker.isRefreshPending());
        // Ending the refresh also removes every location-update registration.
        assertTrue(shadowOf(locationManager).getLocationUpdatePendingIntents().isEmpty());
    }

    private GreenPowerPreferenceActivity openScreen() {
        return Robolectric.buildActivity(GreenPowerPreferenceActivity.class, new Intent(app, GreenPowerPreferenceActivity.class)
                .putExtra("KEY_WIFI_LOCATION_BASED_SETTINGS", true)).setup().get();
    }

    private static int knownCount(GreenPowerPreferenceActivity activity) {
        // The group always holds one preference besides the networks, so an empty list counts as
        // 0.
        return ((PreferenceGroup) activity.findPreference("KEY_WIFI_LOCATION_KNOWN_NETWORKS_DISPLAY")).getPreferenceCount() - 1;
    }

    private static String summary(GreenPowerPreferenceActivity activity, String bssid) {
        return activity.findPreference(bssid).getSummary().toString();
    }

    @Test
    public void expiryAlarmEndsRefreshAndUpdatesScreen() throws Exception {
        prefs.edit().putString("KEY_WIFI_KNOWN_LOCATIONS", "(\"home\";aa;48.001;2.0;30.0;0)").commit();
        fix(LocationManager.NETWORK_PROVIDER, 48.0, 2.0);
        GreenPowerPreferenceActivity activity = openScreen();
        // 0.001 degrees of latitude is about 111 m, shown as 110m; the summary says refreshing
        // before the service has run.
        assertEquals("110m +- 50m (refreshing)", summary(activity, "aa"));
        startService();
        // Firing the first scheduled alarm queues a service start, which deliver() then runs.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        deliver();
        // After the alarm the refresh label turns into a count of seconds.
        assertTrue(summary(activity, "aa"), summary(activity, "aa").matches("110m \\+- 50m \\(\\d+s\\)"));
    }

    @Test
    public void unlockEnablesWifiOnlyNearKnownNetworkWithPlayServicesFixAlone() {
        prefs.edit().putBoolean("KEY_WIFI_LOCATION_BASED", true)
                .putString("KEY_WIFI_KNOWN_LOCATIONS", "(\"home\";aa;48.0;2.0;20.0;0)").commit();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        fix(LocationManager.GPS_PROVIDER, 48.0003, 2.0);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // With the screen reported off, the screen-off broadcast turns Wi-Fi off first.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        startService();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(wifi.isWifiEnabled());
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The GPS fix at 48.0003 is about 33 m from the stored network, so unlock turns Wi-Fi on.
        assertTrue(wifi.isWifiEnabled());
        // 48.01 is about 1.1 km north of the stored point, so the next unlock leaves Wi-Fi off.
        Location away = fix(LocationManager.GPS_PROVIDER, 48.01, 2.0);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse(wifi.isWifiEnabled());

        // A network fix at home counts only when it is more than 5 minutes newer than the Play-services fix.
        Location home = fix(LocationManager.NETWORK_PROVIDER, 48.0003, 2.0);
        // Ten minutes older than the away fix, so the newer Play-services fix still decides.
        home.setTime(away.getTime() - 600000);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, home);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse("the newer Play-services fix is away", wifi.isWifiEnabled());
        // Now the network fix is ten minutes newer, more than the five minutes it needs.
        away.setTime(home.getTime() - 600000);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, away);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue("the newer network fix is at home", wifi.isWifiEnabled());
    }

    @Test
    public void screenListsKnownNetworksGroupsAndRemoves() {
        prefs.edit().putString("KEY_WIFI_KNOWN_LOCATIONS", "(\"home\";aa;48.001;2.0;30.0;0)(\"home\";bb;48.002;2.0;30.0;0)"
                + "(\"work\";cc;48.1;2.0;30.0;0)").commit();
        fix(LocationManager.NETWORK_PROVIDER, 48.0, 2.0);
        GreenPowerPreferenceActivity activity = openScreen();
        assertEquals(3, knownCount(activity));
        assertEquals("home", activity.findPreference("bb").getTitle());
        // 0.002 degrees is about 222 m, shown as 220m; 0.1 degrees is about 11 km.
        assertEquals("220m +- 50m (refreshing)", summary(activity, "bb"));
        assertEquals("11km +- 50m (refreshing)", summary(activity, "cc"));
        ((CheckBoxPreference) activity.findPreference("KEY_WIFI_GROUP_BY_NAME")).setChecked(true);
        // Grouping by name folds the two home entries into one, leaving 2.
        assertEquals(2, knownCount(activity));
        // The grouped home entry shows aa's 110m, the nearer of its two entries.
        assertEquals("110m +- 50m (refreshing)", summary(activity, "aa"));
        activity.findPreference("aa").performClick(activity.getPreferenceScreen());
        Dialog confirm = ShadowAlertDialog.getLatestDialog();
        assertEquals("Remove network", shadowOf(confirm).getTitle());
        ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing in grouped mode drops both home entries and keeps only work.
        assertEquals("(\"work\";cc;48.1;2.0;30.0;0)", prefs.getString("KEY_WIFI_KNOWN_LOCATIONS", ""));
        assertEquals(1, knownCount(activity));
    }

    @Test
    public void turningOnWithoutPlayServicesUnchecksAndShowsDialog() {
        GreenPowerPreferenceActivity activity = openScreen();
        assertEquals(0, knownCount(activity));
        CheckBoxPreference locationBased = (CheckBoxPreference) activity.findPreference("KEY_WIFI_LOCATION_BASED");
        locationBased.setChecked(true);
        // With no Play services package installed, the check is undone and false is stored.
        assertFalse(locationBased.isChecked());
        assertFalse(prefs.getBoolean("KEY_WIFI_LOCATION_BASED", true));
        assertEquals("Get Google Play services", shadowOf(ShadowAlertDialog.getLatestDialog()).getTitle());
    }
}
