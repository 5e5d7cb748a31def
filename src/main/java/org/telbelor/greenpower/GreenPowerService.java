/*
 * Runs in the background and acts on each intent it is started with. Screen off starts a cycle
 * that switches Wi-Fi and mobile data off for the OFF duration and on for the ON duration. The
 * ALARM_REGULAR alarm drives the cycle, and an unlock ends it by switching back on what was
 * switched off. Wi-Fi and connectivity broadcasts are compared with the last seen states, so that
 * changes the service did not ask for are marked as the user's. Those marks stop switchOff and
 * switchOn from touching that radio and raise notifications. A second alarm follows the day/night
 * schedule to apply brightness. Pause and resume unregister and re-register the pausable receivers
 * and tell the widget and start screen by broadcast.
 */
package org.telbelor.greenpower;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.common.AlarmScheduler;
import app.common.AppRegistry;
import app.common.AppSettings;
import app.common.AppSettings.BrightnessMode;
import app.common.AppSettings.ScreenAction;
import app.common.AppsEnabledCondition;
import app.common.BatteryMonitor;
import app.common.BrightnessController;
import app.common.CallStateMonitor;
import app.common.Condition;
import app.common.Conditions;
import app.common.DeviceController;
import app.common.DeviceControllerFactory;
import app.common.FeatureFlags;
import app.common.FeaturesAdapter;
import app.common.Logger;
import app.common.MobileDataController;
import app.common.MobileDataHelper;
import app.common.NightModeCondition;
import app.common.NotificationHelper;
import app.common.RangePair;
import app.common.ScreenOnCondition;
import app.common.ScreenStateReceivers;
import app.common.ServiceComponents;
import app.common.ServicePauseStore;
import app.common.TimeOfDay;
import app.common.TrafficAdapter;
import app.common.WifiController;
import app.common.WifiLocationCache;

import org.telbelor.greenpower.receiver.GPBroadcastReceiver;

/**
 * The background service: switches Wi-Fi and mobile data off while the screen is off, cycles them
 * while it stays off, and switches back on what it switched off when the phone is unlocked.
 */
public class GreenPowerService extends Service {
    /**
     * The same string is the alarm's action and the action onStartCommand matches. onCreate adds
     * both constants to the shared alarm filter.
     */
    private static final String ACTION_ALARM_REGULAR = "ACTION_ALARM_REGULAR";
    private static final String ACTION_ALARM_DAY_NIGHT_CHANGE = "ACTION_ALARM_DAY_NIGHT_CHANGE";

    private String tag = getClass().getSimpleName();

    private ServiceComponents components;
    private AppSettings settings;
    private ScreenStateReceivers receivers;
    private WifiController wifiController;
    private MobileDataController mobileDataController;
    private TrafficAdapter trafficAdapter;
    private AlarmScheduler alarmScheduler;
    private CallStateMonitor callStateMonitor;
    private BatteryMonitor batteryMonitor;
    private BrightnessController brightnessController;
    private NotificationHelper notificationHelper;
    private ServicePauseStore pauseStore;
    /**
     * All of these must hold before canSwitchOff allows a switch-off.
     */
    private Condition[] switchOffConditions;
    /**
     * Checked on its own. While it holds, canSwitchOff refuses, and a power-connected intent
     * switches back on.
     */
    private NightModeCondition nightModeCondition;

    /** The location tracker, once this service has used it. */
    private DeviceController tracker;

    /** Whether Wi-Fi and mobile data are off by this service for the current screen-off. */
    private boolean switchedOff;

