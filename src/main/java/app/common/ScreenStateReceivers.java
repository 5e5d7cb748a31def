/*
 * Holds broadcast receivers and the static intent filters they use, and registers or unregisters
 * them on the service context in groups. The filters are filled once in the static initializer;
 * the receivers are per instance and all four are GPBroadcastReceiver objects. The pausable group
 * (connectivity, screen off, unlock actions and phone state) and the screen-on group (battery
 * changes) each have a register and an unregister method, while the permanent receiver has only an
 * unregister method here. Each register or unregister call sits in its own try, so an exception is
 * logged as a warning instead of being thrown.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import org.telbelor.greenpower.GreenPowerService;
import org.telbelor.greenpower.receiver.GPBroadcastReceiver;

/**
 * Broadcast receivers and intent filters for state changes.
 */
public final class ScreenStateReceivers {

    /** For debug outputs. */
    public String tag = this.getClass().getSimpleName();
    /**
     * Broadcast receiver for permanent events.
     */
    public BroadcastReceiver permanentReceiver = new GPBroadcastReceiver();
    /**
     * Broadcast receiver for battery changes while the screen is on.
     */
    private BroadcastReceiver batteryReceiver = new GPBroadcastReceiver();

    /**
     * Battery intent filter.
     */
    static final IntentFilter batteryFilter = new IntentFilter();
    /**
     * Holds only the phone state action; registerPausable registers it through its own receiver,
     * next to unlockFilter.
     */
    static final IntentFilter phoneStateFilter = new IntentFilter();
    /**
     * Connectivity, screen-off and unlock actions for the pausable receiver, filled in the static
     * block below.
     */
    static final IntentFilter unlockFilter = new IntentFilter();

    /**
     * Premium intent filter.
     */
    public static final IntentFilter premiumFilter = new IntentFilter();
    /**
     * Power connected/disconnected etc intent filter.
     */
    public static final IntentFilter powerFilter = new IntentFilter();
    /**
     * Package changes intent filter.
     */
    public static final IntentFilter packageFilter = new IntentFilter();
    /**
     * Bluetooth connectivity related intent filter.
     */
    public static final IntentFilter bluetoothFilter = new IntentFilter();

    /**
     * Reference to the "real" caller.
     */
    public Context context;

    /**
     * The pausable broadcast receiver: screen off, connectivity, unlock and the like.
     */
    private BroadcastReceiver pausableReceiver = new GPBroadcastReceiver();

    /**
     * The broadcast receiver for phone state change.
     */
    private BroadcastReceiver phoneStateReceiver = new GPBroadcastReceiver();
    /**
     * Obtained from FeatureFlags.getInstance with the service context when this object is built.
     */
    private FeatureFlags stateHelper;

    static {
        // The platform USER_PRESENT action is joined by unlock and hide actions that third-party
        // lock screen apps broadcast, alongside wifi, airplane mode and connectivity changes.
        unlockFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        unlockFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        unlockFilter.addAction("android.intent.action.SCREEN_OFF");
        unlockFilter.addAction("android.intent.action.AIRPLANE_MODE");
        unlockFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        unlockFilter.addAction("android.intent.action.USER_PRESENT");
        unlockFilter.addAction("com.teslacoilsw.widgetlocker.intent.UNLOCKED");
        unlockFilter.addAction("com.teslacoilsw.widgetlocker.intent.HIDDEN");
        unlockFilter.addAction("com.nanoha.UNLOCKED");
        unlockFilter.addAction("com.jiubang.goscreenlock.unlock");

        phoneStateFilter.addAction("android.intent.action.PHONE_STATE");

        // Battery intent filter.
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        // Start: Premium related intents.
        premiumFilter.addAction("org.telbelor.greenpower.intent.ACTION_PREMIUM_STARTING");
        // End: Premium related intents.

        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        // powerFilter combines charger connect and disconnect, the app's own API pause and resume
        // actions, screen on, ringer mode and media mount events in one filter.
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        powerFilter.addAction("org.telbelor.greenpower.api.action.ACTION_API_PAUSE");
        powerFilter.addAction("org.telbelor.greenpower.api.action.ACTION_API_RESUME");
        powerFilter.addAction(Intent.ACTION_SCREEN_ON);
        powerFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        powerFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed broadcasts carry a package: data URI, and a filter without a
        // data scheme would not match them.
        packageFilter.addDataScheme("package");
        // Adapter state, discovery start and finish, device found, and ACL link connect and
        // disconnect.
        bluetoothFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        bluetoothFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        bluetoothFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        bluetoothFilter.addAction("android.bluetooth.device.action.FOUND");
        bluetoothFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        bluetoothFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
    }

