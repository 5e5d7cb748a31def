/*
 * Shows one settings screen from the app's preference tree and keeps its entries in step with
 * feature flags, stored values and device abilities. Each nested screen opens a new instance of
 * this activity with its key as a true extra, and onCreate sets up that screen's layout, header,
 * purchase buttons and enabled entries. While the activity is resumed, every stored change becomes
 * a service intent whose action is the changed key, and VisibleReceiver handles restore, reset,
 * brightness and ad broadcasts. PermanentReceiver lives until onDestroy, closing screens or
 * unchecking root-dependent options. AppSettings, AppListHelper and AnalyticsTracker are shared
 * singletons.
 */
package org.telbelor.greenpower;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Transaction;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.common.AnalyticsTracker;
import app.common.AppListHelper;
import app.common.AppResources;
import app.common.AppSettings;
import app.common.AppSettings.BrightnessMode;
import app.common.BillingManager;
import app.common.BrightnessController;
import app.common.FeaturesAdapter;
import app.common.DeviceController;
import app.common.DeviceControllerFactory;
import app.common.DialogFactory;
import app.common.DistanceFormatter;
import app.common.FeatureFlags;
import app.common.Logger;
import app.common.MenuActionHandler;
import app.common.MobileDataController;
import app.common.MobileDataHelper;
import app.common.NamedItem;
import app.common.RangePair;
import app.common.ScanLocation;
import app.common.SettingsChangeRegistrar;
import app.common.ShellExecutor;
import app.common.WifiLocationCache;

import org.telbelor.greenpower.ads.AdHelper;
import org.telbelor.greenpower.ads.AdHelperFactory;
import org.telbelor.greenpower.preference.ConfirmPreference;
import org.telbelor.greenpower.preference.DoubleTimePickerPreference;
import org.json.JSONObject;

/**
 * Acts as the SharedPreferences listener only between onResume and onPause, so changes stored
 * while another instance is in front are not handled here. onResume re-reads the summaries that
 * depend on such changes instead.
 */
