/*
 * Runs GreenPowerService on Robolectric as Android would. Intents reach it either through start,
 * which creates the service once and then delivers onStartCommand, or through broadcast, which
 * sends a system broadcast and then forwards every service start its receivers asked for. Radio
 * state is read from the shadow Wi-Fi and connectivity managers, and mobile data switches are seen
 * through a proxy phone service that records each call by name. The tests cover boot and upgrade
 * starts, screen-off cycles and their guards, hand toggles, pause, changed settings, a day with
 * night mode, APN and roaming, alarm types with the traffic watch, and the exit action.
 */
package org.telbelor.greenpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.common.AlarmScheduler;
import app.common.AppSettings;
import app.common.FeatureFlags;
import app.common.MobileDataController;
import app.common.MobileDataHelper;
import app.common.ServicePauseStore;
import app.common.TrafficAdapter;
import app.common.WifiPreferences;
import org.telbelor.greenpower.receiver.BootAutoStarter;
import org.telbelor.greenpower.receiver.UpdateAutoStarter;

/** The service, started with the intents its real senders send, on Robolectric's system services. */
@RunWith(RobolectricTestRunner.class)
public class GreenPowerServiceTest {
    private Application app;
    private SharedPreferences prefs;
    private WifiManager wifi;
    private ConnectivityManager connectivity;
    private ServiceController<org.gpo.greenpower.GreenPowerService> controller;
    /**
     * Grows with every start, so each onStartCommand gets a new start id.
     */
    private int startId;
    /** The calls the phone service got: the mobile data switches (the platform keeps its phone service). */
    private static final List<String> phoneCalls = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Clears the process-wide singletons a previous test may have left, so each test starts
        // from a fresh state.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Traffic checking is off, so no traffic watch thread runs unless a test turns it on.
        prefs.edit().putBoolean("KEY_CHECK_TRAFFIC", false).commit();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both radios start on, so a switch-off by the service shows as a change.
        wifi.setWifiEnabled(true);
        setMobile(NetworkInfo.State.CONNECTED);
        // The phone service, as the device has it: it records the mobile data switches.
        phoneCalls.clear();
        Binder binder = new Binder();
        ITelephony phone = (ITelephony) Proxy.newProxyInstance(ITelephony.class.getClassLoader(), new Class<?>[]{ITelephony.class},
                (proxy, method, args) -> {
                    phoneCalls.add(method.getName());
                    // Boolean methods report success, and every other call returns null.
                    return method.getName().equals("asBinder") ? binder : method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        // asBinder answers with this binder, and attachInterface makes its local interface lookup
        // return the proxy, so code that turns the registered binder into an ITelephony gets the
        // recording proxy itself.
        binder.attachInterface(phone, "com.android.internal.telephony.ITelephony");
        ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class, phone);
    }

    private void setMobile(NetworkInfo.State state) {
        // The detailed state follows the given state; the network is of the mobile type, with
        // subtype 0, and marked available.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, state));
    }

    /** Runs the intent the way Android delivers a start: onCreate once, then onStartCommand. */
    private void start(Intent intent) {
        if (controller == null) {
            controller = Robolectric.buildService(org.gpo.greenpower.GreenPowerService.class, intent).create();
        }
        controller.withIntent(intent).startCommand(0, ++startId);
        // Runs whatever the start posted to the main thread before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(String action) {
        start(new Intent(app, org.gpo.greenpower.GreenPowerService.class).setAction(action));
    }