    /** The last states seen, starting with those at start: only a change from them is a toggle. */
    private NetworkInfo.State lastMobileState;
    /**
     * Starts at the WifiManager state read in onCreate and changes only in onWifiStateChanged.
     */
    private int lastWifiState;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound. A null binder gives binding clients nothing.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Everything below reads the shared settings. Whichever of the activity, a dialog or this
        // service runs first creates them.
        if (AppSettings.instance == null) {
            AppSettings.instance = new AppSettings(getApplicationContext());
        }
        settings = AppSettings.instance;
        // Logging follows the preference from the start. The KEY_EXTERNAL_LOGGING intent reads it
        // again after a change.
        Logger.setEnabled(settings.prefs.getBoolean("KEY_EXTERNAL_LOGGING", false));
        components = new ServiceComponents(this);
        receivers = new ScreenStateReceivers(this);
        wifiController = new WifiController(this);
        mobileDataController = MobileDataHelper.getController(components.context);
        trafficAdapter = new TrafficAdapter(this, settings);
        alarmScheduler = AlarmScheduler.getInstance(getApplicationContext());
        callStateMonitor = new CallStateMonitor(this);
        batteryMonitor = new BatteryMonitor(this);
        brightnessController = new BrightnessController(this);
        // The helper is a static instance on the application context that the rest of the app
        // shares.
        if (NotificationHelper.instance == null) {
            NotificationHelper.instance = new NotificationHelper(getApplicationContext());
        }
        notificationHelper = NotificationHelper.instance;
        pauseStore = new ServicePauseStore(this);
        // Both conditions must hold for canSwitchOff. They read the settings, the battery monitor
        // and the app registry whenever they are checked.
        switchOffConditions = new Condition[]{new ScreenOnCondition(settings, batteryMonitor),
                new AppsEnabledCondition(FeatureFlags.getInstance(this), settings, new AppRegistry(this, settings))};
        nightModeCondition = new NightModeCondition(settings, batteryMonitor);
        // Both states are read before any receiver is registered. A first broadcast that repeats
        // the current state then is not taken as a user toggle.
        lastMobileState = mobileState();
        lastWifiState = wifiController.wifiManager.getWifiState();

