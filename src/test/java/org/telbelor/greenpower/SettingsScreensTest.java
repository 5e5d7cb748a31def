/*
 * Exercises GreenPowerPreferenceActivity under Robolectric by using it as a user would. Each
 * helper opens one sub-screen by putting its key as a boolean extra, then clicks preferences or
 * menu items. After each click it idles the main looper so posted work and dialogs appear, and it
 * then reads the latest dialog. Every change is checked in three places: default shared
 * preferences, the enabled state of dependent preferences, and the services the screens start,
 * drained through lastServiceStart. Singletons.reset runs before each test, and Singletons.buy is
 * called where a screen's controls need a feature.
 */
package org.telbelor.greenpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.common.AppResources;
import app.common.AppSettings;
import app.common.FeatureFlags;
import org.telbelor.greenpower.preference.TimePickerPreference;

/** The settings screens, opened and used as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Every sub-screen key reachable from the main list; each is opened through the intent its
     * PreferenceScreen carries rather than by extra.
     */
    private static final String[] SCREENS = {"KEY_BT_SETTINGS", "KEY_NIGHT_SETTINGS", "KEY_WIFI_SETTINGS",
            "KEY_MOBILE_DATA_SETTINGS", "KEY_WIFI_ADVANCED_SETTINGS", "KEY_SYNC_SETTINGS", "KEY_TRAFFIC_SETTINGS",
            "KEY_DAY_SETTINGS", "KEY_NOTIF_SETTINGS", "KEY_ADVANCED_SETTINGS", "KEY_APPS_SETTINGS",
            "KEY_APPS_WHITELIST_SETTINGS", "KEY_APPS_BLACKLIST_SETTINGS", "KEY_WIFI_LOCATION_BASED_SETTINGS",
            "KEY_NIGHT_SCHEDULE_SETTINGS", "KEY_GPS_SETTINGS", "KEY_GPS_WHITELIST_SETTINGS", "KEY_OTHER_SETTINGS"};

    /**
     * The screens that show the header view; all others must keep it hidden.
     */
    private static final java.util.List<String> HEADERS = java.util.List.of("KEY_APPS_SETTINGS", "KEY_APPS_WHITELIST_SETTINGS",
            "KEY_APPS_BLACKLIST_SETTINGS", "KEY_WIFI_ADVANCED_SETTINGS", "KEY_BT_SETTINGS", "KEY_WIFI_LOCATION_BASED_SETTINGS",
            "KEY_GPS_SETTINGS", "KEY_GPS_WHITELIST_SETTINGS");

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private ActivityController<GreenPowerPreferenceActivity> open(String screen) {
        Intent intent = new Intent(app, GreenPowerPreferenceActivity.class);
        // setup runs create, start and resume, so the preference hierarchy and views exist by the
        // time get is called.
        return Robolectric.buildActivity(GreenPowerPreferenceActivity.class, screen == null ? intent : intent.putExtra(screen, true)).setup();
    }

    /** The key of the service start the screens asked for last. */
    private Intent lastServiceStart() {
        // Drains the whole started-service queue and keeps only the last intent; earlier starts
        // are discarded, and null means nothing was started since the previous drain.
        Intent last = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            last = started;
        }
        return last;
    }

    private Dialog click(GreenPowerPreferenceActivity activity, String key) {
        // performClick needs the enclosing screen; idling lets the dialog the click posts be built
        // before getLatestDialog reads it.
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog menu(GreenPowerPreferenceActivity activity, int itemId) {
        // Same idle-then-read order as click, for options-menu items.
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void mainListOpensEverySubScreenWithItsHeader() {
        GreenPowerPreferenceActivity main = open(null).get();
        // More than five rows shows that the main list was inflated.
        assertTrue(main.getListView().getAdapter().getCount() > 5);
        assertTrue("the device has Wi-Fi", main.findPreference("KEY_MANAGE_WIFI").isEnabled());
        for (String key : SCREENS) {
            Intent nav = ((PreferenceScreen) main.findPreference(key)).getIntent();
            GreenPowerPreferenceActivity screen = Robolectric.buildActivity(GreenPowerPreferenceActivity.class, nav).setup().get();
            assertEquals(key, screen.getPreferenceScreen().getKey());
            TextView header = (TextView) screen.findViewById(AppResources.IdRes.pref_header_id);
            // The key is the failure message, so a wrong screen is named; header visibility must
            // match membership in HEADERS.
            assertEquals(key, HEADERS.contains(key), header.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void changedSettingIsStoredUpdatesItsDependentsAndGoesToTheService() {
        GreenPowerPreferenceActivity wifi = open("KEY_WIFI_SETTINGS").get();
        ((CheckBoxPreference) wifi.findPreference("KEY_MANAGE_WIFI")).setChecked(false);
        // Unchecking stores false at once and disables the dependent advanced Wi-Fi screen; the
        // service is started with the preference key as its action.
        assertFalse(prefs.getBoolean("KEY_MANAGE_WIFI", true));
        assertFalse(wifi.findPreference("KEY_WIFI_ADVANCED_SETTINGS").isEnabled());
        assertEquals("KEY_MANAGE_WIFI", lastServiceStart().getAction());

        GreenPowerPreferenceActivity day = open("KEY_DAY_SETTINGS").get();
        // The level stays disabled until the mode is MANUAL.
        assertFalse(day.findPreference("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL").isEnabled());
        ((ListPreference) day.findPreference("KEY_DAY_DISPLAY_BRIGHTNESS_MODE")).setValue("MANUAL");
        assertTrue(day.findPreference("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL").isEnabled());
        Intent brightness = lastServiceStart();
        assertEquals("KEY_DAY_DISPLAY_BRIGHTNESS_MODE", brightness.getAction());
        // The service gets the current level, 100 here, along with the mode as a serializable
        // enum.
        assertEquals(100, brightness.getIntExtra("EXTRA_DISPLAY_BRIGHTNESS_LEVEL", 0));
        assertEquals(AppSettings.BrightnessMode.MANUAL, brightness.getSerializableExtra("EXTRA_DISPLAY_BRIGHTNESS_MODE"));
        // The service has set the system level (0 to 255) and asks the screen to show it.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        // 51 on the 0 to 255 scale is 51 / 255 = 0.2, the window brightness the screen must apply
        // once the update broadcast is handled.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        app.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_UPDATE_WINDOW_BRIGHTNESS"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.2f, day.getWindow().getAttributes().screenBrightness, 0.01f);

        // ON always means OFF never, and back.
        ListPreference on = (ListPreference) day.findPreference("KEY_WIRELESS_ON_DURATION");
        ListPreference off = (ListPreference) day.findPreference("KEY_WIRELESS_OFF_DURATION");
        // Worked pairs: ON 1440 forces OFF to 0, ON 5 brings OFF back to 15, and OFF 1440 forces
        // ON to 0.
        on.setValue("1440");
        assertEquals("0", off.getValue());
        on.setValue("5");
        assertEquals("15", off.getValue());
        off.setValue("1440");
        assertEquals("0", on.getValue());
    }

    @Test
    public void lockedFeaturesShowDisabledControlsAndGetPremium() {
        // Pairs of a screen key and the control its locked feature must disable.
        String[][] screens = {{"KEY_BT_SETTINGS", "KEY_MANAGE_BLUETOOTH"}, {"KEY_APPS_SETTINGS", "KEY_ENABLE_APPS"},
                {"KEY_NIGHT_SETTINGS", "KEY_ENABLE_NIGHT"}, {"KEY_WIFI_LOCATION_BASED_SETTINGS", "KEY_WIFI_LOCATION_BASED"}};
        for (String[] screen : screens) {
            GreenPowerPreferenceActivity activity = open(screen[0]).get();
            assertFalse(screen[1], activity.findPreference(screen[1]).isEnabled());
            // With no inventory loaded, get-feature stays hidden while get-premium shows and opens
            // the premium dialog.
            assertEquals("no inventory: no get-feature", View.GONE, activity.findViewById(AppResources.IdRes.pref_get_feature_id).getVisibility());
            View premium = activity.findViewById(AppResources.IdRes.pref_get_premium_id);
            assertEquals(View.VISIBLE, premium.getVisibility());
            premium.performClick();
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.get_premium_text));
        }
        // The day screen has no locked control, so get-premium is hidden there.
        assertEquals(View.GONE, open("KEY_DAY_SETTINGS").get().findViewById(AppResources.IdRes.pref_get_premium_id).getVisibility());
    }

    @Test
    public void nightScheduleStoresRangesWithDefaultEnds() {
        Singletons.buy("nightmode");
        GreenPowerPreferenceActivity night = open("KEY_NIGHT_SETTINGS").get();
        // The schedule screen stays disabled until night mode is checked.
        assertFalse(night.findPreference("KEY_NIGHT_SCHEDULE_SETTINGS").isEnabled());
        ((CheckBoxPreference) night.findPreference("KEY_ENABLE_NIGHT")).setChecked(true);
        assertTrue(night.findPreference("KEY_NIGHT_SCHEDULE_SETTINGS").isEnabled());

        GreenPowerPreferenceActivity schedule = open("KEY_NIGHT_SCHEDULE_SETTINGS").get();
        // An unset day shows the default range 08:00 - 22:00.
        assertEquals("08:00 - 22:00", schedule.findPreference("KEY_NIGHT_SCHEDULE_MONDAY").getSummary().toString());
        AlertDialog dialog = (AlertDialog) click(schedule, "KEY_NIGHT_SCHEDULE_MONDAY");
        TimePicker start = (TimePicker) dialog.findViewById(AppResources.IdRes.dialog_doubletimepicker_tp1);
        start.setCurrentHour(7);
        start.setCurrentMinute(30);
        ((CheckBox) dialog.findViewById(AppResources.IdRes.dialog_doubletimepicker_cb2)).setChecked(true);
        // With cb2 checked the end is stored as DEFAULT, so a 07:30 start becomes "07:30,DEFAULT"
        // and the summary shows the default end in parentheses.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07:30,DEFAULT", prefs.getString("KEY_NIGHT_SCHEDULE_MONDAY", null));
        assertEquals("07:30 - (22:00)", schedule.findPreference("KEY_NIGHT_SCHEDULE_MONDAY").getSummary().toString());
        assertEquals("KEY_NIGHT_SCHEDULE_MONDAY", lastServiceStart().getAction());

        ((CheckBoxPreference) schedule.findPreference("KEY_NIGHT_SCHEDULE_IS_UNIQUE")).setChecked(true);
        // Checking IS_UNIQUE disables the per-day entries.
        assertFalse(schedule.findPreference("KEY_NIGHT_SCHEDULE_MONDAY").isEnabled());
    }

    @Test
    public void appListsShowInstalledAppsStoreChecksAndReportLeaving() {
        Singletons.buy("apps");
        // One normal app and one flagged FLAG_SYSTEM; the list hides the system app until
        // KEY_WHITELIST_SHOW_SYSTEM_APPS is checked.
        install("org.example.maps", "Maps", 0);
        install("org.example.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        ActivityController<GreenPowerPreferenceActivity> controller = open("KEY_APPS_WHITELIST_SETTINGS");
        GreenPowerPreferenceActivity whitelist = controller.get();
        PreferenceCategory apps = (PreferenceCategory) whitelist.findPreference("KEY_APPS_WHITELIST");
        // App rows are keyed by a prefix plus the app's label, not its package name.
        assertNotNull(apps.findPreference("KEY_APP_PREFIX_Maps"));
        assertNull("system apps hidden", apps.findPreference("KEY_APP_PREFIX_Phone"));
        ((CheckBoxPreference) whitelist.findPreference("KEY_WHITELIST_SHOW_SYSTEM_APPS")).setChecked(true);
        assertNotNull(apps.findPreference("KEY_APP_PREFIX_Phone"));
        ((CheckBoxPreference) apps.findPreference("KEY_APP_PREFIX_Maps")).setChecked(true);
        assertTrue(prefs.getBoolean("KEY_APP_PREFIX_Maps", false));
        ((CheckBoxPreference) whitelist.findPreference("KEY_WHITELIST_SHOW_SELECTED_APPS")).setChecked(true);
        // SHOW_SELECTED_APPS limits the list to checked rows, so the unchecked Phone row
        // disappears.
        assertNull("only the checked ones", apps.findPreference("KEY_APP_PREFIX_Phone"));
        // Pausing a list screen starts the service with an action naming that list.
        controller.pause();
        assertEquals("ACTION_WHITELIST_PREFERENCE_ACTIVITY_PAUSED", lastServiceStart().getAction());

        open("KEY_APPS_BLACKLIST_SETTINGS").pause();
        assertEquals("ACTION_BLACKLIST_PREFERENCE_ACTIVITY_PAUSED", lastServiceStart().getAction());
        ActivityController<GreenPowerPreferenceActivity> gps = open("KEY_GPS_WHITELIST_SETTINGS");
        // The GPS whitelist uses its own key prefix for the same installed apps.
        assertNotNull(gps.get().findPreference("KEY_GPS_APP_PREFIX_Maps"));
        gps.pause();
        assertEquals("ACTION_GPS_WHITELIST_PREFERENCE_ACTIVITY_PAUSED", lastServiceStart().getAction());
    }

    /**
     * Registers a package with the shadow package manager; nonLocalizedLabel is the label the app
     * lists show and build their keys from.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void backupRestoreAndResetFromTheMenu() {
        // Values that differ from the defaults and must come back after a backup and a restore.
        prefs.edit().putBoolean("KEY_MANAGE_APN", false).putString("KEY_WIRELESS_OFF_DURATION", "30")
                .putInt("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL", 70).commit();
        // Empties the backup folder so the restore dialog starts with no files.
        new File(FeatureFlags.storageDir).mkdirs();
        for (File old : new File(FeatureFlags.storageDir).listFiles()) {
            old.delete();
        }
        GreenPowerPreferenceActivity main = open(null).get();
        Dialog restore = menu(main, AppResources.IdRes.menu_restore_settings);
        restore.findViewById(AppResources.IdRes.dialog_restore_settings_button_ok).performClick();
        // OK with no backup file leaves the restore dialog open.
        assertTrue("no backup yet", restore.isShowing());
        restore.dismiss();

        Dialog backup = menu(main, AppResources.IdRes.menu_backup_settings);
        backup.findViewById(AppResources.IdRes.dialog_backup_settings_button_ok).performClick();
        // An empty name is refused with a toast, and no file is written.
        assertEquals(app.getString(AppResources.StringRes.dialog_backup_settings_please_enter_filename), ShadowToast.getTextOfLatestToast());
        ((EditText) backup.findViewById(AppResources.IdRes.dialog_backup_settings_edit_text)).setText("mine");
        backup.findViewById(AppResources.IdRes.dialog_backup_settings_button_ok).performClick();
        // The backup is written in storageDir under the typed name.
        assertTrue(new File(FeatureFlags.storageDir, "mine").exists());

        // Clears everything and sets KEY_SYNC_FORCE true; the restore must overwrite it with the
        // backup's value, so it reads false afterwards.
        prefs.edit().clear().putBoolean("KEY_SYNC_FORCE", true).commit();
        restore = menu(main, AppResources.IdRes.menu_restore_settings);
        assertEquals("mine", ((Spinner) restore.findViewById(AppResources.IdRes.spinner_backup_files)).getSelectedItem());
        restore.findViewById(AppResources.IdRes.dialog_restore_settings_button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("KEY_MANAGE_APN", true));
        assertEquals("30", prefs.getString("KEY_WIRELESS_OFF_DURATION", null));
        assertEquals(70, prefs.getInt("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL", 0));
        assertFalse(prefs.getBoolean("KEY_SYNC_FORCE", true));
        // A finished restore closes the open screens.
        assertTrue("the screens close", main.isFinishing());

        // Another app's name reaches only the backup folder.
        prefs.edit().putBoolean("KEY_MANAGE_APN", true).commit();
        // Moves the backup one folder above storageDir as "outside"; the broadcast then names it
        // with "../", and because the file name must stay inside the backup folder, KEY_MANAGE_APN
        // keeps its true.
        assertTrue(new File(FeatureFlags.storageDir, "mine").renameTo(new File(new File(FeatureFlags.storageDir).getParentFile(), "outside")));
        open(null);
        app.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_RESTORE_SETTINGS").putExtra("EXTRA_RESTORE_FILE_NAME", "../outside"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("nothing read from outside", prefs.getBoolean("KEY_MANAGE_APN", true));

        main = open(null).get();
        // Clears started services so the reset's ACTION_REFRESH_SETTINGS is the first one queued.
        shadowOf(app).clearStartedServices();
        menu(main, AppResources.IdRes.menu_reset_settings).findViewById(AppResources.IdRes.dialog_reset_settings_button_ok).performClick();
        assertEquals("ACTION_REFRESH_SETTINGS", shadowOf(app).getNextStartedService().getAction());
        // The service start is checked before idling; the key is gone only once posted work has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("KEY_MANAGE_APN"));
    }

    @Test
    public void menuOpensAboutPremiumHelpAndForum() {
        GreenPowerPreferenceActivity main = open(null).get();
        Dialog about = menu(main, AppResources.IdRes.menu_about);
        assertTrue(((TextView) about.findViewById(AppResources.IdRes.version_text)).getText().toString().startsWith("v1.0 - GreenPower"));
        // showDialog(7) must open a tabbed dialog with tab index 1 selected.
        main.showDialog(7);
        assertEquals(1, ((android.widget.TabHost) ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.TabHost01)).getCurrentTab());
        assertNotNull(menu(main, AppResources.IdRes.menu_get_premium).findViewById(AppResources.IdRes.get_premium_image1));
        menu(main, AppResources.IdRes.menu_help);
        // Help and forum each start an activity whose data is a fixed page address.
        assertEquals("http://greenpower.example/help", shadowOf(main).getNextStartedActivity().getDataString());
        menu(main, AppResources.IdRes.menu_forum);
        assertEquals("http://greenpower.example/forum", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void tenTapsOnExternalLoggingDumpTheMemory() {
        GreenPowerPreferenceActivity advanced = open("KEY_ADVANCED_SETTINGS").get();
        // Nine taps show no toast; the tenth triggers the dump and two toasts, the last one naming
        // the dump folder.
        for (int i = 0; i < 9; i++) {
            click(advanced, "KEY_EXTERNAL_LOGGING");
        }
        assertEquals(0, ShadowToast.shownToastCount());
        click(advanced, "KEY_EXTERNAL_LOGGING");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Memory dumped in sdcard/greenpower/dump", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutRootGpsAndNightAirplaneTurnBackOff() {
        GreenPowerPreferenceActivity gps = open("KEY_GPS_SETTINGS").get();
        CheckBoxPreference manageGps = (CheckBoxPreference) gps.findPreference("KEY_MANAGE_GPS");
        manageGps.setChecked(true);
        // Checking manage GPS is reverted once the main looper idles: both the stored value and
        // the checkbox end false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("KEY_MANAGE_GPS", true));
        assertFalse(manageGps.isChecked());

        Singletons.buy("nightmode");
        GreenPowerPreferenceActivity night = open("KEY_NIGHT_SETTINGS").get();
        ((CheckBoxPreference) night.findPreference("KEY_NIGHT_AIRPLANE")).setChecked(true);
        // Night airplane is refused too, and its stored value is already false without idling.
        assertFalse(prefs.getBoolean("KEY_NIGHT_AIRPLANE", true));
    }

    @Test
    public void cancelledSeekBarAndUntouchedTimePickerKeepTheirValues() {
        // MANUAL mode makes the level dialog clickable.
        prefs.edit().putString("KEY_DAY_DISPLAY_BRIGHTNESS_MODE", "MANUAL").commit();
        GreenPowerPreferenceActivity day = open("KEY_DAY_SETTINGS").get();
        DialogPreference level = (DialogPreference) day.findPreference("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL");
        java.util.List<Object> changes = new java.util.ArrayList<Object>();
        // Records every value the preference reports as changed.
        level.setOnPreferenceChangeListener((preference, value) -> changes.add(value));
        Dialog dialog = click(day, "KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL");
        findView(dialog.getWindow().getDecorView(), SeekBar.class).setProgress(20);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling drops the seek bar move to 20: the summary stays at 100 % and no change is
        // reported.
        assertEquals("100 %", level.getSummary().toString());
        assertTrue("no change to tell", changes.isEmpty());

        // A time preference added at run time with default 07:15; OK without touching the picker
        // stores the default unchanged.
        TimePickerPreference time = new TimePickerPreference(day, Robolectric.buildAttributeSet().build());
        time.setKey("KEY_TIME");
        time.setDefaultValue("07:15");
        day.getPreferenceScreen().addPreference(time);
        ((AlertDialog) click(day, "KEY_TIME")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07:15", prefs.getString("KEY_TIME", null));

        // With no time saved the picker shows the current one, and that is what is stored.
        TimePickerPreference unset = new TimePickerPreference(day, Robolectric.buildAttributeSet().build());
        unset.setKey("KEY_TIME_UNSET");
        day.getPreferenceScreen().addPreference(unset);
        AlertDialog shown = (AlertDialog) click(day, "KEY_TIME_UNSET");
        TimePicker picker = findView(shown.getWindow().getDecorView(), TimePicker.class);
        // The picker's shown time, zero-padded as HH:mm, is what OK must store.
        String displayed = String.format("%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute());
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(displayed, prefs.getString("KEY_TIME_UNSET", null));
    }

    /**
     * Depth-first search of the view tree that returns the first view of the given type, or null
     * when there is none.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = findView(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