    /** Sends a system broadcast and runs every service start it caused. */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Delivers the broadcast to the registered receivers; these may ask for service starts,
        // which the loop then runs in order.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            start(started);
        }
    }

    private boolean receives(String action) {
        // Only dynamically registered receivers are listed, so this tells whether the running
        // service has its listeners up.
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction(action)) {
                return true;
            }
        }
        return false;
    }

    /** Whether mobile data was switched off since the last look. */
    private boolean dataSwitchedOff() {
        boolean off = phoneCalls.contains("disableDataConnectivity");
        phoneCalls.clear();
        return off;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void startsAtBootAndAfterAnUpgradeAndRegistersItsReceivers() throws Exception {
        new BootAutoStarter().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent boot = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_STARTED_AT_BOOT", boot.getAction());
        start(boot);
        // After a boot start, the service listens for screen, unlock, connectivity, battery,
        // power, package, Bluetooth and premium broadcasts and its own alarm.
        for (String action : new String[]{Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT, ConnectivityManager.CONNECTIVITY_ACTION,
                Intent.ACTION_BATTERY_CHANGED, "org.telbelor.greenpower.intent.ACTION_PREMIUM_STARTING", Intent.ACTION_POWER_CONNECTED,
                Intent.ACTION_PACKAGE_ADDED, "android.bluetooth.adapter.action.STATE_CHANGED", "ACTION_ALARM_REGULAR"}) {
            assertTrue(action, receives(action));
        }

        // An upgrade of this app's own package starts the service the first time.
        Intent replaced = new Intent("android.intent.action.PACKAGE_REPLACED", Uri.parse("package:" + app.getPackageName()));
        new UpdateAutoStarter().onReceive(app, replaced);
        assertEquals("ACTION_STARTED_AT_UPGRADE", shadowOf(app).getNextStartedService().getAction());
        // With the last intent two hours old, the same upgrade broadcast starts nothing.
        new ServicePauseStore(app).setLastIntentTime(System.currentTimeMillis() - 2 * 3600000L);
        new UpdateAutoStarter().onReceive(app, replaced);
        assertNull(shadowOf(app).getNextStartedService());

        // With boot startup unticked, a boot starts nothing.
        prefs.edit().putBoolean("KEY_BOOT_STARTUP", false).commit();
        new BootAutoStarter().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void screenOffSwitchesOffAndCyclesUntilUnlock() {
        start((String) null);
        // The screen counts as off, as it would be when this broadcast comes.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(wifi.isWifiEnabled());
        assertTrue(dataSwitchedOff());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // With no durations stored, the radios stay off for fifteen minutes, so the switch-on
        // alarm is due then, within five seconds.
        assertEquals(15 * 60000L, alarm.triggerAtTime - System.currentTimeMillis(), 5000);

        // The OFF time is over: the alarm's broadcast reaches the service, which switches on.
        broadcast(new Intent("ACTION_ALARM_REGULAR").putExtra("EXTRA_ALARM_TYPE", "ALARM_REGULAR"));
        assertTrue(wifi.isWifiEnabled());
        // After switching on, exactly one alarm stands: the one for the next switch-off.
        assertEquals(1, alarms().getScheduledAlarms().size());

        // This alarm carries no type extra and still switches the radios off for the next OFF
        // period.
        broadcast(new Intent("ACTION_ALARM_REGULAR"));
        assertFalse(wifi.isWifiEnabled());
        // Unlocking switches the radios on and ends the cycle, so no alarm is left.
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(wifi.isWifiEnabled());
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void durationsAndGuardsDecideWhetherToSwitchOff() {
        start((String) null);
        // An OFF duration of 0 means never switching off, so no alarm is set either.
        prefs.edit().putString("KEY_WIRELESS_OFF_DURATION", "0").putString("KEY_WIRELESS_ON_DURATION", "1440").commit();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue("always on", wifi.isWifiEnabled());
        assertNull(alarms().getNextScheduledAlarm());

        prefs.edit().putString("KEY_WIRELESS_OFF_DURATION", "1440").putString("KEY_WIRELESS_ON_DURATION", "0").commit();
        // While a call is off-hook the radios are left on, and an alarm is set to try again.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue("in a call", wifi.isWifiEnabled());
        assertNotNull("tries again later", alarms().getNextScheduledAlarm());

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Being plugged in is announced as the sticky battery broadcast, which the service reads
        // for the charging state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        prefs.edit().putBoolean("KEY_WIRELESS_ON_IF_POWER_ON", true).commit();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue("on while charging", wifi.isWifiEnabled());

        // With APN management off, screen-off still switches Wi-Fi off but leaves mobile data
        // alone, and an ON duration of 0 sets no alarm to switch back on.
        prefs.edit().putBoolean("KEY_WIRELESS_ON_IF_POWER_ON", false).putBoolean("KEY_MANAGE_APN", false).commit();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(wifi.isWifiEnabled());
        assertFalse("mobile data not managed", dataSwitchedOff());
        assertNull("never on", alarms().getNextScheduledAlarm());
    }

    @Test
    public void handTogglesAreKeptAndShown() {
        start((String) null);
        // The user switches Wi-Fi off: no pending action, so it was by hand.
        wifi.setWifiEnabled(false);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertTrue(new WifiPreferences(app).preferences.getBoolean("KEY_STORE_WIFI_MANUALLY_DISABLED", false));
        // A hand switch-off of Wi-Fi shows under notification id 100.
        assertNotNull(shadowOf(notifications()).getNotification(100));

        // Mobile data the service did not switch: the user's.
        setMobile(NetworkInfo.State.DISCONNECTED);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A hand switch-off of data shows under id 110; switching back on replaces it with id 112.
        assertNotNull(shadowOf(notifications()).getNotification(110));
        setMobile(NetworkInfo.State.CONNECTED);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(shadowOf(notifications()).getNotification(110));
        assertNotNull(shadowOf(notifications()).getNotification(112));

        // Screen off and unlock keep what the user chose.
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse("switched on by hand, kept on", dataSwitchedOff());
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse("switched off by hand, kept off", wifi.isWifiEnabled());

        // Switched on by hand again: the disabled mark and its notification go, the enabled one comes.
        wifi.setWifiEnabled(true);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        assertNull(shadowOf(notifications()).getNotification(100));
        assertNotNull(shadowOf(notifications()).getNotification(113));
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue("switched on by hand, kept on", wifi.isWifiEnabled());
    }

    @Test
    public void pauseAndResume() {
        start((String) null);
        // The default pause action is NONE, so the DATA_OFF extra alone is what switches data off
        // here.
        start(new Intent("org.telbelor.greenpower.api.action.ACTION_API_PAUSE")
                .putExtra("org.telbelor.greenpower.api.extra.EXTRA_DATA_CHANGE", "DATA_OFF"));
        assertTrue(new ServicePauseStore(app).isPaused());
        assertTrue("data switched off", dataSwitchedOff());
        // While paused, the service does not listen for the screen going off.
        assertFalse(receives(Intent.ACTION_SCREEN_OFF));
        assertNotNull(shadowOf(notifications()).getNotification(109));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("org.telbelor.greenpower.widget.action.pause", sent.get(sent.size() - 1).getAction());

        // The widget's toggle resumes a paused service.
        start("org.telbelor.greenpower.widget.action.toggle.pause");
        assertFalse(new ServicePauseStore(app).isPaused());
        assertTrue(receives(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(notifications()).getNotification(109));
        // Asked by a widget init, the service broadcasts the widget resume action, matching that
        // it is running.
        start("org.telbelor.greenpower.widget.action.init");
        assertEquals("org.telbelor.greenpower.widget.action.resume", sent.get(sent.size() - 1).getAction());

        // Without a data choice the settings' pause action applies; with notifications off none shows.
        prefs.edit().putString("KEY_PAUSE_ACTION", "NONE").putBoolean("KEY_DISPLAY_NOTIFICATION", false).commit();
        start("org.telbelor.greenpower.api.action.ACTION_API_PAUSE");
        assertFalse(dataSwitchedOff());
        assertNull(shadowOf(notifications()).getNotification(109));
        start("org.telbelor.greenpower.api.action.ACTION_API_RESUME");
        assertFalse(new ServicePauseStore(app).isPaused());
    }

    @Test
    public void appliesChangedSettings() {
        start((String) null);
        // Plants a cached whitelist, so the test can see the pause of the whitelist screen drop
        // it.
        AppSettings.instance.cachedWhitelist = List.of("Maps");
        start("ACTION_WHITELIST_PREFERENCE_ACTIVITY_PAUSED");
        assertNull(AppSettings.instance.cachedWhitelist);

        // Automatic mode is set first, so the manual mode in the intent has something to change.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        start(new Intent("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL").putExtra("EXTRA_DISPLAY_BRIGHTNESS_LEVEL", 40)
                .putExtra("EXTRA_DISPLAY_BRIGHTNESS_MODE", AppSettings.BrightnessMode.MANUAL));
        // Level 40 is written as system brightness 102, that is 40 × 255 / 100, and the mode is
        // set to manual (0).
        assertEquals(102, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("org.telbelor.greenpower.intent.ACTION_UPDATE_WINDOW_BRIGHTNESS", sent.get(sent.size() - 1).getAction());
        start(new Intent("KEY_NIGHT_DISPLAY_BRIGHTNESS_MODE").putExtra("EXTRA_DISPLAY_BRIGHTNESS_LEVEL", 10)
                .putExtra("EXTRA_DISPLAY_BRIGHTNESS_MODE", AppSettings.BrightnessMode.AUTOMATIC));
        assertEquals("night setting, day now", 0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        // A feature named in EXTRA_FEATURES_ADDED is enabled at once.
        start(new Intent("ACTION_FEATURE_ADDED").putExtra("EXTRA_FEATURES_ADDED", new String[]{"APPS"}));
        assertTrue(FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.APPS));
    }

    /** The service's traffic watch, once its first read is done (or 10 s have passed). */
    private TrafficAdapter trafficAfterFirstRead() throws Exception {
        // Reads the service's private trafficAdapter field, the watch that the KEY_CHECK_TRAFFIC
        // setting starts.
        Field field = GreenPowerService.class.getDeclaredField("trafficAdapter");
        field.setAccessible(true);
        TrafficAdapter traffic = (TrafficAdapter) field.get(controller.get());
        // hasTraffic is set apart from this thread, so this polls every 10 ms instead of waiting
        // on it.
        for (long end = System.currentTimeMillis() + 10000; !traffic.hasTraffic && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        return traffic;
    }

    /** "HH:MM" the given minutes from now, as the schedule stores it. */
    private static String clock(Calendar now, int minutes) {
        Calendar time = (Calendar) now.clone();
        time.add(Calendar.MINUTE, minutes);
        // Seconds are dropped, so the string can be up to a minute behind the exact time.
        return String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    @Test
    public void followsTheUserAndTheSystemThroughADay() throws Exception {
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        start((String) null);
        // Resuming replays the sticky Wi-Fi state, and Wi-Fi joining a network sends the mobile state: no hand toggles.
        broadcast(new Intent("org.telbelor.greenpower.api.action.ACTION_API_PAUSE"));
        broadcast(new Intent("org.telbelor.greenpower.api.action.ACTION_API_RESUME"));
        assertNull(shadowOf(notifications()).getNotification(113));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(shadowOf(notifications()).getNotification(112));

        // Traffic seen, then the check unticked: traffic no longer counts.
        prefs.edit().putBoolean("KEY_CHECK_TRAFFIC", true).commit();
        // The KEY_CHECK_TRAFFIC action makes the service read the setting again and start or stop
        // its watch.
        start("KEY_CHECK_TRAFFIC");
        TrafficAdapter traffic = trafficAfterFirstRead();
        assertTrue("the first read counts as traffic", traffic.hasTraffic);
        prefs.edit().putBoolean("KEY_CHECK_TRAFFIC", false).commit();
        start("KEY_CHECK_TRAFFIC");
        // With traffic no longer counted, screen-off switches both radios off.
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(wifi.isWifiEnabled());
        assertTrue(dataSwitchedOff());
        // The system's reports of the service's own switch-off follow, so they are not taken as
        // hand toggles.
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        setMobile(NetworkInfo.State.DISCONNECTED);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // "Do nothing" at unlock leaves the radios and the cycle.
        prefs.edit().putString("KEY_SCREEN_TOGGLE_POLICY", "NONE").commit();
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse(wifi.isWifiEnabled());
        assertNotNull(alarms().getNextScheduledAlarm());

        // Plugged in with wireless kept on while charging: back on.
        prefs.edit().putBoolean("KEY_WIRELESS_ON_IF_POWER_ON", true).putString("KEY_SCREEN_TOGGLE_POLICY", "UNLOCK").commit();
        // Charging is reported through the sticky battery broadcast before the power-connected one
        // arrives.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(phoneCalls.contains("enableDataConnectivity"));
        // Again the system reports the switch-on the service made.
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        setMobile(NetworkInfo.State.CONNECTED);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Unplugged again, so charging does not hold back the next screen-off.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));

        // Switched on by hand while held off: kept on through the cycle.
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(dataSwitchedOff());
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        setMobile(NetworkInfo.State.DISCONNECTED);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        wifi.setWifiEnabled(true);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        setMobile(NetworkInfo.State.CONNECTED);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Two alarm runs pass through an ON and an OFF period, and the hand-enabled radios stay on
        // in both.
        broadcast(new Intent("ACTION_ALARM_REGULAR"));
        broadcast(new Intent("ACTION_ALARM_REGULAR"));
        assertTrue(wifi.isWifiEnabled());
        assertFalse(dataSwitchedOff());
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));

        // Night mode on: the day/night alarm waits for the night, which brings its brightness.
        Singletons.buy("nightmode");
        Calendar now = Calendar.getInstance();
        // The common range is the day: it began two hours ago and ends in an hour, so it is day
        // now and night is due in an hour.
        prefs.edit().putBoolean("KEY_ENABLE_NIGHT", true).putBoolean("KEY_NIGHT_SCHEDULE_IS_UNIQUE", true)
                .putString("KEY_NIGHT_SCHEDULE_COMMON", clock(now, -120) + "," + clock(now, 60))
                .putString("KEY_NIGHT_DISPLAY_BRIGHTNESS_MODE", "MANUAL").putInt("KEY_NIGHT_DISPLAY_BRIGHTNESS_LEVEL", 20).commit();
        start("KEY_NIGHT_SCHEDULE_COMMON");
        // The day/night alarm is due at the end of the day, one hour away, within 61 s because
        // clock drops the seconds.
        assertEquals(3600000L, alarms().getNextScheduledAlarm().triggerAtTime - now.getTimeInMillis(), 61000);
        // The clock can't move, so the schedule does: it is night now, and day comes in an hour.
        prefs.edit().putString("KEY_NIGHT_SCHEDULE_COMMON", clock(now, 60) + "," + clock(now, 120)).commit();
        // The moved schedule puts now before the day starts, so the alarm broadcast switches to
        // night and applies night brightness 20, written as 51 (20 × 255 / 100).
        broadcast(new Intent("ACTION_ALARM_DAY_NIGHT_CHANGE"));
        assertEquals(51, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // The next switch, to day, is again one hour ahead.
        assertEquals(3600000L, alarms().getNextScheduledAlarm().triggerAtTime - now.getTimeInMillis(), 61000);
        // Destroying the service cancels its alarms.
        controller.destroy();
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void mobileDataCleansItsApnAndReportsRoaming() {
        List<ContentValues> updates = new ArrayList<ContentValues>();
        // A telephony content provider that answers every query with one APN row and records each
        // update.
        ShadowContentResolver.registerProviderInternal("telephony", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor apns = new MatrixCursor(projection);
                apns.addRow(new Object[]{"1", "Web", null, "262", "01", "26201", "internet.GREENPOWER"});
                return apns;
            }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
                updates.add(values);
                return 1;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        });
        start((String) null);
        // Starting the service rewrites that row's apn column to internet.
        assertEquals("internet", updates.get(0).getAsString("apn"));

        MobileDataController mobile = MobileDataHelper.getController(app);
        assertFalse(mobile.isDataRoaming());
        // isDataRoaming follows the roaming flag of the mobile NetworkInfo and reads it at each
        // call.
        NetworkInfo roaming = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        roaming.setRoaming(true);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, roaming);
        assertTrue(mobile.isDataRoaming());
    }

    @Test
    public void alarmTypesStayApartAndTrafficWatchSurvivesARestart() throws Exception {
        AlarmScheduler scheduler = AlarmScheduler.getInstance(app);
        // Two alarms with the same action but different types are both kept.
        scheduler.setAlarm(System.currentTimeMillis() + 60000, AlarmScheduler.AlarmType.ALARM_REGULAR, "ACTION_ALARM_REGULAR");
        scheduler.setAlarm(System.currentTimeMillis() + 120000, AlarmScheduler.AlarmType.ALARM_HEARTBEAT, "ACTION_ALARM_REGULAR");
        assertEquals(2, alarms().getScheduledAlarms().size());
        scheduler.cancelAlarm(AlarmScheduler.AlarmType.ALARM_REGULAR);
        // Cancelling one type leaves the other, which carries its type in EXTRA_ALARM_TYPE.
        assertEquals("ALARM_HEARTBEAT", shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("EXTRA_ALARM_TYPE"));

        prefs.edit().putBoolean("KEY_CHECK_TRAFFIC", true).commit();
        start((String) null);
        TrafficAdapter traffic = trafficAfterFirstRead();
        Field thread = TrafficAdapter.class.getDeclaredField("trafficThread");
        thread.setAccessible(true);
        // Stopped and started again while the watch sleeps until its next read. The settings are held
        // for a moment, so the stopped watch is still ending when it is started again.
        for (long end = System.currentTimeMillis() + 10000; ((Thread) thread.get(traffic)).getState() != Thread.State.TIMED_WAITING
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(1);
        }
        // mLock is the private lock of the preferences implementation; another thread holds it for
        // 300 ms, so the stopping watch blocks on its next read of the settings.
        Field lock = AppSettings.instance.prefs.getClass().getDeclaredField("mLock");
        lock.setAccessible(true);
        Object settingsLock = lock.get(AppSettings.instance.prefs);
        CountDownLatch held = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (settingsLock) {
                held.countDown();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
            }
        }).start();
        // Stop and start run only once the lock is held.
        held.await();
        traffic.stopMonitoring();
        traffic.startMonitoring();
        ((Thread) thread.get(traffic)).join(500);
        assertTrue("still watching", ((Thread) thread.get(traffic)).isAlive());
        controller.destroy();
    }

    @Test
    public void stopAppliesTheExitActionAndCleansUp() {
        start((String) null);
        // The exit action OFF means that stopping switches mobile data off.
        prefs.edit().putString("KEY_EXIT_ACTION", "OFF").commit();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Turning airplane mode on shows notification 105, which stopping must remove along with
        // the others.
        broadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        assertNotNull(shadowOf(notifications()).getNotification(105));
        // Clears the record of the screen-off switch, so the check after destroy sees only the
        // exit action.
        dataSwitchedOff();
        controller.destroy();
        assertTrue("exit action OFF", dataSwitchedOff());
        assertNull(alarms().getNextScheduledAlarm());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertFalse(receives(Intent.ACTION_SCREEN_OFF));
        assertFalse(receives(Intent.ACTION_POWER_CONNECTED));
        assertFalse(receives("ACTION_ALARM_REGULAR"));
    }
}