        // While paused, the pausable receivers stay unregistered; resume registers them and pause
        // removes them.
        if (!pauseStore.isPaused()) {
            receivers.registerPausable();
        }
        // The screen-on receiver is only wanted while the screen is on. Screen off removes it and
        // screen on adds it back.
        if (batteryMonitor.isScreenOn()) {
            receivers.registerScreenOn();
        }
        // These four stay registered even while paused. Only onDestroy removes them.
        registerReceiver(receivers.permanentReceiver, ScreenStateReceivers.premiumFilter);
        registerReceiver(receivers.permanentReceiver, ScreenStateReceivers.powerFilter);
        registerReceiver(receivers.permanentReceiver, ScreenStateReceivers.packageFilter);
        registerReceiver(receivers.permanentReceiver, ScreenStateReceivers.bluetoothFilter);
        // The alarm filter is a shared static. Its three alarm actions are added before the
        // registration that uses them.
        AlarmScheduler.intentFilter.addAction(ACTION_ALARM_REGULAR);
        AlarmScheduler.intentFilter.addAction("ACTION_ALARM_LOCATION_UPDATE_EXPIRED");
        AlarmScheduler.intentFilter.addAction(ACTION_ALARM_DAY_NIGHT_CHANGE);
        alarmScheduler.receiver = new GPBroadcastReceiver();
        registerReceiver(alarmScheduler.receiver, AlarmScheduler.intentFilter);
        // Sets the first day/night alarm. Each later one is set by onDayNightChange or by a
        // settings change.
        scheduleDayNightChange();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start, even one without an action, records its time first.
        pauseStore.setLastIntentTime(System.currentTimeMillis());
        String action = intent != null ? intent.getAction() : null;
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "onStartCommand: " + action, null);
            Log.i(tag, "onStartCommand: " + action);
        }
        // A sticky restart delivers a null intent. Nothing is done, and the service is kept
        // running.
        if (action == null) {
            return START_STICKY;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // The screen-on receiver goes first; then a new cycle starts with an OFF phase.
            receivers.unregisterScreenOn();
            onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // Screen on only restores the receiver. Wireless stays as it is until the unlock
            // below.
            receivers.registerScreenOn();
        } else if (Intent.ACTION_USER_PRESENT.equals(action) || "com.teslacoilsw.widgetlocker.intent.UNLOCKED".equals(action)
                || "com.teslacoilsw.widgetlocker.intent.HIDDEN".equals(action) || "com.nanoha.UNLOCKED".equals(action)
                || "com.jiubang.goscreenlock.unlock".equals(action)) {
            // With policy NONE an unlock changes nothing. Otherwise the pending cycle alarm is
            // cancelled before switchOn, so no cycle step follows the unlock.
            if (settings.getScreenTogglePolicy() != AppSettings.ScreenTogglePolicy.NONE) {
                alarmScheduler.cancelAlarm(AlarmScheduler.AlarmType.ALARM_REGULAR);
                switchOn();
            }
        } else if (ACTION_ALARM_REGULAR.equals(action)) {
            onCycleAlarm();
        } else if (ACTION_ALARM_DAY_NIGHT_CHANGE.equals(action)) {
            onDayNightChange();
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            // Wireless is kept on while charging: what this service switched off comes back on.
            if (switchedOff && Conditions.allSatisfied(nightModeCondition)) {
                switchOn();
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // The new state comes from the broadcast, and is WIFI_STATE_UNKNOWN when the extra is
            // missing.
            onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            onConnectivityChanged();
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            onSupplicantStateChanged((SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE));
        } else if ("ACTION_LOCATION_UPDATED_OLD_API".equals(action) || "ACTION_LOCATION_UPDATED_NEW_API".equals(action)) {
            // Location results and the refresh timeout both go to the tracker that tracker()
            // returns.
            tracker().handleIntent(intent);
        } else if ("ACTION_ALARM_LOCATION_UPDATE_EXPIRED".equals(action)) {
            tracker().stopRefreshLocation();
        } else if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) {
            // Notification 105 shows while airplane mode is on. A missing state extra reads as
            // off.
            if (intent.getBooleanExtra("state", false)) {
                notificationHelper.showNotif(105);
            } else {
                notificationHelper.removeNotif(105);
            }
        } else if ("org.telbelor.greenpower.api.action.ACTION_API_PAUSE".equals(action)) {
            // The caller may choose the mobile data change for the pause. Without that extra, the
            // pause setting chooses.
            pause(intent.getStringExtra("org.telbelor.greenpower.api.extra.EXTRA_DATA_CHANGE"));
        } else if ("org.telbelor.greenpower.api.action.ACTION_API_RESUME".equals(action)) {
            resume();
        } else if ("org.telbelor.greenpower.widget.action.toggle.pause".equals(action)) {
            // The widget's toggle flips whatever the stored flag says now.
            if (pauseStore.isPaused()) {
                resume();
            } else {
                pause(null);
            }
        } else if ("org.telbelor.greenpower.widget.action.init".equals(action)) {
            // The widget asks for the current state and gets the same broadcast that pause or
            // resume sends.
            sendBroadcast(new Intent(pauseStore.isPaused() ? "org.telbelor.greenpower.widget.action.pause"
                    : "org.telbelor.greenpower.widget.action.resume"));
        } else if ("KEY_EXTERNAL_LOGGING".equals(action)) {
            Logger.setEnabled(settings.prefs.getBoolean("KEY_EXTERNAL_LOGGING", false));
        } else if ("KEY_CHECK_TRAFFIC".equals(action)) {
            applyTrafficSetting();
        } else if (action.startsWith("KEY_DAY_DISPLAY_BRIGHTNESS_") || action.startsWith("KEY_NIGHT_DISPLAY_BRIGHTNESS_")) {
            // The prefix picks day or night. The level defaults to 100, and a missing mode arrives
            // as null, which onBrightnessChanged ignores.
            onBrightnessChanged(action.startsWith("KEY_DAY"), intent.getIntExtra("EXTRA_DISPLAY_BRIGHTNESS_LEVEL", 100),
                    (BrightnessMode) intent.getSerializableExtra("EXTRA_DISPLAY_BRIGHTNESS_MODE"));
        } else if (action.endsWith("_PREFERENCE_ACTIVITY_PAUSED") || "ACTION_REFRESH_SETTINGS".equals(action)) {
            // Leaving a preference screen drops the cached day state and app lists, so they are
            // worked out again from the new settings. A full refresh also reapplies traffic
            // monitoring and the day/night alarm.
            settings.isDayCache = null;
            settings.cachedAppList = null;
            settings.cachedWhitelist = null;
            settings.cachedBlacklist = null;
            if ("ACTION_REFRESH_SETTINGS".equals(action)) {
                applyTrafficSetting();
                scheduleDayNightChange();
            }
        } else if ("KEY_ENABLE_NIGHT".equals(action) || action.startsWith("KEY_NIGHT_SCHEDULE_")) {
            // Turning night mode on or off, or changing its schedule, moves the day/night alarm.
            scheduleDayNightChange();
        } else if ("ACTION_FEATURE_ADDED".equals(action)) {
            List<FeatureFlags.FeatureFlag> features = new ArrayList<FeatureFlags.FeatureFlag>();
            // Each name must match a FeatureFlag constant; valueOf throws IllegalArgumentException
            // for any other.
            for (String name : intent.getStringArrayExtra("EXTRA_FEATURES_ADDED")) {
                features.add(FeatureFlags.FeatureFlag.valueOf(name));
            }
            FeaturesAdapter.addFeatures(features);
        }
        // Known and unknown actions alike keep the service sticky.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Mobile data is first set as the exit setting asks. Then every receiver, alarm, the
        // traffic monitor and all notifications are removed.
        mobileDataController.applySwitch(settings.getExitAction());
        receivers.unregisterPausable();
        receivers.unregisterScreenOn();
        receivers.unregisterPermanent();
        unregisterReceiver(alarmScheduler.receiver);
        alarmScheduler.cancelAllAlarms();
        trafficAdapter.stopMonitoring();
        notificationHelper.removeAll();
        // A tracker exists only if a location intent or location-based Wi-Fi asked for one.
        if (tracker != null) {
            tracker.onDestroy();
        }
        super.onDestroy();
    }

    /** Watches the traffic while the setting asks for it. */
    private void applyTrafficSetting() {
        // Traffic checking defaults to on, the same default canSwitchOff uses.
        if (settings.prefs.getBoolean("KEY_CHECK_TRAFFIC", true)) {
            trafficAdapter.startMonitoring();
        } else {
            trafficAdapter.stopMonitoring();
        }
    }

    /** The screen went off: switch off, then cycle while it stays off. */
    private void onScreenOff() {
        // The cached day state is cleared first, so the day or night keys read by the cycle match
        // the current time.
        settings.isDayCache = null;
        cycle();
    }

    /** The cycle alarm: switch on for the ON duration, or off again for the OFF duration. */
    private void onCycleAlarm() {
        settings.isDayCache = null;
        // switchedOff says which phase the alarm ends. After an OFF phase, wireless comes on for
        // onMinutes. Otherwise cycle tries to switch off again.
        if (switchedOff) {
            switchOn();
            scheduleCycle(onMinutes());
        } else {
            cycle();
        }
    }

    /** Switches off for the OFF duration when the guards allow it, else tries again after it. */
    private void cycle() {
        // Trace with the day defaults, OFF 15 and ON 1: the guards pass, so switchOff runs and an
        // alarm is set 15 minutes ahead. That alarm switches on and sets 1 minute, and the next
        // alarm calls cycle again. If the guards fail, the alarm is still set for 15 minutes as a
        // retry. With OFF 0 nothing switches off and the alarm is cancelled. With ON 0, a
        // successful switch-off sets no alarm.
        boolean off = offMinutes() > 0 && canSwitchOff();
        if (off) {
            switchOff();
        }
        // Off, it comes on again after the OFF duration, unless it is never to come on.
        scheduleCycle(offMinutes() == 0 || off && onMinutes() == 0 ? 0 : offMinutes());
    }

    /** Sets the next cycle alarm; 0 minutes means there is no next step. */
    private void scheduleCycle(long minutes) {
        if (minutes > 0) {
            // Minutes become milliseconds in long arithmetic: 15 gives an alarm 900000 ms from
            // now.
            alarmScheduler.setAlarm(System.currentTimeMillis() + minutes * 60000L, AlarmScheduler.AlarmType.ALARM_REGULAR,
                    ACTION_ALARM_REGULAR);
        } else {
            // Zero minutes cancels any pending cycle alarm, so the cycle stops where it is.
            alarmScheduler.cancelAlarm(AlarmScheduler.AlarmType.ALARM_REGULAR);
        }
    }

    /** Minutes wireless stays on in each cycle: 0 is never, and at night with all off, never. */
    private long onMinutes() {
        // With night all-off, cycle sets no alarm after switching off. Wireless then stays off
        // until an unlock or a power-connected switchOn.
        if (!settings.isDay() && settings.prefs.getBoolean("KEY_NIGHT_ALL_OFF", false)) {
            return 0;
        }
        // The preference is stored as a string with a default of 1 minute. A value that is not a
        // whole number makes parseLong throw NumberFormatException.
        return Long.parseLong(settings.prefs.getString(settings.isDay() ? "KEY_WIRELESS_ON_DURATION"
                : "KEY_WIRELESS_ON_DURATION_NIGHT", "1"));
    }

    /** Minutes wireless stays off in each cycle: 0 is never, that is always on. */
    private long offMinutes() {
        // The defaults are 15 minutes by day and 60 by night. Each is read fresh on every call, so
        // a day/night change between calls can change the result.
        return Long.parseLong(settings.prefs.getString(settings.isDay() ? "KEY_WIRELESS_OFF_DURATION"
                : "KEY_WIRELESS_OFF_DURATION_NIGHT", settings.isDay() ? "15" : "60"));
    }

    /**
     * The screen conditions and the apps hold, wireless is not kept on because power is on, no
     * call, no hotspot or tethering, and no traffic while it is checked.
     */
    private boolean canSwitchOff() {
        // Any one guard that fails keeps wireless on. Traffic counts only while traffic checking
        // is enabled.
        return Conditions.allSatisfied(switchOffConditions) && !Conditions.allSatisfied(nightModeCondition)
                && callStateMonitor.isCallIdle() && !wifiController.isHotSpotActive()
                && !wifiController.isUsbTetheringEnabled()
                && !(trafficAdapter.hasTraffic && settings.prefs.getBoolean("KEY_CHECK_TRAFFIC", true));
    }

    /** Switches off what the settings manage and the user did not switch on by hand. */
    private void switchOff() {
        // Wi-Fi is switched off only if managed, not marked as switched on by hand, and on now.
        // Only then is it marked for switchOn.
        if (settings.prefs.getBoolean("KEY_MANAGE_WIFI", true) && !wifiController.isWifiManuallyEnabled()
                && wifiController.isWifiEnabled()) {
            wifiController.disableWifi();
            wifiController.setEnableDelayed(true);
        }
        // The same rule holds for mobile data, which must also be connected.
        if (settings.prefs.getBoolean("KEY_MANAGE_APN", true) && !mobileDataController.isMobileDataManuallyEnabled()
                && mobileDataController.isMobileDataConnected()) {
            mobileDataController.disableMobileData();
            mobileDataController.setEnableDelayed(true);
        }
        // This is set even when nothing was switched off, so the next alarm runs the ON phase.
        // switchOn then finds no marks and changes nothing.
        switchedOff = true;
    }

    /** Switches back on what switchOff switched off, unless the user switched it by hand since. */
    private void switchOn() {
        // Out of range, the mark stays set, so the next switchOn tries Wi-Fi again.
        if (wifiController.enableDelayed && isWifiInRange()) {
            wifiController.setEnableDelayed(false);
            // enableWifi clears the hand marks, so Wi-Fi the user switched on is left as it is.
            if (!wifiController.isWifiManuallyDisabled() && !wifiController.isWifiManuallyEnabled()) {
                wifiController.enableWifi();
            }
        }
        if (mobileDataController.isEnableDelayed()) {
            mobileDataController.setEnableDelayed(false);
            // Mobile data has no range check. If the user switched it off by hand since, it stays
            // off.
            if (!mobileDataController.isMobileDataManuallyDisabled()) {
                mobileDataController.enableMobileData();
            }
        }
        switchedOff = false;
    }

    /** The location tracker, kept for onDestroy. */
    private DeviceController tracker() {
        tracker = DeviceControllerFactory.create(this);
        return tracker;
    }

    /** Location-based Wi-Fi is bought and switched on. */
    private boolean isLocationBasedWifi() {
        return FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.LOCATION_BASED_WIFI)
                && settings.prefs.getBoolean("KEY_WIFI_LOCATION_BASED", false);
    }

    /**
     * Wi-Fi may come on: location-based Wi-Fi is off, or a known network is near the last fix.
     * Starts a refresh, so the fix is fresh for the connection that follows and the next check.
     */
    private boolean isWifiInRange() {
        // Without location-based Wi-Fi there is no range limit.
        if (!isLocationBasedWifi()) {
            return true;
        }
        tracker().startRefreshLocation();
        // This reads the fix known now. The refresh started above updates it for later calls.
        return new WifiLocationCache(this).isWifiInRange(tracker.getLocation());
    }

    /** Connected to a Wi-Fi network: learn where it is. */
    private void onSupplicantStateChanged(SupplicantState state) {
        // A location is stored only when a connection completes, and only with location-based
        // Wi-Fi on.
        if (state == SupplicantState.COMPLETED && isLocationBasedWifi()) {
            new WifiLocationCache(this).registerLocation(tracker().getLocation(), wifiController.getWifiInfo());
        }
    }

    /** A Wi-Fi state this service did not ask for is the user's. */
    private void onWifiStateChanged(int state) {
        // A repeated broadcast of the same state changes nothing.
        if (state == lastWifiState) {
            return;
        }
        lastWifiState = state;
        // Only ENABLED and DISABLED can count as the user's; ENABLING, DISABLING and UNKNOWN count
        // as requested. Example: the user turns Wi-Fi on. ENABLING passes as requested, then
        // ENABLED arrives with no pending enable and is marked as switched on by hand.
        boolean requested = state == WifiManager.WIFI_STATE_ENABLED ? wifiController.isEnabledPending()
                : state != WifiManager.WIFI_STATE_DISABLED || wifiController.isDisabledPending();
        // The hand marks below are set only after resetManualState has seen the new state.
        wifiController.resetManualState(state);
        if (!requested) {
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                wifiController.setWifiManuallyEnabled(true);
            } else {
                wifiController.setWifiManuallyDisabled(true);
            }
        }
        // Notification 113 shows while Wi-Fi is marked as switched on by hand, and 100 while it is
        // marked as switched off by hand. Each goes away once its mark is cleared.
        if (wifiController.isWifiManuallyEnabled()) {
            notificationHelper.showNotif(113);
        } else {
            notificationHelper.removeNotif(113);
        }
        if (wifiController.isWifiManuallyDisabled()) {
            notificationHelper.showNotif(100);
        } else {
            notificationHelper.removeNotif(100);
        }
    }

    /** A mobile data change this service did not ask for is the user's. */
    private void onConnectivityChanged() {
        NetworkInfo.State state = mobileState();
        // A device with no mobile network gives null, and that, like an unchanged state, is
        // ignored.
        if (state == null || state == lastMobileState) {
            return;
        }
        lastMobileState = state;
        // The same rule as for Wi-Fi, with CONNECTED and DISCONNECTED as the only states that can
        // count as the user's.
        boolean requested = state == NetworkInfo.State.CONNECTED ? mobileDataController.isEnablePending()
                : state != NetworkInfo.State.DISCONNECTED || mobileDataController.isDisablePending();
        mobileDataController.onStateChanged(state);
        // Notifications 112 and 110 are only raised here; this method never removes them.
        if (!requested && state == NetworkInfo.State.CONNECTED) {
            mobileDataController.setMobileDataManuallyEnabled(true);
            notificationHelper.showNotif(112);
        } else if (!requested) {
            mobileDataController.setMobileDataManuallyDisabled(true);
            notificationHelper.showNotif(110);
        }
    }

    /** The mobile network's state, or null without one. */
    private NetworkInfo.State mobileState() {
        NetworkInfo mobile = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo returns null when the device has no mobile network, so the state is null
        // too.
        return mobile == null ? null : mobile.getState();
    }

    /** Pauses with the data choice given, or the one in the settings. */
    private void pause(String dataChange) {
        // "DATA_ON" maps to ON, "DATA_OFF" to OFF and "NO_CHANGE" to NONE. Anything else,
        // including the widget's null, uses the pause setting.
        ScreenAction screenAction = "DATA_ON".equals(dataChange) ? ScreenAction.ON : "DATA_OFF".equals(dataChange)
                ? ScreenAction.OFF : "NO_CHANGE".equals(dataChange) ? ScreenAction.NONE : settings.getPauseAction();
        // The receivers go before mobile data is switched and the cycle alarm is cancelled, so no
        // screen event starts a new cycle during the pause.
        receivers.unregisterPausable();
        mobileDataController.applySwitch(screenAction);
        alarmScheduler.cancelAlarm(AlarmScheduler.AlarmType.ALARM_REGULAR);
        pauseStore.setPaused(true);
        notificationHelper.showNotif(109);
        // The widget and the start screen both listen for this broadcast.
        sendBroadcast(new Intent("org.telbelor.greenpower.widget.action.pause"));
    }

    private void resume() {
        // Resume switches nothing on and sets no alarm. The next screen off starts a new cycle.
        pauseStore.setPaused(false);
        receivers.registerPausable();
        notificationHelper.removeNotif(109);
        sendBroadcast(new Intent("org.telbelor.greenpower.widget.action.resume"));
    }

    /** Applies a changed brightness setting when it is for the time of day it is now. */
    private void onBrightnessChanged(boolean day, int level, BrightnessMode mode) {
        settings.isDayCache = null;
        // Only the current period's setting is applied now; the other one waits for the next
        // day/night change. A null or SYSTEM mode leaves brightness to the system.
        if (day != settings.isDay() || mode == null || mode == BrightnessMode.SYSTEM) {
            return;
        }
        // AUTOMATIC turns automatic brightness on. MANUAL turns it off and then sets the level.
        brightnessController.setAutomaticBrightness(mode == BrightnessMode.AUTOMATIC);
        if (mode == BrightnessMode.MANUAL) {
            brightnessController.setBrightnessLevel(level);
        }
        // Open windows are told to pick up the new brightness.
        sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_UPDATE_WINDOW_BRIGHTNESS"));
    }

    /** Day and night changed places: apply the new period's brightness and wait for the next change. */
    private void onDayNightChange() {
        settings.isDayCache = null;
        boolean day = settings.isDay();
        // The defaults are 100 by day and 50 by night. day comes from the same isDay that
        // onBrightnessChanged checks, so the period check passes.
        onBrightnessChanged(day, settings.prefs.getInt(day ? "KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL" : "KEY_NIGHT_DISPLAY_BRIGHTNESS_LEVEL",
                day ? 100 : 50), day ? settings.getDayDisplayBrightnessMode() : settings.getNightDisplayBrightnessMode());
        scheduleDayNightChange();
    }

    /** Sets the day/night alarm for the next start or end of a day in the schedule; none in all-day mode. */
    private void scheduleDayNightChange() {
        // All-day mode has no changes to wait for, so any pending day/night alarm is cancelled.
        if (settings.isAllDayMode()) {
            alarmScheduler.cancelAlarm(AlarmScheduler.AlarmType.ALARM_DAY_NIGHT_CHANGE);
            return;
        }
        // Example: Monday 22:00, with schedules of 07:00 to 21:00 on both days. Both of Monday's
        // times have passed, and Tuesday's 07:00 is earlier than its 21:00, so the alarm is set
        // for Tuesday 07:00.
        Calendar now = Calendar.getInstance();
        Calendar next = null;
        // Today's and tomorrow's schedules: tomorrow's start and end are both still to come.
        for (int days = 0; days < 2; days++) {
            Calendar day = (Calendar) now.clone();
            // Adding a day of the year also rolls over into the next month or year.
            day.add(Calendar.DAY_OF_YEAR, days);
            RangePair schedule = settings.getDaySchedule(day.get(Calendar.DAY_OF_WEEK));
            for (TimeOfDay time : new TimeOfDay[]{schedule.first, schedule.second}) {
                Calendar change = (Calendar) day.clone();
                change.set(Calendar.HOUR_OF_DAY, time.hour);
                change.set(Calendar.MINUTE, time.minute);
                change.set(Calendar.SECOND, 0);
                change.set(Calendar.MILLISECOND, 0);
                // Only times after now count, and the earliest of the up to four candidates wins.
                if (change.after(now) && (next == null || change.before(next))) {
                    next = change;
                }
            }
        }
        alarmScheduler.setAlarm(next.getTimeInMillis(), AlarmScheduler.AlarmType.ALARM_DAY_NIGHT_CHANGE, ACTION_ALARM_DAY_NIGHT_CHANGE);
    }
}
