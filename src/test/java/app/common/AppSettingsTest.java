/*
 * Checks how AppSettings reads its stored preferences: defaults and enum parsing, the free build's
 * feature flags, how each weekday's day range is built, the night-mode gate on isDay, and an XML
 * export and import round trip. Each test writes straight into the preferences object the settings
 * read, so a write is seen by the next getter call.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;

/** The rules the settings screens and the service read the settings by. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private AppSettings settings;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        settings = new AppSettings(RuntimeEnvironment.getApplication());
        prefs = settings.prefs;
    }

    @Test
    public void defaultsAndTheFreeBuildsFeatures() {
        assertEquals(AppSettings.ScreenAction.NONE, settings.getPauseAction());
        assertEquals(AppSettings.ScreenAction.NONE, settings.getExitAction());
        assertEquals(AppSettings.DataToggleMethod.INTERNAL, settings.getMobileDataToggleMethod());
        assertEquals(AppSettings.BrightnessMode.SYSTEM, settings.getNightDisplayBrightnessMode());
        assertEquals(AppSettings.ScreenTogglePolicy.UNLOCK, settings.getScreenTogglePolicy());
        // Numbers are stored as strings, so "3" comes back as the factor 3f, and the exit action
        // is parsed from its enum name.
        prefs.edit().putString("KEY_WIFI_ACCURACY_MULTIPLIER", "3").putString("KEY_EXIT_ACTION", "OFF").commit();
        assertEquals(3f, settings.getWifiAccuracyFactor(), 0f);
        assertEquals(AppSettings.ScreenAction.OFF, settings.getExitAction());

        // With nothing bought, only these four flags are on, and the four paid features below stay
        // off.
        for (FeatureFlags.FeatureFlag on : new FeatureFlags.FeatureFlag[]{FeatureFlags.FeatureFlag.ADS, FeatureFlags.FeatureFlag.GET_PREMIUM,
                FeatureFlags.FeatureFlag.PURCHASE_FEATURES, FeatureFlags.FeatureFlag.CHECK_PRO_PRESENT}) {
            assertTrue(on.toString(), FeatureFlags.isEnabled(on));
        }
        for (FeatureFlags.FeatureFlag off : new FeatureFlags.FeatureFlag[]{FeatureFlags.FeatureFlag.NIGHT_MODE, FeatureFlags.FeatureFlag.APPS,
                FeatureFlags.FeatureFlag.NO_ONLINE_LINKS, FeatureFlags.FeatureFlag.REMOVE_LOCATION_BASED_WIFI}) {
            assertFalse(off.toString(), FeatureFlags.isEnabled(off));
        }
    }

    @Test
    public void scheduleDaysTakeTheCommonEndsAndNightNeedsTheFeature() throws Exception {
        // With nothing stored, day -1 asks for the common range and gets 08:00 to 22:00.
        assertEquals("08:00,22:00", settings.getDaySchedule(-1).toString());
        prefs.edit().putString("KEY_NIGHT_SCHEDULE_COMMON", "07:00,23:00").putString("KEY_NIGHT_SCHEDULE_MONDAY", "DEFAULT,21:30")
                .putString("KEY_NIGHT_SCHEDULE_TUESDAY", "nonsense").commit();
        // A DEFAULT start takes the common one, so Monday is 07:00 from the common range with its
        // own 21:30. Tuesday's unparsable entry falls back to 08:00,22:00, not to the stored
        // common 07:00,23:00.
        assertEquals("07:00,21:30", settings.getDaySchedule(Calendar.MONDAY).toString());
        assertEquals("08:00,22:00", settings.getDaySchedule(Calendar.TUESDAY).toString());
        // With the unique flag set, every day uses the common range and Monday's own entry is
        // ignored.
        prefs.edit().putBoolean("KEY_NIGHT_SCHEDULE_IS_UNIQUE", true).commit();
        assertEquals("07:00,23:00", settings.getDaySchedule(Calendar.MONDAY).toString());
        // describe shows the bound taken from the common range in brackets, here (07:00) for the
        // DEFAULT start.
        assertEquals("(07:00) - 21:30", RangePair.describe(new RangePair("DEFAULT,21:30"), settings.getDaySchedule(-1), false, true));
        try {
            new TimeOfDay("24:00");
            fail();
        } catch (TimeOfDayException expected) {
        }

        // An empty day is night all day, once night mode is bought and on.
        prefs.edit().putString("KEY_NIGHT_SCHEDULE_COMMON", "00:00,00:00").putBoolean("KEY_ENABLE_NIGHT", true).commit();
        assertTrue("night mode locked", settings.isDay());
        // isDay ignores the enabled night setting until the night-mode feature is unlocked, and
        // its answer is cached, so isDayCache is cleared before asking again.
        FeaturesAdapter.unlockFeatures(new java.util.ArrayList<String>(java.util.List.of("org.telbelor.greenpower.feature.nightmode")));
        settings.isDayCache = null;
        assertFalse(settings.isDay());
        // The unlocked feature sits in a static set, so it is removed again to leave the free
        // build for the tests that follow.
        java.lang.reflect.Field enabled = FeaturesAdapter.class.getDeclaredField("enabledFeatures");
        enabled.setAccessible(true);
        ((java.util.Collection<?>) enabled.get(null)).remove(FeatureFlags.FeatureFlag.NIGHT_MODE);
    }

    @Test
    public void exportedSettingsImportAgain() throws Exception {
        // One value of each stored type, plus text with XML markup characters, so the export must
        // escape them and the import must restore them.
        prefs.edit().putBoolean("KEY_MANAGE_WIFI", false).putString("KEY_PAUSE_ACTION", "ON").putInt("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL", 42)
                .putLong("KEY_LONG", 7L).putFloat("KEY_FLOAT", 1.5f).putString("KEY_TEXT", "a <b> & \"c\"").commit();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "backup");
        settings.exportToXml(file);
        prefs.edit().clear().commit();
        settings.importFromXml(file);
        assertFalse(prefs.getBoolean("KEY_MANAGE_WIFI", true));
        assertEquals(AppSettings.ScreenAction.ON, settings.getPauseAction());
        assertEquals(42, prefs.getInt("KEY_DAY_DISPLAY_BRIGHTNESS_LEVEL", 0));
        assertEquals(7L, prefs.getLong("KEY_LONG", 0));
        assertEquals(1.5f, prefs.getFloat("KEY_FLOAT", 0), 0f);
        assertEquals("a <b> & \"c\"", prefs.getString("KEY_TEXT", null));
        // Exactly the six keys come back: the import adds nothing of its own to the cleared
        // preferences.
        assertEquals(6, prefs.getAll().size());
    }
}