    /**
     * Constructor.
     * 
     * @param context
     *            The service, used as the {@link Context} for registering.
     */
    public ScreenStateReceivers(GreenPowerService context) {
        this.context = context;
        stateHelper = FeatureFlags.getInstance(context);
    }

    /**
     * Registers the pausable receiver and the phone state receiver.
     */
    public final void registerPausable() {
        // Each message goes both to Logger and to the platform log, and only while Logger.enabled
        // is set.
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "registerPausable()", null);
            Log.i(tag, "registerPausable()");
        }
        try {
            // Separate try blocks: if registering the pausable receiver throws, the phone state
            // receiver is still registered.
            context.registerReceiver(this.pausableReceiver, unlockFilter);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.log(Log.WARN, tag, "exception: " + e, e);
                Log.w(tag, "exception: " + e, e);
            }
        }
        try {
            context.registerReceiver(this.phoneStateReceiver, phoneStateFilter);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.log(Log.WARN, tag, "exception: " + e, e);
                Log.w(tag, "exception: " + e, e);
            }
        }
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "registerPausable() done", null);
            Log.i(tag, "registerPausable() done");
        }
    }

    /**
     * Register everything that's needed when the screen is ON.
     */
    public final void registerScreenOn() {
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "registerScreenOn()", null);
            Log.i(tag, "registerScreenOn()");
        }
        try {
            // ACTION_BATTERY_CHANGED is sticky, so registerReceiver also returns the last battery
            // intent; that return value is not used here.
            context.registerReceiver(this.batteryReceiver, batteryFilter);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.log(Log.WARN, tag, "exception: " + e, e);
                Log.w(tag, "exception: " + e, e);
            }
        }
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "registerScreenOn() done", null);
            Log.i(tag, "registerScreenOn() done");
        }
    }

    /**
     * Unregisters the pausable receiver and the phone state receiver.
     */
    public final void unregisterPausable() {
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "unregisterPausable()", null);
            Log.i(tag, "unregisterPausable()");
        }
        try {
            // unregisterReceiver throws for a receiver that is not registered. Calling this twice
            // or before registerPausable therefore just logs a warning.
            context.unregisterReceiver(pausableReceiver);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.log(Log.WARN, tag, "exception: " + e, e);
                Log.w(tag, "exception: " + e, e);
            }
        }
        try {
            // Runs even when the previous unregister threw, so one receiver already being
            // unregistered does not leave the other registered.
            context.unregisterReceiver(phoneStateReceiver);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.log(Log.WARN, tag, "exception: " + e, e);
                Log.w(tag, "exception: " + e, e);
            }
        }
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "unregisterPausable() done", null);
            Log.i(tag, "unregisterPausable() done");
        }
    }

    /**
     * Unregisters the permanent receiver.
     */
    public final void unregisterPermanent() {
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "unregisterPermanent()", null);
            Log.i(tag, "unregisterPermanent()");
        }
        try {
            // If permanentReceiver was never registered on this context, the exception is caught
            // and only logged.
            context.unregisterReceiver(permanentReceiver);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.log(Log.WARN, tag, "exception: " + e, e);
                Log.w(tag, "exception: " + e, e);
            }
        }
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "unregisterPermanent() done", null);
            Log.i(tag, "unregisterPermanent() done");
        }
    }

    /**
     * Unregisters the screen-on receiver.
     */
    public final void unregisterScreenOn() {
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "unregisterScreenOn()", null);
            Log.i(tag, "unregisterScreenOn()");
        }
        try {
            // Pairs with registerScreenOn; calling this while the battery receiver is not
            // registered only logs a warning.
            context.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.log(Log.WARN, tag, "exception: " + e, e);
                Log.w(tag, "exception: " + e, e);
            }
        }
        if (Logger.enabled) {
            Logger.log(Log.INFO, tag, "unregisterScreenOn() done", null);
            Log.i(tag, "unregisterScreenOn() done");
        }
    }

}