public class GreenPowerPreferenceActivity extends SherlockPreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Read only by decodeString. Every call site passes entry 37 minus one as all three arguments,
     * so each call produces the same result.
     */
    private static final byte[] encodedStrings = new byte[]{82, 116, 66, -118, -8, 6, 52, -62, -14, -4, 60, -62, -16, 8, -5, -14, -7, -4, -13, 13, -18, 63, -30, -48, 8, -5, -14, 25, -36, -13, 13, -18, 26, -23, -18, -9, 8, 1, -7};
    private static int keySeed = 148;
    /**
     * Actions handled by VisibleReceiver, which is registered in onResume and removed in onPause,
     * so these broadcasts only affect the screen in front.
     */
    private static final IntentFilter settingsIntentFilter;
    /**
     * Actions handled by PermanentReceiver, which stays registered from onCreate to onDestroy, so
     * every instance in the back stack reacts to them.
     */
    private static final IntentFilter permanentIntentFilter;
    /**
     * Keys of the nested screens. loadPreferences gives each one an intent that opens a new
     * instance with that key's extra set to true. onCreate takes the first key in this order whose
     * extra is true, and an intent with none of them shows KEY_MAIN_SCREEN.
     */
    private static final String[] screenKeys;
    /**
     * Header title per screen key. onCreate shows the header only for these keys and only when the
     * looked-up text is not empty.
     */
    private static final Map<String, Integer> headerTitleIds;
    /**
     * Feature flag that gates each screen. When the flag is off, onCreate keeps the get-feature
     * and get-premium buttons available instead of hiding them.
     */
    private static final Map<String, FeatureFlags.FeatureFlag> screenFeatures;
    private AppSettings settingsManager;
    private AppListHelper appListHelper;
    /**
     * Created only by handleLocationBasedWifiScreen, so it is null on every other screen. Every
     * user checks it for null before calling it.
     */
    private DeviceController locationProvider;
    /**
     * Created together with locationProvider. WifiLocationChangeListener acts only when both are
     * set.
     */
    private WifiLocationCache wifiLocationTracker;
    /**
     * Guards loadPreferences so the preference resource is inflated at most once per instance.
     */
    private boolean preferencesLoaded;
    /**
     * Set in onResume and cleared in onPause, so it is non-null only while the activity is
     * resumed.
     */
    private VisibleReceiver visibleReceiver;
    private PermanentReceiver permanentReceiver;
    /**
     * Layout the banner is placed in. onPause detaches the banner only when this layout was found.
     */
    private RelativeLayout adLayout;
    private SharedPreferences sharedPreferences;
    private AdHelper adHelper;
    /**
     * Key of the screen this instance shows. It selects the per-screen work in onCreate, onResume,
     * onPause and VisibleReceiver, and it is the view name sent to analytics in onStart.
     */
    private String currentScreenKey;
    private boolean resumed;
    private MenuActionHandler optionsMenuHandler;
    /**
     * Null when purchases are disabled or BillingManager.getInstance threw. The purchase button
     * setup, the click handler and onActivityResult all check it for null.
     */
    private BillingManager purchaseManager;
    /**
     * Runs the root check used by updateGpsPrefs and by the night airplane option.
     */
    private ShellExecutor rootChecker;
    private String logTag = getClass().getSimpleName();
    /**
     * Package-visible so DebugTapListener can count clicks on the logging entry. It is reset to 0
     * whenever the advanced screen is created.
     */
    int debugTapCount;
    private FeatureFlags featureFlags;
    /**
     * Package-visible so GetPremiumClickListener can record its button press.
     */
    AnalyticsTracker analyticsTracker;

    // Decodes a class name stored in encodedStrings.
    private static String decodeString(int lengthKey, int seedKey, int indexKey) {
        int index = indexKey * 4 + 4;
        int value = 111 - seedKey * 2;
        int count = 0;
        byte[] bytes = encodedStrings;
        int length = 36 - lengthKey * 2;
        byte[] out = new byte[length];
        if (bytes == null) {
            index += 1;
            value = length + -value - 5;
        }

        while (true) {
            out[count++] = (byte) value;
            if (count == length) {
                // The String(byte[], int) constructor turns each byte into one char with a zero
                // high byte, so no charset is involved.
                return new String(out, 0);
            }

            byte b = bytes[index];
            index += 1;
            value = value + -b - 5;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        settingsIntentFilter = new IntentFilter();
        settingsIntentFilter.addAction("org.telbelor.greenpower.intent.ACTION_UPDATE_WINDOW_BRIGHTNESS");
        settingsIntentFilter.addAction("org.telbelor.greenpower.intent.ACTION_UPDATE_LOCATION_WIFI_SCREEN");
        settingsIntentFilter.addAction("org.telbelor.greenpower.intent.ACTION_UPDATE_ADS");
        settingsIntentFilter.addAction("org.telbelor.greenpower.intent.ACTION_RESTORE_SETTINGS");
        settingsIntentFilter.addAction("org.telbelor.greenpower.intent.ACTION_RESET_SETTINGS");
        permanentIntentFilter = new IntentFilter();
        permanentIntentFilter.addAction("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_SCREENS");
        permanentIntentFilter.addAction("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_FREE_SCREENS");
        permanentIntentFilter.addAction("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_PREF_SCREENS");
        permanentIntentFilter.addAction("org.telbelor.greenpower.intent.ACTION_DISABLE_ROOT_FEATURES");
        screenKeys = new String[]{"KEY_BT_SETTINGS", "KEY_NIGHT_SETTINGS", "KEY_WIFI_SETTINGS", "KEY_MOBILE_DATA_SETTINGS", "KEY_WIFI_ADVANCED_SETTINGS", "KEY_SYNC_SETTINGS", "KEY_TRAFFIC_SETTINGS", "KEY_DAY_SETTINGS", "KEY_NOTIF_SETTINGS", "KEY_ADVANCED_SETTINGS", "KEY_APPS_SETTINGS", "KEY_APPS_WHITELIST_SETTINGS", "KEY_APPS_BLACKLIST_SETTINGS", "KEY_WIFI_LOCATION_BASED_SETTINGS", "KEY_NIGHT_SCHEDULE_SETTINGS", "KEY_GPS_SETTINGS", "KEY_GPS_WHITELIST_SETTINGS", "KEY_OTHER_SETTINGS"};
        headerTitleIds = new HashMap<String, Integer>() {
            {
                put("KEY_APPS_SETTINGS", AppResources.StringRes.pref_header_apps);
                put("KEY_APPS_WHITELIST_SETTINGS", AppResources.StringRes.pref_header_whitelist);
                put("KEY_APPS_BLACKLIST_SETTINGS", AppResources.StringRes.pref_header_blacklist);
                put("KEY_WIFI_ADVANCED_SETTINGS", AppResources.StringRes.pref_header_wifi);
                put("KEY_BT_SETTINGS", AppResources.StringRes.pref_header_bluetooth);
                put("KEY_WIFI_LOCATION_BASED_SETTINGS", AppResources.StringRes.pref_header_wifi_location_based);
                put("KEY_GPS_SETTINGS", AppResources.StringRes.pref_header_gps);
                put("KEY_GPS_WHITELIST_SETTINGS", AppResources.StringRes.pref_header_gps_whitelist);
            }
        };
        screenFeatures = new HashMap<String, FeatureFlags.FeatureFlag>() {
            {
                put("KEY_BT_SETTINGS", FeatureFlags.FeatureFlag.BLUETOOTH);
                put("KEY_APPS_SETTINGS", FeatureFlags.FeatureFlag.APPS);
                put("KEY_WIFI_LOCATION_BASED_SETTINGS", FeatureFlags.FeatureFlag.LOCATION_BASED_WIFI);
                put("KEY_NIGHT_SETTINGS", FeatureFlags.FeatureFlag.NIGHT_MODE);
            }
        };
    }

    /**
     * Builds the screen in a fixed order: shared singletons, the optional ad and billing helpers,
     * the whole preference tree, the nested screen named by the intent, its layout, header and
     * purchase buttons, the per-screen enable rules, the permanent receiver and the overflow-menu
     * change. loadPreferences must run before any findPreference or setPreferenceScreen call, and
     * setContentView must run before the findViewById calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, this.logTag, "onCreate()", null);
            Log.i(this.logTag, "onCreate()");
        }

        this.featureFlags = FeatureFlags.getInstance(this);
        // The first component that needs AppSettings, AppListHelper or AnalyticsTracker creates
        // it. The first two get the application context, so they hold no reference to this
        // activity.
        if (AppSettings.instance == null) {
            AppSettings.instance = new AppSettings(this.getApplicationContext());
        }

        this.settingsManager = AppSettings.instance;
        if (AppListHelper.instance == null) {
            AppListHelper.instance = new AppListHelper(this.getApplicationContext());
        }

        this.appListHelper = AppListHelper.instance;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = new AnalyticsTracker(this);
        }

        this.analyticsTracker = AnalyticsTracker.instance;
        (new SettingsChangeRegistrar(this)).register(this);
        this.optionsMenuHandler = new MenuActionHandler(this);
        this.rootChecker = new ShellExecutor(this);
        // adHelper exists only when ADS is on. Every later ad call checks the same flag first,
        // since adHelper would otherwise be null.
        if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.ADS)) {
            this.adHelper = AdHelperFactory.getAdHelper(DeviceControllerFactory.create(this).getLocation(), this.featureFlags);
        }

        // If BillingManager.getInstance throws, purchaseManager stays null. The get-feature button
        // is then hidden, and purchase clicks and results do nothing.
        if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.PURCHASE_FEATURES)) {
            try {
                this.purchaseManager = BillingManager.getInstance(this);
            } catch (Exception e) {
                if (Logger.enabled) {
                    Logger.writeLog(5, this.logTag, "Exception: " + e.getMessage(), (Throwable) null);
                    Log.w(this.logTag, "Exception: " + e.getMessage());
                }

                this.purchaseManager = null;
            }
        }

        this.loadPreferences();
        this.currentScreenKey = "KEY_MAIN_SCREEN";
        String[] keys = screenKeys;
        int keyCount = keys.length;

        // The nested screen replaces the root, so only its children are shown and every
        // findPreference below searches only that screen.
        for (int index = 0; index < keyCount; ++index) {
            String key = keys[index];
            if (this.getIntent().getBooleanExtra(key, false)) {
                PreferenceScreen startPref = (PreferenceScreen) this.findPreference(key);
                this.setPreferenceScreen(startPref);
                this.currentScreenKey = key;
                break;
            }
        }

        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, this.logTag, "currentScreenKey=" + this.currentScreenKey, null);
            Log.i(this.logTag, "currentScreenKey=" + this.currentScreenKey);
        }

        String key1 = this.currentScreenKey;
        // setContentView comes after setPreferenceScreen and before findViewById, because the
        // header and button views are looked up in the chosen layout.
        if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.ADS)) {
            this.setContentView(AppResources.LayoutRes.preferences_with_ad);

            // A banner failure is only logged, and the screen still opens without it.
            try {
                this.adLayout = (RelativeLayout) this.findViewById(AppResources.IdRes.ad_layout);
                this.adHelper.putAdViewOnLayout(this, this.adLayout);
            } catch (Exception e) {
                if (Logger.enabled) {
                    Logger.writeLog(Log.WARN, this.logTag, "Banner exception: " + e, e);
                    Log.w(this.logTag, "Banner exception: " + e, e);
                }
            }
        } else {
            this.setContentView(AppResources.LayoutRes.preferences_no_ad);
        }

        String titleText;
        TextView getFeature;
        // Example: for KEY_GPS_SETTINGS the pref_header_gps text is set and the header made
        // visible. A missing view or empty text leaves the header as laid out, as do keys without
        // an entry.
        if (headerTitleIds.containsKey(key1)) {
            titleText = this.getString(headerTitleIds.get(key1));
            getFeature = (TextView) this.findViewById(AppResources.IdRes.pref_header_id);
            if (getFeature != null && !TextUtils.isEmpty(titleText)) {
                getFeature.setText(titleText);
                getFeature.setVisibility(View.VISIBLE);
            }
        }

        getFeature = (TextView) this.findViewById(AppResources.IdRes.pref_get_feature_id);

        TextView getPremium = (TextView) this.findViewById(AppResources.IdRes.pref_get_premium_id);

        // The buttons are kept only on a gated screen whose feature is off. Example:
        // KEY_BT_SETTINGS with BLUETOOTH off keeps get-feature with a PurchaseClickListener when
        // purchases are on and billing inventory has loaded, and hides it otherwise. Get-premium
        // depends only on GET_PREMIUM. Ungated screens and unlocked features hide both buttons.
        FeatureFlags.FeatureFlag feature = screenFeatures.get(key1);
        if (feature != null && !FeatureFlags.isEnabled(feature)) {
            if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.PURCHASE_FEATURES) && this.purchaseManager != null && this.purchaseManager.inventoryLoaded) {
                getFeature.setOnClickListener(new PurchaseClickListener(this, screenFeatures.get(key1)));
            } else {
                getFeature.setVisibility(View.GONE);
            }

            if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.GET_PREMIUM)) {
                getPremium.setOnClickListener(new GetPremiumClickListener(this));
            } else {
                getPremium.setVisibility(View.GONE);
            }
        } else {
            getFeature.setVisibility(View.GONE);
            getPremium.setVisibility(View.GONE);
        }

        // On the main screen, device-specific entries are disabled and gated switches forced off
        // before the user can touch them.
        if ("KEY_MAIN_SCREEN".equals(key1)) {
            boolean manageWifi;
            try {
                // On CDMA phones the toggle-method entry is disabled. A missing service or entry
                // throws here, and that exception is ignored.
                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService("phone");
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    this.findPreference("KEY_MOBILE_DATA_TOGGLE_METHOD").setEnabled(false);
                }
            } catch (Exception e) {
                ;
            }

            // Wi-Fi management defaults to on, so its sub-screens start enabled when the value was
            // never stored.
            manageWifi = this.settingsManager.prefs.getBoolean("KEY_MANAGE_WIFI", true);
            this.updateWifiPrefs(Boolean.valueOf(manageWifi));

            boolean manageTraffic = this.settingsManager.prefs.getBoolean("KEY_MANAGE_APN", true);
            boolean checkTraffic = this.settingsManager.prefs.getBoolean("KEY_CHECK_TRAFFIC", true);
            boolean forceSync = this.settingsManager.prefs.getBoolean("KEY_SYNC_FORCE", false);
            // Without NIGHT_MODE the stored switch is set to false and committed, not only greyed
            // out, so a true value stored earlier is cleared as well.
            if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.NIGHT_MODE)) {
                Boolean nightOn = Boolean.valueOf(this.settingsManager.prefs.getBoolean("KEY_ENABLE_NIGHT", false));
                this.findPreference("KEY_NIGHT_AIRPLANE").setEnabled(nightOn);
                this.findPreference("KEY_NIGHT_SCHEDULE_SETTINGS").setEnabled(nightOn);
            } else {
                Preference enableNightPref = this.findPreference("KEY_ENABLE_NIGHT");
                SharedPreferences.Editor editor = enableNightPref.getEditor();
                editor.putBoolean("KEY_ENABLE_NIGHT", false).commit();
                enableNightPref.setEnabled(false);
            }

            if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.BLUETOOTH)) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    boolean manageBluetooth = this.settingsManager.prefs.getBoolean("KEY_MANAGE_BLUETOOTH", false);
                }
            }

            // A device with no Wi-Fi service gets the management switch disabled, while its stored
            // value is left as it is.
            WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService("wifi");
            if (wifiManager == null) {
                this.findPreference("KEY_MANAGE_WIFI").setEnabled(false);
            }
        } else if ("KEY_NIGHT_SETTINGS".equals(key1)) {
            if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.NIGHT_MODE)) {
                Boolean nightOn = Boolean.valueOf(this.settingsManager.prefs.getBoolean("KEY_ENABLE_NIGHT", false));
                this.findPreference("KEY_NIGHT_AIRPLANE").setEnabled(nightOn);
                this.findPreference("KEY_NIGHT_SCHEDULE_SETTINGS").setEnabled(nightOn);
                this.findPreference("KEY_ENABLE_NIGHT").setSummary("");
                this.updateNightWirelessPrefs(Boolean.valueOf(this.settingsManager.prefs.getBoolean("KEY_NIGHT_ALL_OFF", false)));
                // The level slider is enabled only in MANUAL mode. onSharedPreferenceChanged
                // applies the same rule again when the mode changes.
                String nightDisplayBrightnessMode = this.settingsManager.getNightDisplayBrightnessMode().toString();
                this.findPreference("KEY_NIGHT_DISPLAY_BRIGHTNESS_LEVEL").setEnabled(BrightnessMode.MANUAL == BrightnessMode.valueOf(nightDisplayBrightnessMode));
            } else {
                this.findPreference("KEY_ENABLE_NIGHT").setEnabled(false);
                this.findPreference("KEY_NIGHT_ALL_OFF").setEnabled(false);
                this.findPreference("KEY_NIGHT_AIRPLANE").setEnabled(false);
                this.findPreference("KEY_WIRELESS_ON_DURATION_NIGHT").setEnabled(false);
                this.findPreference("KEY_WIRELESS_OFF_DURATION_NIGHT").setEnabled(false);
                this.findPreference("KEY_SCREEN_TOGGLE_POLICY_NIGHT").setEnabled(false);
                this.findPreference("KEY_WIRELESS_ON_IF_POWER_ON_NIGHT").setEnabled(false);
                this.findPreference("KEY_NIGHT_DISPLAY_BRIGHTNESS_LEVEL").setEnabled(false);
                this.findPreference("KEY_NIGHT_DISPLAY_BRIGHTNESS_MODE").setEnabled(false);
                this.findPreference("KEY_NIGHT_SCHEDULE_SETTINGS").setEnabled(false);
            }
        } else if ("KEY_NIGHT_SCHEDULE_SETTINGS".equals(key1)) {
            this.setupNightScheduleDefaults();
        } else if ("KEY_DAY_SETTINGS".equals(key1)) {
            String dayDisplayBrightnessMode = this.settingsManager.getDayDisplayBrightnessMode().toString();
            this.findPreference("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL").setEnabled(BrightnessMode.MANUAL == BrightnessMode.valueOf(dayDisplayBrightnessMode));
        } else if ("KEY_BT_SETTINGS".equals(key1)) {
            boolean manageBluetooth = false;
            if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.BLUETOOTH)) {
                if (BluetoothAdapter.getDefaultAdapter() != null) {
                    manageBluetooth = true;
                }
            } else {
                manageBluetooth = false;
            }

            if (manageBluetooth) {
                this.findPreference("KEY_MANAGE_BLUETOOTH").setSummary(this.getString(AppResources.StringRes.pref_bt_manage_bluetooth_summary));
            } else {
                Preference manageBluetoothPref = this.findPreference("KEY_MANAGE_BLUETOOTH");
                SharedPreferences.Editor editor = manageBluetoothPref.getEditor();
                editor.putBoolean("KEY_MANAGE_BLUETOOTH", false).commit();
                manageBluetoothPref.setEnabled(false);
                this.findPreference("KEY_BT_CHECK_PERIOD").setEnabled(false);
                this.findPreference("KEY_BT_DEVICES_TOGGLE_POLICY").setEnabled(false);
                this.findPreference("KEY_BT_SCREEN_TOGGLE_POLICY").setEnabled(false);
                this.findPreference("KEY_BT_ON_IF_POWER_ON").setEnabled(false);
                this.findPreference("KEY_BT_INSTANT_OFF_WHEN_POWER_OFF").setEnabled(false);
                this.findPreference("KEY_BT_ON_IF_CALL_RECEIVED").setEnabled(false);
                this.findPreference("KEY_BT_ON_IF_CALL_MADE").setEnabled(false);
                this.findPreference("KEY_BT_OFF_CALL_END").setEnabled(false);
                this.findPreference("KEY_BT_AUTO_CONNECT_PAIRED").setEnabled(false);
            }
        } else {
            boolean systemApps;
            boolean hideUnselected;
            // The list is built from the stored values of the two filter switches. Without APPS no
            // list is built and only the filters are disabled.
            if ("KEY_APPS_WHITELIST_SETTINGS".equals(key1)) {
                if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.APPS)) {
                    List<NamedItem> apps = this.appListHelper.getApps();
                    systemApps = this.settingsManager.prefs.getBoolean("KEY_WHITELIST_SHOW_SYSTEM_APPS", false);
                    hideUnselected = this.settingsManager.prefs.getBoolean("KEY_WHITELIST_SHOW_SELECTED_APPS", false);
                    this.populateWhitelist(apps, systemApps, hideUnselected);
                } else {
                    this.findPreference("KEY_WHITELIST_SHOW_SELECTED_APPS").setEnabled(false);
                    this.findPreference("KEY_WHITELIST_SHOW_SYSTEM_APPS").setEnabled(false);
                }
            } else if ("KEY_APPS_BLACKLIST_SETTINGS".equals(key1)) {
                if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.APPS)) {
                    List<NamedItem> apps = this.appListHelper.getApps();
                    systemApps = this.settingsManager.prefs.getBoolean("KEY_BLACKLIST_SHOW_SYSTEM_APPS", false);
                    hideUnselected = this.settingsManager.prefs.getBoolean("KEY_BLACKLIST_SHOW_SELECTED_APPS", false);
                    this.populateBlacklist(apps, systemApps, hideUnselected);
                } else {
                    this.findPreference("KEY_BLACKLIST_SHOW_SELECTED_APPS").setEnabled(false);
                    this.findPreference("KEY_BLACKLIST_SHOW_SYSTEM_APPS").setEnabled(false);
                }
            } else if ("KEY_APPS_SETTINGS".equals(key1)) {
                if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.APPS)) {
                    Boolean appsOn = Boolean.valueOf(this.settingsManager.prefs.getBoolean("KEY_ENABLE_APPS", false));
                    this.findPreference("KEY_APPS_WHITELIST_SETTINGS").setEnabled(appsOn);
                    this.findPreference("KEY_APPS_BLACKLIST_SETTINGS").setEnabled(appsOn);
                    this.findPreference("KEY_ENABLE_APPS").setSummary("");
                } else {
                    Preference enableAppsPref = this.findPreference("KEY_ENABLE_APPS");
                    SharedPreferences.Editor editor = enableAppsPref.getEditor();
                    editor.putBoolean("KEY_ENABLE_APPS", false).commit();
                    enableAppsPref.setEnabled(false);
                }
            } else if ("KEY_WIFI_SETTINGS".equals(key1)) {
                boolean manageWifi = this.settingsManager.prefs.getBoolean("KEY_MANAGE_WIFI", true);
                this.updateWifiPrefs(Boolean.valueOf(manageWifi));
                if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.REMOVE_LOCATION_BASED_WIFI)) {
                    Preference basedSettings = this.findPreference("KEY_WIFI_LOCATION_BASED_SETTINGS");
                    this.getPreferenceScreen().removePreference(basedSettings);
                }
            } else if ("KEY_MOBILE_DATA_SETTINGS".equals(key1)) {
                MobileDataController dataController = MobileDataHelper.getController(this);
                if (dataController != null && !dataController.hasTelephony()) {
                    Preference manageApnPref = this.findPreference("KEY_MANAGE_APN");
                    manageApnPref.setEnabled(false);
                    SharedPreferences.Editor editor = manageApnPref.getEditor();
                    editor.putBoolean("KEY_MANAGE_APN", false).commit();
                } else {
                    boolean manageTraffic = this.settingsManager.prefs.getBoolean("KEY_MANAGE_APN", true);
                }
            } else if ("KEY_TRAFFIC_SETTINGS".equals(key1)) {
                boolean checkTraffic = this.settingsManager.prefs.getBoolean("KEY_CHECK_TRAFFIC", true);
            } else if ("KEY_GPS_SETTINGS".equals(key1)) {
                boolean manageGps = this.settingsManager.prefs.getBoolean("KEY_MANAGE_GPS", false);
                this.updateGpsPrefs(Boolean.valueOf(manageGps));
            } else if ("KEY_GPS_WHITELIST_SETTINGS".equals(key1)) {
                List<NamedItem> apps = this.appListHelper.getApps();
                systemApps = this.settingsManager.prefs.getBoolean("KEY_GPS_WHITELIST_SHOW_SYSTEM_APPS", false);
                hideUnselected = this.settingsManager.prefs.getBoolean("KEY_GPS_WHITELIST_SHOW_SELECTED_APPS", false);
                this.populateGpsWhitelist(apps, systemApps, hideUnselected);
            } else if ("KEY_ADVANCED_SETTINGS".equals(key1)) {
                this.debugTapCount = 0;
                this.findPreference("KEY_EXTERNAL_LOGGING").setOnPreferenceClickListener(new DebugTapListener(this));
            } else if ("KEY_NOTIF_SETTINGS".equals(key1)) {
                MobileDataController dataController = MobileDataHelper.getController(this);
                if (dataController != null && !dataController.hasTelephony()) {
                    Preference notifApnPref = this.findPreference("KEY_NOTIF_APN_MGMT");
                    notifApnPref.setEnabled(false);
                    SharedPreferences.Editor editor = notifApnPref.getEditor();
                    editor.putBoolean("KEY_NOTIF_APN_MGMT", false).commit();
                }
            }
        }

        // Registered here and removed in onDestroy, so close and root-disable broadcasts still
        // reach this instance while it is paused or behind another screen. A registration failure
        // is only logged.
        try {
            if (Logger.enabled) {
                Logger.writeLog(Log.VERBOSE, this.logTag, "register mPermanentReceiver", null);
                Log.v(this.logTag, "register mPermanentReceiver");
            }

            this.permanentReceiver = new PermanentReceiver();
            this.registerReceiver(this.permanentReceiver, permanentIntentFilter);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.WARN, this.logTag, "onCreate() mPermanentReceiver exception: " + e, e);
                Log.w(this.logTag, "onCreate() mPermanentReceiver exception: " + e, e);
            }
        }

        // Clears the private ViewConfiguration flag sHasPermanentMenuKey through reflection, so
        // the action bar offers an overflow menu on devices with a menu key. If the field is
        // missing or not writable, the error is logged and ignored.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.WARN, this.logTag, "getOverflowMenu exception: " + e.getMessage(), null);
                Log.w(this.logTag, "getOverflowMenu exception: " + e.getMessage());
            }
        }

    }

    /**
     * Starts analytics for this activity and reports currentScreenKey as the view. Analytics
     * errors are logged under the tracker's tag and never stop the screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker tracker = this.analyticsTracker;
        String screenKey = this.currentScreenKey;
        try {
            EasyTracker.getInstance().activityStart(this);
            EasyTracker.getTracker().sendView(screenKey);
        } catch (Exception e) {
            String tag = tracker.tag;
            String message = "Exception: " + e.getMessage();
            if (Logger.enabled) {
                Logger.writeLog(Log.WARN, tag, message, null);
                Log.w(tag, message);
            }
        }
    }

    /**
     * Hands the stop to AnalyticsTracker, pairing with the activityStart call made in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        this.analyticsTracker.onActivityStop(this);
    }

    /**
     * Change listener for the rows that fillKnownNetworks builds, whose keys are BSSIDs. Instead
     * of storing a value, it removes saved locations from the shared
     * WifiLocationCache.wifiLocations map, saves the map and redraws the list. It always returns
     * false, which is the OnPreferenceChangeListener signal not to store the new value.
     */
    final class WifiLocationChangeListener implements Preference.OnPreferenceChangeListener {
        /**
         * Taken from KEY_WIFI_GROUP_BY_NAME when the row was built. True removes every saved
         * location with the tapped network's name, and false removes only the tapped BSSID.
         */
        private boolean unregisterAll;

        protected WifiLocationChangeListener(boolean unregisterAll) {
            this.unregisterAll = unregisterAll;
        }

        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
            // Does nothing until handleLocationBasedWifiScreen has created both helpers.
            if (GreenPowerPreferenceActivity.this.locationProvider != null && GreenPowerPreferenceActivity.this.wifiLocationTracker != null) {
                WifiLocationCache cache = GreenPowerPreferenceActivity.this.wifiLocationTracker;
                String key = preference.getKey();
                boolean all = this.unregisterAll;
                String tag = cache.TAG;
                String message = "unregisterWifiLocation: bSSID" + key + ", unregisterAll=" + all;
                if (Logger.enabled) {
                    Logger.writeLog(Log.DEBUG, tag, message, null);
                    Log.d(tag, message);
                }

                try {
                    // Example: with grouping on and three saved BSSIDs named HomeNet, tapping one
                    // row removes all three. The values are copied to an array first so the map
                    // can be changed during the loop. If the key is already gone, get returns null
                    // and the resulting exception is logged, which skips the save.
                    if (!all) {
                        WifiLocationCache.wifiLocations.remove(key);
                    } else {
                        String networkName = WifiLocationCache.wifiLocations.get(key).networkName;
                        Object[] locations = WifiLocationCache.wifiLocations.values().toArray();
                        int length = locations.length;

                        for (int index = 0; index < length; index++) {
                            ScanLocation location = (ScanLocation) locations[index];
                            if (location.networkName.equals(networkName)) {
                                WifiLocationCache.wifiLocations.remove(location.bssid);
                            }
                        }
                    }

                    cache.store.setKnownWifiLocations(WifiLocationCache.wifiLocations);
                } catch (Exception e) {
                    String errorTag = cache.TAG;
                    String errorMessage = "unregisterWifiLocation exception:" + e.getMessage();
                    if (Logger.enabled) {
                        Logger.writeLog(Log.ERROR, errorTag, errorMessage, null);
                        Log.e(errorTag, errorMessage);
                    }
                }

                // The list is redrawn even after a failure, from whatever the map now holds.
                GreenPowerPreferenceActivity.this.fillKnownNetworks(GreenPowerPreferenceActivity.this.wifiLocationTracker.getNearbyLocations(GreenPowerPreferenceActivity.this.settingsManager.prefs.getBoolean("KEY_WIFI_GROUP_BY_NAME", false), GreenPowerPreferenceActivity.this.locationProvider.getLocation()), GreenPowerPreferenceActivity.this.locationProvider.getLocation(), GreenPowerPreferenceActivity.this.settingsManager.prefs.getBoolean("KEY_WIFI_GROUP_BY_NAME", false));
            }

            return false;
        }
    }

    /**
     * Called from onResume and from ACTION_UPDATE_LOCATION_WIFI_SCREEN on the location-based
     * screen. Each call creates new location and cache helpers and redraws the known networks.
     * Without LOCATION_BASED_WIFI, the switch is stored as false and disabled instead.
     */
    public final void handleLocationBasedWifiScreen() {
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, this.logTag, "handleLocationBasedWifiScreen", null);
            Log.i(this.logTag, "handleLocationBasedWifiScreen");
        }

        if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.LOCATION_BASED_WIFI)) {
            this.findPreference("KEY_WIFI_LOCATION_BASED").setSummary("");
            this.locationProvider = DeviceControllerFactory.create(this);
            this.wifiLocationTracker = new WifiLocationCache(this);
            // A null factory result leaves the list unchanged, and the row listeners do nothing.
            if (this.locationProvider != null) {
                this.fillKnownNetworks(this.wifiLocationTracker.getNearbyLocations(this.settingsManager.prefs.getBoolean("KEY_WIFI_GROUP_BY_NAME", false), this.locationProvider.getLocation()), this.locationProvider.getLocation(), this.settingsManager.prefs.getBoolean("KEY_WIFI_GROUP_BY_NAME", false));
            }
        } else {
            Preference locationBasedPref = this.findPreference("KEY_WIFI_LOCATION_BASED");
            SharedPreferences.Editor editor = locationBasedPref.getEditor();
            editor.putBoolean("KEY_WIFI_LOCATION_BASED", false).commit();
            locationBasedPref.setEnabled(false);
        }

    }

    /**
     * Rebuilds the known-networks category as the group-by-name checkbox followed by one confirm
     * row per entry, in the order given. groupByName becomes each row's removal mode.
     */
    private void fillKnownNetworks(Collection<WifiLocationCache.LocationDistance> locations, Location myLocation, boolean groupByName) {
        Long distance;
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, this.logTag, "fillKnownNetworks()", null);
            Log.i(this.logTag, "fillKnownNetworks()");
        }

        PreferenceCategory locationBasedPrefs = (PreferenceCategory) this.findPreference("KEY_WIFI_LOCATION_KNOWN_NETWORKS_DISPLAY");
        Preference groupByNamePref = this.findPreference("KEY_WIFI_GROUP_BY_NAME");
        // The checkbox lives in this category, so removeAll drops it too. It was looked up first
        // so it can be put back at the top.
        locationBasedPrefs.removeAll();
        locationBasedPrefs.addPreference(groupByNamePref);

        for (WifiLocationCache.LocationDistance ld : locations) {
            ScanLocation scanLocation = ld.location;
            String scanLocationStr = "One network:" + scanLocation.toString();
            if (Logger.enabled) {
                Logger.writeLog(Log.VERBOSE, this.logTag, scanLocationStr, null);
                Log.v(this.logTag, scanLocationStr);
            }

            distance = ld.distance.longValue();
            ConfirmPreference pref = new ConfirmPreference(this, null);
            // Quotes are stripped from the shown name only. The key is the BSSID, which the row
            // listener uses to find the saved entry.
            pref.setTitle(scanLocation.networkName.replace("\"", ""));
            pref.setDialogTitle(this.getString(AppResources.StringRes.pref_title_wifi_location_based_remove));
            pref.setDialogMessage(String.format(this.getString(AppResources.StringRes.pref_summary_wifi_location_based_remove), scanLocation.networkName));
            pref.setKey(scanLocation.bssid);
            pref.changeListener = new WifiLocationChangeListener(groupByName);
            // Without a location fix, rows get no summary. Example: distance 120, fix accuracy
            // 20.4 and stored accuracy 9.8 round to a margin of 30, and both numbers pass through
            // DistanceFormatter. A fix taken 4600 ms ago adds (5s), or the refreshing text is
            // added instead while a refresh is pending.
            if (myLocation != null) {
                int totalAccuracy = Math.round(myLocation.getAccuracy() + scanLocation.accuracy);
                String summary = DistanceFormatter.formatDistance(distance.longValue()) + " +- " + DistanceFormatter.formatDistance(totalAccuracy);
                if (this.locationProvider != null && this.locationProvider.isRefreshPending()) {
                    summary = summary + " (" + this.getString(AppResources.StringRes.pref_wifi_refreshing) + ")";
                } else {
                    long age = System.currentTimeMillis() - myLocation.getTime();
                    summary = summary + " (" + Math.round((double) age / 1000.0D) + "s)";
                }

                pref.setSummary(summary);
            }

            locationBasedPrefs.addPreference(pref);
        }

    }

    /**
     * Inflates the whole preference tree once and gives each nested screen in screenKeys an intent
     * for a new instance of this activity with that key's extra set. Opening a sub-screen
     * therefore starts a separate activity that runs onCreate for that key.
     */
    private void loadPreferences() {
        if (!this.preferencesLoaded) {
            this.addPreferencesFromResource(AppResources.LayoutRes.preferences);
            String[] keys = screenKeys;
            int keyCount = keys.length;

            for (int index = 0; index < keyCount; ++index) {
                String key = keys[index];
                PreferenceScreen nav = (PreferenceScreen) this.findPreference(key);
                if (nav != null) {
                    Intent intent = (new Intent(this, GreenPowerPreferenceActivity.class)).putExtra(key, true);
                    nav.setIntent(intent);
                }
            }

            this.preferencesLoaded = true;
        }

    }

    /**
     * Does nothing without NIGHT_MODE. It gives all eight pickers the 08:00,22:00 default, which
     * is also the read fallback, refreshes their summaries and enables the weekday pickers only
     * when the schedule is not unique. It runs again whenever the common range changes, because
     * every day's summary is described relative to that range.
     */
    private void setupNightScheduleDefaults() {
        if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.NIGHT_MODE)) {
            this.findPreference("KEY_NIGHT_SCHEDULE_COMMON").setDefaultValue("08:00,22:00");
            this.findPreference("KEY_NIGHT_SCHEDULE_MONDAY").setDefaultValue("08:00,22:00");
            this.findPreference("KEY_NIGHT_SCHEDULE_TUESDAY").setDefaultValue("08:00,22:00");
            this.findPreference("KEY_NIGHT_SCHEDULE_WEDNESDAY").setDefaultValue("08:00,22:00");
            this.findPreference("KEY_NIGHT_SCHEDULE_THURSDAY").setDefaultValue("08:00,22:00");
            this.findPreference("KEY_NIGHT_SCHEDULE_FRIDAY").setDefaultValue("08:00,22:00");
            this.findPreference("KEY_NIGHT_SCHEDULE_SATURDAY").setDefaultValue("08:00,22:00");
            this.findPreference("KEY_NIGHT_SCHEDULE_SUNDAY").setDefaultValue("08:00,22:00");
            this.updateScheduleSummary("KEY_NIGHT_SCHEDULE_COMMON");
            this.updateScheduleSummary("KEY_NIGHT_SCHEDULE_MONDAY");
            this.updateScheduleSummary("KEY_NIGHT_SCHEDULE_TUESDAY");
            this.updateScheduleSummary("KEY_NIGHT_SCHEDULE_WEDNESDAY");
            this.updateScheduleSummary("KEY_NIGHT_SCHEDULE_THURSDAY");
            this.updateScheduleSummary("KEY_NIGHT_SCHEDULE_FRIDAY");
            this.updateScheduleSummary("KEY_NIGHT_SCHEDULE_SATURDAY");
            this.updateScheduleSummary("KEY_NIGHT_SCHEDULE_SUNDAY");
            Boolean isUnique = Boolean.valueOf(this.settingsManager.prefs.getBoolean("KEY_NIGHT_SCHEDULE_IS_UNIQUE", false));
            this.onNightTimesUniqueChange(isUnique);
        }

    }

    /**
     * Removes the receiver registered in onCreate. If it was never registered, the unregister
     * error is only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, this.logTag, "onDestroy()", null);
            Log.i(this.logTag, "onDestroy()");
        }

        try {
            if (Logger.enabled) {
                Logger.writeLog(Log.VERBOSE, this.logTag, "unregister mPermanentReceiver", null);
                Log.v(this.logTag, "unregister mPermanentReceiver");
            }

            this.unregisterReceiver(this.permanentReceiver);
            this.permanentReceiver = null;
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.WARN, this.logTag, "onPause() unregister mPermanentReceiver exception: " + e, e);
                Log.w(this.logTag, "onPause() unregister mPermanentReceiver exception: " + e, e);
            }
        }

    }

    /**
     * The four night timing and screen-policy entries are enabled only while all-off is false. A
     * null argument throws on unboxing.
     */
    private void updateNightWirelessPrefs(Boolean allOff) {
        this.findPreference("KEY_WIRELESS_ON_DURATION_NIGHT").setEnabled(!allOff.booleanValue());
        this.findPreference("KEY_WIRELESS_OFF_DURATION_NIGHT").setEnabled(!allOff.booleanValue());
        this.findPreference("KEY_WIRELESS_ON_IF_POWER_ON_NIGHT").setEnabled(!allOff.booleanValue());
        this.findPreference("KEY_SCREEN_TOGGLE_POLICY_NIGHT").setEnabled(!allOff.booleanValue());
    }

    /**
     * The location-based entry can be absent from the current screen or removed by
     * REMOVE_LOCATION_BASED_WIFI, hence its null check.
     */
    private void updateWifiPrefs(Boolean manageWifi) {
        Preference locationWifiPref = this.findPreference("KEY_WIFI_LOCATION_BASED_SETTINGS");
        if (locationWifiPref != null) {
            locationWifiPref.setEnabled(manageWifi);
        }

        this.findPreference("KEY_WIFI_ADVANCED_SETTINGS").setEnabled(manageWifi);
    }

    /**
     * Enables the GPS whitelist together with the switch. When the switch is on, rootChecker is
     * asked for root, with both flags false on API 17 and newer and both true on older releases.
     * Without root, AppSettings.disableRootFeatures runs. Because onCreate also calls this for the
     * GPS screen, the check repeats each time that screen opens with GPS management on.
     */
    private void updateGpsPrefs(Boolean manageGps) {
        String message = "onManageGPSChange newValue=" + manageGps;
        if (Logger.enabled) {
            Logger.writeLog(Log.ERROR, this.logTag, message, null);
            Log.e(this.logTag, message);
        }

        this.findPreference("KEY_GPS_WHITELIST_SETTINGS").setEnabled(manageGps);
        if (manageGps) {
            boolean rootGranted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rootGranted = this.rootChecker.check(Boolean.valueOf(false), Boolean.valueOf(false));
            } else {
                rootGranted = this.rootChecker.check(Boolean.valueOf(true), Boolean.valueOf(true));
            }

            if (!rootGranted) {
                this.settingsManager.disableRootFeatures();
            }
        }
    }

    /**
     * A unique schedule uses only the common range, as buildNightScheduleSummary shows, so the
     * seven weekday pickers are disabled while the common picker stays enabled.
     */
    private void onNightTimesUniqueChange(Boolean isUnique) {
        String message = "onNightTimesIsUniqueChange newValue=" + isUnique;
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, this.logTag, message, null);
            Log.i(this.logTag, message);
        }

        this.findPreference("KEY_NIGHT_SCHEDULE_MONDAY").setEnabled(!isUnique.booleanValue());
        this.findPreference("KEY_NIGHT_SCHEDULE_TUESDAY").setEnabled(!isUnique.booleanValue());
        this.findPreference("KEY_NIGHT_SCHEDULE_WEDNESDAY").setEnabled(!isUnique.booleanValue());
        this.findPreference("KEY_NIGHT_SCHEDULE_THURSDAY").setEnabled(!isUnique.booleanValue());
        this.findPreference("KEY_NIGHT_SCHEDULE_FRIDAY").setEnabled(!isUnique.booleanValue());
        this.findPreference("KEY_NIGHT_SCHEDULE_SATURDAY").setEnabled(!isUnique.booleanValue());
        this.findPreference("KEY_NIGHT_SCHEDULE_SUNDAY").setEnabled(!isUnique.booleanValue());
    }

    /**
     * Undoes onResume: the visible receiver and the preference listener are removed, the service
     * is told when an app list screen was left, and the banner is detached.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, this.logTag, "onPause()", null);
            Log.i(this.logTag, "onPause()");
        }

        this.resumed = false;

        try {
            if (Logger.enabled) {
                Logger.writeLog(Log.VERBOSE, this.logTag, "unregisterReceiver", null);
                Log.v(this.logTag, "unregisterReceiver");
            }

            this.unregisterReceiver(this.visibleReceiver);
            this.visibleReceiver = null;

            // Removing the listener here stops onSharedPreferenceChanged, and the service intents
            // it sends, while the screen is hidden.
            try {
                this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            } catch (Exception e) {
                ;
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.WARN, this.logTag, "onPause() unregisterReceiver exception: " + e, e);
                Log.w(this.logTag, "onPause() unregisterReceiver exception: " + e, e);
            }
        }

        try {
            // On the three app list screens, the cached lists in AppSettings are set to null
            // before the service is told which list was left. The service class is found by name
            // through decodeString, and a ClassNotFoundException is rethrown unchecked through
            // sneakyThrow, so it escapes onPause.
            if ("KEY_APPS_WHITELIST_SETTINGS".equals(this.currentScreenKey)) {
                AppSettings settings = this.settingsManager;
                settings.cachedAppList = null;
                settings.cachedWhitelist = null;
                settings.cachedBlacklist = null;
                this.startService((new Intent(this, Class.forName(decodeString(encodedStrings[37] - 1, encodedStrings[37] - 1, encodedStrings[37] - 1)))).setAction("ACTION_WHITELIST_PREFERENCE_ACTIVITY_PAUSED"));
            } else if ("KEY_APPS_BLACKLIST_SETTINGS".equals(this.currentScreenKey)) {
                AppSettings settings = this.settingsManager;
                settings.cachedAppList = null;
                settings.cachedWhitelist = null;
                settings.cachedBlacklist = null;
                this.startService((new Intent(this, Class.forName(decodeString(encodedStrings[37] - 1, encodedStrings[37] - 1, encodedStrings[37] - 1)))).setAction("ACTION_BLACKLIST_PREFERENCE_ACTIVITY_PAUSED"));
            } else if ("KEY_GPS_WHITELIST_SETTINGS".equals(this.currentScreenKey)) {
                AppSettings settings = this.settingsManager;
                settings.cachedAppList = null;
                settings.cachedWhitelist = null;
                settings.cachedBlacklist = null;
                this.startService((new Intent(this, Class.forName(decodeString(encodedStrings[37] - 1, encodedStrings[37] - 1, encodedStrings[37] - 1)))).setAction("ACTION_GPS_WHITELIST_PREFERENCE_ACTIVITY_PAUSED"));
            }
        } catch (ClassNotFoundException e) {
            throw sneakyThrow(e);
        }

        // The banner is detached only if onCreate or onResume found its layout.
        try {
            if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.ADS)) {
                if (this.adLayout != null) {
                    this.adHelper.removeAdViewFromParentLayout(this);
                }
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.WARN, this.logTag, "onPause() Banner exception: " + e, e);
                Log.w(this.logTag, "onPause() Banner exception: " + e, e);
            }
        }

    }

    /**
     * Registers the settings receiver and the preference listener, then puts the banner back. It
     * then refreshes summaries that depend on values changed in child screens, which are separate
     * instances whose changes this paused one did not handle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, this.logTag, "onResume()", null);
            Log.i(this.logTag, "onResume()");
        }

        this.resumed = true;

        try {
            if (Logger.enabled) {
                Logger.writeLog(Log.VERBOSE, this.logTag, "registerReceiver", null);
                Log.v(this.logTag, "registerReceiver");
            }

            this.visibleReceiver = new VisibleReceiver();
            this.registerReceiver(this.visibleReceiver, settingsIntentFilter);
            this.sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.WARN, this.logTag, "onResume() mReceiver exception: " + e, e);
                Log.w(this.logTag, "onResume() mReceiver exception: " + e, e);
            }
        }

        try {
            if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.ADS)) {
                this.adLayout = (RelativeLayout) this.findViewById(AppResources.IdRes.ad_layout);
                this.adHelper.putAdViewOnLayout(this, this.adLayout);
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.WARN, this.logTag, "Banner exception: " + e, e);
                Log.w(this.logTag, "Banner exception: " + e, e);
            }
        }

        // Shows enabled only when LOCATION_BASED_WIFI exists and the switch is on. The entry is
        // null when it was removed from the screen.
        if ("KEY_WIFI_SETTINGS".equals(this.currentScreenKey)) {
            Preference locationWifiPref = this.findPreference("KEY_WIFI_LOCATION_BASED_SETTINGS");
            if (locationWifiPref != null) {
                boolean locationWifiState = false;
                if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.LOCATION_BASED_WIFI)) {
                    locationWifiState = this.settingsManager.prefs.getBoolean("KEY_WIFI_LOCATION_BASED", false);
                }

                locationWifiPref.setSummary(locationWifiState ? AppResources.StringRes.pref_enabled : AppResources.StringRes.pref_disabled);
            }
        } else if ("KEY_OTHER_SETTINGS".equals(this.currentScreenKey)) {
            Preference otherNotificationsPref = this.findPreference("KEY_NOTIF_SETTINGS");
            Boolean state = Boolean.valueOf(this.settingsManager.prefs.getBoolean("KEY_DISPLAY_NOTIFICATION", true));
            otherNotificationsPref.setSummary(state.booleanValue() ? AppResources.StringRes.pref_enabled : AppResources.StringRes.pref_disabled);
        } else if ("KEY_NIGHT_SETTINGS".equals(this.currentScreenKey)) {
            Preference nightPref = this.findPreference("KEY_NIGHT_SCHEDULE_SETTINGS");
            String summary = this.buildNightScheduleSummary();
            nightPref.setSummary(summary);
        } else if ("KEY_WIFI_LOCATION_BASED_SETTINGS".equals(this.currentScreenKey)) {
            this.handleLocationBasedWifiScreen();
        }

    }

    /**
     * Menus are inflated in a fixed order: settings backup, premium when GET_PREMIUM is on, about,
     * then help and forum unless NO_ONLINE_LINKS is on. The home button is shown as up.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MenuInflater inflater = this.getSupportMenuInflater();
        inflater.inflate(AppResources.OptionRes.options_settings_backup, menu);
        if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.GET_PREMIUM)) {
            inflater.inflate(AppResources.OptionRes.options_get_premium, menu);
        }

        inflater.inflate(AppResources.OptionRes.options_about, menu);
        if (!FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.NO_ONLINE_LINKS)) {
            inflater.inflate(AppResources.OptionRes.options_help_and_forum, menu);
        }

        return true;
    }

    /**
     * Every item goes to MenuActionHandler. Returning false means the item is not marked as
     * consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (Logger.enabled) {
            Logger.writeLog(Log.INFO, this.logTag, "onOptionsItemSelected(): " + item.getItemId() + ", " + item.getTitle(), null);
            Log.i(this.logTag, "onOptionsItemSelected(): " + item.getItemId() + ", " + item.getTitle());
        }

        this.optionsMenuHandler.onOptionsItemSelected(item);
        return false;
    }

    /**
     * DialogFactory builds the dialog for each id, including id 6, which GetPremiumClickListener
     * requests. showDialog keeps the created dialog for each id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        return (new DialogFactory(this)).createDialog(id);
    }

    /**
     * The three lists share populateAppList and differ only in key prefix, category and whether
     * entries follow APPS. Because a checkbox key is the prefix plus the app name, the same app
     * has a separate checked state in each list.
     */
    private void populateWhitelist(List<NamedItem> applicationInfos, boolean showSystem, boolean showSelected) {
        this.populateAppList(applicationInfos, showSystem, showSelected, true, "KEY_APP_PREFIX_", "KEY_APPS_WHITELIST");
    }

    private void populateBlacklist(List<NamedItem> applicationInfos, boolean showSystem, boolean showSelected) {
        this.populateAppList(applicationInfos, showSystem, showSelected, true, "KEY_BLACK_APP_PREFIX", "KEY_APPS_BLACKLIST");
    }

    /**
     * GPS entries stay enabled even without APPS.
     */
    private void populateGpsWhitelist(List<NamedItem> applicationInfos, boolean showSystem, boolean showSelected) {
        this.populateAppList(applicationInfos, showSystem, showSelected, false, "KEY_GPS_APP_PREFIX_", "KEY_GPS_APPS_WHITELIST");
    }

    /**
     * Clears the category and adds one checkbox per app, skipping system apps unless showSystem is
     * set. Example: prefix KEY_GPS_APP_PREFIX_ and an app named Clock give the key
     * KEY_GPS_APP_PREFIX_Clock. The order follows the given list, and two apps with the same name
     * share one key.
     */
    private void populateAppList(List<NamedItem> applicationInfos, boolean showSystem, boolean showSelected, boolean toggleWithFeature, String prefix, String categoryKey) {
        boolean appsEnabled = FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.APPS);
        PreferenceCategory category = (PreferenceCategory) this.findPreference(categoryKey);
        category.removeAll();
        Iterator<NamedItem> iterator = applicationInfos.iterator();

        while (iterator.hasNext()) {
            NamedItem item = iterator.next();
            if (!item.systemApp || showSystem) {
                Preference pref = new CheckBoxPreference(this);
                pref.setKey(prefix + item.name);
                pref.setTitle(item.name);
                if (toggleWithFeature && !appsEnabled) {
                    pref.setEnabled(false);
                }

                // The checkbox is added before isChecked is read, because attaching it is what
                // loads its stored value. Before that it reads as unchecked.
                category.addPreference(pref);
                // When only selected apps are shown, unchecked entries are removed again.
                if (!((CheckBoxPreference) pref).isChecked() && showSelected) {
                    category.removePreference(pref);
                }
            }
        }

    }

    /**
     * Runs for every stored change while the activity is resumed. It clears the AppSettings day
     * cache, refreshes a schedule summary when the key is a picker, builds an intent whose action
     * is the key, updates dependent entries for known keys and sends the intent to the service.
     * The service thus hears of every change, even ones this method otherwise ignores. An
     * exception, such as an unknown brightness mode name in valueOf, is logged and no intent is
     * sent.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        try {
            AppSettings settings = this.settingsManager;
            String settingsTag = settings.tag;
            if (Logger.enabled) {
                Logger.writeLog(Log.INFO, settingsTag, "clearIsDayCache()", null);
                Log.i(settingsTag, "clearIsDayCache()");
            }
            settings.isDayCache = null;
            // Does nothing for keys that are not time pickers.
            this.updateScheduleSummary(key);
            Intent intent = (new Intent(this, Class.forName(decodeString(encodedStrings[37] - 1, encodedStrings[37] - 1, encodedStrings[37] - 1)))).setAction(key);
            if ("KEY_NIGHT_ALL_OFF".equalsIgnoreCase(key)) {
                Boolean allOff = Boolean.valueOf(preferences.getBoolean(key, true));
                this.updateNightWirelessPrefs(allOff);
            } else if ("KEY_NIGHT_DISPLAY_BRIGHTNESS_MODE".equalsIgnoreCase(key)) {
                String brightnessModeStr = preferences.getString(key, "");
                this.findPreference("KEY_NIGHT_DISPLAY_BRIGHTNESS_LEVEL").setEnabled(BrightnessMode.MANUAL == BrightnessMode.valueOf(brightnessModeStr));
                intent.putExtra("EXTRA_DISPLAY_BRIGHTNESS_LEVEL", this.settingsManager.prefs.getInt("KEY_NIGHT_DISPLAY_BRIGHTNESS_LEVEL", 50));
                intent.putExtra("EXTRA_DISPLAY_BRIGHTNESS_MODE", BrightnessMode.valueOf(preferences.getString(key, "")));
            } else if ("KEY_DAY_DISPLAY_BRIGHTNESS_MODE".equalsIgnoreCase(key)) {
                String brightnessModeStr = preferences.getString(key, "");
                this.findPreference("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL").setEnabled(BrightnessMode.MANUAL == BrightnessMode.valueOf(brightnessModeStr));
                intent.putExtra("EXTRA_DISPLAY_BRIGHTNESS_LEVEL", this.settingsManager.prefs.getInt("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL", 100));
                intent.putExtra("EXTRA_DISPLAY_BRIGHTNESS_MODE", BrightnessMode.valueOf(preferences.getString(key, "")));
            } else if ("KEY_NIGHT_DISPLAY_BRIGHTNESS_LEVEL".equalsIgnoreCase(key)) {
                intent.putExtra("EXTRA_DISPLAY_BRIGHTNESS_LEVEL", preferences.getInt(key, 0));
                intent.putExtra("EXTRA_DISPLAY_BRIGHTNESS_MODE", this.settingsManager.getNightDisplayBrightnessMode());
            } else if ("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL".equalsIgnoreCase(key)) {
                intent.putExtra("EXTRA_DISPLAY_BRIGHTNESS_LEVEL", preferences.getInt(key, 0));
                intent.putExtra("EXTRA_DISPLAY_BRIGHTNESS_MODE", this.settingsManager.getDayDisplayBrightnessMode());
            } else if ("KEY_MANAGE_WIFI".equalsIgnoreCase(key)) {
                boolean manageWifi = preferences.getBoolean(key, true);
                this.updateWifiPrefs(Boolean.valueOf(manageWifi));
            } else if ("KEY_MANAGE_APN".equalsIgnoreCase(key)) {
                boolean manageTraffic = preferences.getBoolean(key, true);
            } else if ("KEY_MANAGE_BLUETOOTH".equalsIgnoreCase(key)) {
                boolean manageBluetooth = preferences.getBoolean(key, true);
            } else if ("KEY_CHECK_TRAFFIC".equalsIgnoreCase(key)) {
                boolean checkTraffic = preferences.getBoolean(key, true);
            } else if ("KEY_SYNC_FORCE".equalsIgnoreCase(key)) {
                boolean forceSync = preferences.getBoolean(key, true);
            } else if ("KEY_ENABLE_NIGHT".equalsIgnoreCase(key)) {
                Boolean nightOn = Boolean.valueOf(preferences.getBoolean(key, true));
                this.findPreference("KEY_NIGHT_AIRPLANE").setEnabled(nightOn);
                this.findPreference("KEY_NIGHT_SCHEDULE_SETTINGS").setEnabled(nightOn);
            } else if ("KEY_NIGHT_SCHEDULE_IS_UNIQUE".equalsIgnoreCase(key)) {
                Boolean isUnique = Boolean.valueOf(preferences.getBoolean(key, true));
                this.onNightTimesUniqueChange(isUnique);
            } else if ("KEY_NIGHT_SCHEDULE_COMMON".equalsIgnoreCase(key)) {
                this.setupNightScheduleDefaults();
            } else if ("KEY_ENABLE_APPS".equalsIgnoreCase(key)) {
                Boolean appsOn = Boolean.valueOf(preferences.getBoolean(key, true));
                this.findPreference("KEY_APPS_WHITELIST_SETTINGS").setEnabled(appsOn);
                this.findPreference("KEY_APPS_BLACKLIST_SETTINGS").setEnabled(appsOn);
            } else if ("KEY_WIRELESS_ON_DURATION".equals(key)) {
                this.adjustDurationPair("KEY_WIRELESS_ON_DURATION", "KEY_WIRELESS_OFF_DURATION", "15");
            } else if ("KEY_WIRELESS_OFF_DURATION".equals(key)) {
                this.adjustDurationPair("KEY_WIRELESS_OFF_DURATION", "KEY_WIRELESS_ON_DURATION", "1");
            } else if ("KEY_WIRELESS_ON_DURATION_NIGHT".equals(key)) {
                this.adjustDurationPair("KEY_WIRELESS_ON_DURATION_NIGHT", "KEY_WIRELESS_OFF_DURATION_NIGHT", "60");
            } else if ("KEY_WIRELESS_OFF_DURATION_NIGHT".equals(key)) {
                this.adjustDurationPair("KEY_WIRELESS_OFF_DURATION_NIGHT", "KEY_WIRELESS_ON_DURATION_NIGHT", "1");
            } else if ("KEY_WHITELIST_SHOW_SYSTEM_APPS".equals(key)) {
                List<NamedItem> applicationInfos = this.appListHelper.getApps();
                boolean showSystem = preferences.getBoolean(key, true);
                boolean showSelected = this.settingsManager.prefs.getBoolean("KEY_WHITELIST_SHOW_SELECTED_APPS", false);
                this.populateWhitelist(applicationInfos, showSystem, showSelected);
            } else if ("KEY_WHITELIST_SHOW_SELECTED_APPS".equals(key)) {
                List<NamedItem> applicationInfos = this.appListHelper.getApps();
                boolean showSystem = this.settingsManager.prefs.getBoolean("KEY_WHITELIST_SHOW_SYSTEM_APPS", false);
                boolean showSelected = preferences.getBoolean(key, true);
                this.populateWhitelist(applicationInfos, showSystem, showSelected);
            } else if ("KEY_BLACKLIST_SHOW_SYSTEM_APPS".equals(key)) {
                List<NamedItem> applicationInfos = this.appListHelper.getApps();
                boolean showSystem = preferences.getBoolean(key, true);
                boolean showSelected = this.settingsManager.prefs.getBoolean("KEY_BLACKLIST_SHOW_SELECTED_APPS", false);
                this.populateBlacklist(applicationInfos, showSystem, showSelected);
            } else if ("KEY_BLACKLIST_SHOW_SELECTED_APPS".equals(key)) {
                List<NamedItem> applicationInfos = this.appListHelper.getApps();
                boolean showSystem = this.settingsManager.prefs.getBoolean("KEY_BLACKLIST_SHOW_SYSTEM_APPS", false);
                boolean showSelected = preferences.getBoolean(key, true);
                this.populateBlacklist(applicationInfos, showSystem, showSelected);
            } else if ("KEY_MANAGE_GPS".equalsIgnoreCase(key)) {
                boolean manageGps = preferences.getBoolean(key, true);
                this.updateGpsPrefs(Boolean.valueOf(manageGps));
            } else {
                boolean checked;
                // Turning location-based Wi-Fi on is undone, both in storage and on the checkbox,
                // when no location helper exists or checkGooglePlay fails. That commit triggers
                // this method again with false, and that pass only sends its own service intent.
                if ("KEY_WIFI_LOCATION_BASED".equalsIgnoreCase(key)) {
                    checked = preferences.getBoolean(key, true);
                    if (checked && (this.locationProvider == null || !this.locationProvider.checkGooglePlay(this))) {
                        this.settingsManager.prefs.edit().putBoolean("KEY_WIFI_LOCATION_BASED", false).commit();
                        CheckBoxPreference locationBasedPref = (CheckBoxPreference) this.findPreference("KEY_WIFI_LOCATION_BASED");
                        if (locationBasedPref != null) {
                            locationBasedPref.setChecked(false);
                        }
                    }
                } else if ("KEY_NIGHT_AIRPLANE".equalsIgnoreCase(key)) {
                    Boolean newValue = Boolean.valueOf(preferences.getBoolean(key, true));
                    String message = "onAirplaneModeAtNightChange newValue=" + newValue;
                    if (Logger.enabled) {
                        Logger.writeLog(Log.ERROR, this.logTag, message, null);
                        Log.e(this.logTag, message);
                    }

                    // On API 17 and newer, turning this on needs root. Without root, the stored
                    // value is put back to false.
                    if (newValue.booleanValue() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !this.rootChecker.check(Boolean.valueOf(false), Boolean.valueOf(false))) {
                        this.settingsManager.prefs.edit().putBoolean("KEY_NIGHT_AIRPLANE", false).commit();
                    }
                } else {
                    List<NamedItem> apps;
                    if ("KEY_GPS_WHITELIST_SHOW_SYSTEM_APPS".equals(key)) {
                        apps = this.appListHelper.getApps();
                        checked = preferences.getBoolean(key, true);
                        boolean selected = this.settingsManager.prefs.getBoolean("KEY_GPS_WHITELIST_SHOW_SELECTED_APPS", false);
                        this.populateGpsWhitelist(apps, checked, selected);
                    } else if ("KEY_GPS_WHITELIST_SHOW_SELECTED_APPS".equals(key)) {
                        apps = this.appListHelper.getApps();
                        checked = this.settingsManager.prefs.getBoolean("KEY_GPS_WHITELIST_SHOW_SYSTEM_APPS", false);
                        boolean selected = preferences.getBoolean(key, true);
                        this.populateGpsWhitelist(apps, checked, selected);
                    } else if ("KEY_WIFI_GROUP_BY_NAME".equals(key) && this.locationProvider != null) {
                        this.fillKnownNetworks(this.wifiLocationTracker.getNearbyLocations(preferences.getBoolean(key, true), this.locationProvider.getLocation()), this.locationProvider.getLocation(), preferences.getBoolean(key, true));
                    }
                }
            }

            // Sent for every key, after any dependent entries have been updated.
            this.startService(intent);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.ERROR, this.logTag, "onSharedPreferenceChanged exception: " + e.getMessage(), e);
                Log.e(this.logTag, "onSharedPreferenceChanged exception: " + e.getMessage(), e);
            }
        }

    }

    /**
     * Despite the local names, wirelessOnPref is the list that changed and wirelessOffPref is the
     * other one. Choosing 1440 sets the other to 0, and choosing 0 sets it to 1440. Any other
     * choice pulls the other back to otherDefault when it sits at 0 or 1440. Values are parsed as
     * long, and a non-number throws NumberFormatException to the caller.
     */
    private void adjustDurationPair(String changedKey, String otherKey, String otherDefault) {
        ListPreference wirelessOnPref = (ListPreference) this.findPreference(changedKey);
        ListPreference wirelessOffPref = (ListPreference) this.findPreference(otherKey);
        String newValue = wirelessOnPref.getValue();
        long duration = Long.parseLong(newValue);
        if (duration == 1440L) {
            wirelessOffPref.setValue("0");
        } else if (duration == 0L) {
            wirelessOffPref.setValue("1440");
        } else {
            newValue = wirelessOffPref.getValue();
            duration = Long.parseLong(newValue);
            if (duration == 0L || duration == 1440L) {
                wirelessOffPref.setValue(otherDefault);
            }
        }

    }

    /**
     * Only DoubleTimePickerPreference entries get a summary, with their range described against
     * the common range. Both ranges are read with the 08:00,22:00 fallback. Parse or describe
     * errors are logged and leave the old summary in place.
     */
    private void updateScheduleSummary(String key) {
        try {
            Preference nightSchedulePref = this.findPreference(key);
            if (nightSchedulePref instanceof DoubleTimePickerPreference) {
                DoubleTimePickerPreference pref = (DoubleTimePickerPreference) nightSchedulePref;
                String timeRange = this.sharedPreferences.getString(key, "08:00,22:00");
                RangePair timeRangePair = new RangePair(timeRange);
                String defaultRangeString = this.sharedPreferences.getString("KEY_NIGHT_SCHEDULE_COMMON", "08:00,22:00");
                RangePair defaultRangePair = new RangePair(defaultRangeString);
                String summary = RangePair.describe(timeRangePair, defaultRangePair, false, true);
                pref.setSummary(summary);
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.ERROR, this.logTag, "setPrefSummary exception: " + e.getMessage(), null);
                Log.e(this.logTag, "setPrefSummary exception: " + e.getMessage());
            }
        }

    }

    /**
     * With a unique schedule, only the common range is described. Otherwise days are grouped by
     * their described range, and each range is written with its day titles and a newline, except
     * that a range shared by all seven days is written alone. Example: weekdays with one range and
     * the weekend with another give two lines, in HashMap order. On error, the text built so far
     * is returned.
     */
    private String buildNightScheduleSummary() {
        String scheduleTimesStr = "";

        try {
            String summary = this.sharedPreferences.getString("KEY_NIGHT_SCHEDULE_COMMON", "08:00,22:00");
            RangePair summaryPair = new RangePair(summary);
            boolean isUnique = this.settingsManager.prefs.getBoolean("KEY_NIGHT_SCHEDULE_IS_UNIQUE", false);
            String[] dowKeys;
            int index;
            if (isUnique) {
                scheduleTimesStr = RangePair.describe(summaryPair, summaryPair, false, false);
            } else {
                dowKeys = new String[]{"KEY_NIGHT_SCHEDULE_MONDAY", "KEY_NIGHT_SCHEDULE_TUESDAY", "KEY_NIGHT_SCHEDULE_WEDNESDAY", "KEY_NIGHT_SCHEDULE_THURSDAY", "KEY_NIGHT_SCHEDULE_FRIDAY", "KEY_NIGHT_SCHEDULE_SATURDAY", "KEY_NIGHT_SCHEDULE_SUNDAY"};
                Map<String, Collection<CharSequence>> batched = new HashMap<>();
                String[] keys = dowKeys;
                int keyCount = dowKeys.length;

                for (index = 0; index < keyCount; ++index) {
                    String dayKey = keys[index];
                    Preference dayPref = this.findPreference(dayKey);
                    CharSequence dayTitle = dayPref.getTitle();
                    String value = this.sharedPreferences.getString(dayKey, "08:00,22:00");
                    RangePair dayPair = new RangePair(value);
                    String scheduleTime = RangePair.describe(dayPair, summaryPair, false, false);
                    if (batched.containsKey(scheduleTime)) {
                        Collection<CharSequence> dows = batched.get(scheduleTime);
                        dows.add(dayTitle);
                    } else {
                        Collection<CharSequence> dows = new ArrayList<>();
                        dows.add(dayTitle);
                        batched.put(scheduleTime, dows);
                    }
                }

                Iterator<String> batchScheduleTime = batched.keySet().iterator();

                while (batchScheduleTime.hasNext()) {
                    String scheduleTime = batchScheduleTime.next();
                    Collection<CharSequence> days = batched.get(scheduleTime);
                    scheduleTimesStr = scheduleTimesStr + scheduleTime;
                    if (days.size() < 7) {
                        scheduleTimesStr = scheduleTimesStr + " " + days.toString() + "\n";
                    }
                }
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.ERROR, this.logTag, "setPrefSummary exception: " + e.getMessage(), null);
                Log.e(this.logTag, "setPrefSummary exception: " + e.getMessage());
            }
        }

        return scheduleTimesStr;
    }

    /**
     * Handles only request code 1000001, and only while a BillingManager exists. Other results are
     * ignored. Failures inside are logged under the billing tag, and outer failures under this
     * activity's tag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1000001 && this.purchaseManager != null) {
                BillingManager billing = this.purchaseManager;
                try {
                    String tag = billing.tag;
                    // The log texts here pass through Logger.rot13 before being written.
                    String startMessage = Logger.rot13("svanyvmrChepunfr fgneg");
                    if (Logger.enabled) {
                        Logger.writeLog(3, tag, startMessage, (Throwable) null);
                        Log.d(tag, startMessage);
                    }

                    // -1 is Activity.RESULT_OK. Any other result is only logged.
                    if (resultCode == -1) {
                        // A missing extra or malformed JSON throws here and is logged by the inner
                        // handler, and nothing is unlocked.
                        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                        JSONObject purchase = new JSONObject(purchaseData);
                        String productId = purchase.getString("productId");
                        String developerPayload = purchase.getString("developerPayload");
                        String orderId = purchase.getString("orderId");
                        String successTag = billing.tag;
                        String successMessage = Logger.rot13("svanyvmrChepunfr fhpprff: ") + productId;
                        if (Logger.enabled) {
                            Logger.writeLog(3, successTag, successMessage, (Throwable) null);
                            Log.d(successTag, successMessage);
                        }

                        // The purchase counts only when its developerPayload equals the nonce the
                        // BillingManager holds. Otherwise the payload is logged and nothing
                        // changes.
                        if (developerPayload != null && billing.requestNonce != null && developerPayload.equals(billing.requestNonce)) {
                            billing.ownedSkus.add(productId);
                            // The features derived from all owned SKUs are sent as
                            // ACTION_FEATURE_ADDED to the service, whose class is resolved by name
                            // through BillingManager.decode.
                            String[] features = FeaturesAdapter.unlockFeatures(billing.ownedSkus);
                            int classKey = BillingManager.encodedBytes[37] - 1;
                            Intent featureIntent = new Intent(billing.context,
                                    Class.forName(BillingManager.decode(classKey, classKey, classKey)))
                                    .setAction("ACTION_FEATURE_ADDED");
                            featureIntent.putExtra("EXTRA_FEATURES_ADDED", features);
                            billing.context.startService(featureIntent);
                            AnalyticsTracker tracker = billing.store;
                            try {
                                // The item name is the part after the last dot, so a.b.c gives c,
                                // and an id without a dot is used whole. An analytics failure is
                                // logged and the purchase still stands.
                                String itemName = productId.substring(productId.lastIndexOf(".") + 1);
                                Transaction transaction = new Transaction.Builder(orderId, 6000000L)
                                        .setCurrencyCode("NOK").build();
                                transaction.addItem(new Transaction.Item.Builder(productId, itemName, 6000000L, 1L).build());
                                EasyTracker.getTracker().sendTransaction(transaction);
                            } catch (Exception e) {
                                String trackerTag = tracker.tag;
                                String trackerMessage = "Exception: " + e.getMessage();
                                if (Logger.enabled) {
                                    Logger.writeLog(5, trackerTag, trackerMessage, (Throwable) null);
                                    Log.w(trackerTag, trackerMessage);
                                }
                            }
                            return;
                        }

                        String payloadTag = billing.tag;
                        String payloadMessage = Logger.rot13("svanyvmrChepunfr reebe cyq: ") + developerPayload;
                        if (Logger.enabled) {
                            Logger.writeLog(5, payloadTag, payloadMessage, (Throwable) null);
                            Log.w(payloadTag, payloadMessage);
                        }
                        return;
                    }

                    String resultTag = billing.tag;
                    String resultMessage = Logger.rot13("svanyvmrChepunfr erfcbafr reebe: ") + resultCode;
                    if (Logger.enabled) {
                        Logger.writeLog(5, resultTag, resultMessage, (Throwable) null);
                        Log.w(resultTag, resultMessage);
                    }
                } catch (Exception e) {
                    String errorTag = billing.tag;
                    String errorMessage = "Exception: " + e;
                    if (Logger.enabled) {
                        Logger.writeLog(6, errorTag, errorMessage, (Throwable) null);
                        Log.e(errorTag, errorMessage);
                    }
                }
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(6, this.logTag, "onActivityResult exception: " + e.getMessage(), (Throwable) null);
                Log.e(this.logTag, "onActivityResult exception: " + e.getMessage());
            }
        }

    }

    /**
     * Handles the settings broadcasts while this instance is resumed. Any exception is logged.
     */
    final class VisibleReceiver extends BroadcastReceiver {
        private VisibleReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (Logger.enabled) {
                    Logger.writeLog(Log.VERBOSE, GreenPowerPreferenceActivity.this.logTag, "VisibleActivityBroadcastReceiver: " + action, null);
                    Log.v(GreenPowerPreferenceActivity.this.logTag, "VisibleActivityBroadcastReceiver: " + action);
                }

                if ("org.telbelor.greenpower.intent.ACTION_RESTORE_SETTINGS".equals(action)) {
                    // The listener is removed first, so the import does not run
                    // onSharedPreferenceChanged and send a service intent for each key it writes.
                    try {
                        GreenPowerPreferenceActivity.this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(GreenPowerPreferenceActivity.this);
                    } catch (Exception e) {
                        ;
                    }

                    Bundle extras = intent.getExtras();
                    // A missing extras bundle or file name throws, and the outer handler logs it.
                    // Nothing is then restored and the screens stay open.
                    String fileName = (String) extras.get("EXTRA_RESTORE_FILE_NAME");
                    if (Logger.enabled) {
                        Logger.writeLog(Log.VERBOSE, GreenPowerPreferenceActivity.this.logTag, "restoreSettingsFromFile", null);
                        Log.v(GreenPowerPreferenceActivity.this.logTag, "restoreSettingsFromFile");
                    }

                    // Only the name is taken, so the file stays inside the backup folder.
                    File file = new File(FeatureFlags.storageDir + File.separatorChar + new File(fileName).getName());
                    if (Logger.enabled) {
                        Logger.writeLog(Log.VERBOSE, GreenPowerPreferenceActivity.this.logTag, "backupFile: " + file.getAbsolutePath(), null);
                        Log.v(GreenPowerPreferenceActivity.this.logTag, "backupFile: " + file.getAbsolutePath());
                    }

                    try {
                        // The import replaces the settings only once the whole file is read.
                        GreenPowerPreferenceActivity.this.settingsManager.importFromXml(file);
                    } catch (Exception e) {
                        if (Logger.enabled) {
                            Logger.writeLog(Log.ERROR, GreenPowerPreferenceActivity.this.logTag, "backupSettingsToFile exception: " + e.getMessage(), null);
                            Log.e(GreenPowerPreferenceActivity.this.logTag, "backupSettingsToFile exception: " + e.getMessage());
                        }

                        e.printStackTrace();
                    }

                    // Sent even when the import failed. PermanentReceiver finishes every open
                    // instance on this broadcast, so the screens are rebuilt from the stored
                    // values when reopened.
                    GreenPowerPreferenceActivity.this.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_PREF_SCREENS"));
                } else if ("org.telbelor.greenpower.intent.ACTION_RESET_SETTINGS".equals(action)) {
                    try {
                        // As with restore, the listener is removed so that clearing does not
                        // produce one service intent per key.
                        GreenPowerPreferenceActivity.this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(GreenPowerPreferenceActivity.this);
                    } catch (Exception e) {
                        ;
                    }

                    // clear removes every key, so later reads fall back to the defaults written in
                    // the getter calls.
                    SharedPreferences.Editor editor = GreenPowerPreferenceActivity.this.settingsManager.prefs.edit();
                    editor.clear().commit();
                    GreenPowerPreferenceActivity.this.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_PREF_SCREENS"));
                } else if ("org.telbelor.greenpower.intent.ACTION_UPDATE_LOCATION_WIFI_SCREEN".equals(action)) {
                    // Only the location-based screen redraws, and other instances ignore this
                    // action.
                    if ("KEY_WIFI_LOCATION_BASED_SETTINGS".equals(GreenPowerPreferenceActivity.this.currentScreenKey)) {
                        GreenPowerPreferenceActivity.this.handleLocationBasedWifiScreen();
                    }
                } else {
                    if ("org.telbelor.greenpower.intent.ACTION_UPDATE_WINDOW_BRIGHTNESS".equals(action)) {
                        BrightnessController brightnessController = new BrightnessController(GreenPowerPreferenceActivity.this);
                        brightnessController.updateWindowBrightness(GreenPowerPreferenceActivity.this);
                    } else if ("org.telbelor.greenpower.intent.ACTION_UPDATE_ADS".equals(action) && FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.ADS)) {
                        try {
                            GreenPowerPreferenceActivity.this.adHelper.refreshAd(GreenPowerPreferenceActivity.this);
                        } catch (Exception e) {
                            if (Logger.enabled) {
                                Logger.writeLog(Log.WARN, GreenPowerPreferenceActivity.this.logTag, "Banner exception: " + e, e);
                                Log.w(GreenPowerPreferenceActivity.this.logTag, "Banner exception: " + e, e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if (Logger.enabled) {
                    Logger.writeLog(Log.WARN, GreenPowerPreferenceActivity.this.logTag, "VisibleActivityBroadcastReceiver exception: " + e, e);
                    Log.w(GreenPowerPreferenceActivity.this.logTag, "VisibleActivityBroadcastReceiver exception: " + e, e);
                }
            }

        }
    }

    /**
     * Active from onCreate to onDestroy. Both close actions finish the instance, the free-screen
     * action does so only when CHECK_PRO_PRESENT is on, and the root action unchecks
     * root-dependent entries. Any exception is logged.
     */
    final class PermanentReceiver extends BroadcastReceiver {
        private PermanentReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (Logger.enabled) {
                    Logger.writeLog(Log.VERBOSE, GreenPowerPreferenceActivity.this.logTag, "PermanentActivityBroadcastReceiver: " + action, null);
                    Log.v(GreenPowerPreferenceActivity.this.logTag, "PermanentActivityBroadcastReceiver: " + action);
                }

                if ("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_SCREENS".equals(action)) {
                    GreenPowerPreferenceActivity.this.finish();
                } else if ("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_PREF_SCREENS".equals(action)) {
                    GreenPowerPreferenceActivity.this.finish();
                } else if ("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_FREE_SCREENS".equals(action)) {
                    if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.CHECK_PRO_PRESENT)) {
                        GreenPowerPreferenceActivity.this.finish();
                    }
                } else if ("org.telbelor.greenpower.intent.ACTION_DISABLE_ROOT_FEATURES".equals(action)) {
                    // Entries are unchecked only when the current screen contains them, and
                    // KEY_NIGHT_AIRPLANE only on API 17 and newer, matching the root rule in
                    // onSharedPreferenceChanged. setChecked stores false, and that change reaches
                    // onSharedPreferenceChanged only in a resumed instance.
                    CheckBoxPreference gpsPref = (CheckBoxPreference) GreenPowerPreferenceActivity.this.findPreference("KEY_MANAGE_GPS");
                    CheckBoxPreference airplanePref;
                    if (gpsPref != null) {
                        gpsPref.setChecked(false);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        airplanePref = (CheckBoxPreference) GreenPowerPreferenceActivity.this.findPreference("KEY_NIGHT_AIRPLANE");
                        if (airplanePref != null) {
                            airplanePref.setChecked(false);
                        }
                    }
                }
            } catch (Exception e) {
                if (Logger.enabled) {
                    Logger.writeLog(Log.WARN, GreenPowerPreferenceActivity.this.logTag, "PermanentActivityBroadcastReceiver exception: " + e, e);
                    Log.w(GreenPowerPreferenceActivity.this.logTag, "PermanentActivityBroadcastReceiver exception: " + e, e);
                }
            }

        }
    }

    /**
     * Kept on the get-feature button only when the screen's feature is off, purchases are on and
     * inventory has loaded. A click binds the billing service with a PurchaseConnection for that
     * feature, if a BillingManager still exists, and then records the feature name as an analytics
     * button event.
     */
    final class PurchaseClickListener implements View.OnClickListener {
        private Activity activity;
        private FeatureFlags.FeatureFlag feature;

        public PurchaseClickListener(GreenPowerPreferenceActivity activity, FeatureFlags.FeatureFlag feature) {
            this.activity = activity;
            this.feature = feature;
        }

        @Override
        public final void onClick(View v) {
            try {
                if (GreenPowerPreferenceActivity.this.purchaseManager != null) {
                    BillingManager billing = GreenPowerPreferenceActivity.this.purchaseManager;
                    billing.bind(billing.new PurchaseConnection(this.activity, this.feature));
                }

                AnalyticsTracker tracker = GreenPowerPreferenceActivity.this.analyticsTracker;
                String featureName = this.feature.toString();
                try {
                    // An analytics failure is logged under the tracker's tag and does not undo the
                    // binding made above.
                    EasyTracker.getTracker().sendEvent("ui_action", "button_press", "pref_get_feature_id-" + featureName, 0L);
                } catch (Exception e) {
                    String tag = tracker.tag;
                    String message = "Exception: " + e.getMessage();
                    if (Logger.enabled) {
                        Logger.writeLog(5, tag, message, (Throwable) null);
                        Log.w(tag, message);
                    }
                }
            } catch (Exception e) {
                if (Logger.enabled) {
                    Logger.writeLog(6, GreenPowerPreferenceActivity.this.logTag, "Purchase exception: " + e.getMessage(), e);
                    Log.e(GreenPowerPreferenceActivity.this.logTag, "Purchase exception: " + e.getMessage(), e);
                }
            }

        }
    }

    /**
     * With ADS on, the banner is detached, destroyed and placed on the ad layout again after each
     * configuration change this activity handles itself. Errors are only logged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Logger.enabled) {
            Logger.writeLog(Log.ERROR, this.logTag, "onConfigurationChanged", null);
            Log.e(this.logTag, "onConfigurationChanged");
        }

        try {
            if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.ADS)) {
                this.adLayout = (RelativeLayout) this.findViewById(AppResources.IdRes.ad_layout);
                this.adHelper.removeAdViewFromParentLayout(this);
                this.adHelper.destroyAdView();
                this.adHelper.putAdViewOnLayout(this, this.adLayout);
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.writeLog(Log.WARN, this.logTag, "Banner exception: " + e, e);
                Log.w(this.logTag, "Banner exception: " + e, e);
            }
        }

    }
}
