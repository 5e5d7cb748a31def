/*
 * Reads the user's choices from the default shared preferences, turning stored strings into enums,
 * schedules and numbers, and writes back the few values the app changes itself. Day or night is
 * worked out once by isDay and cached in isDayCache, and the day-dependent getters read either a
 * day key or a night key according to it. getWhitelist caches the checked app names in the same
 * way. exportToXml and importFromXml move the whole preference map to and from an XML file in the
 * same tag layout, so a file written by one can be read by the other.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The user's settings, as the preference screens store them in the default shared preferences.
 */
public final class AppSettings {

    /** Brightness applied by day or at night; the names are the list preference values. */
    public enum BrightnessMode { SYSTEM, AUTOMATIC, MANUAL }

    /** What happens to mobile data: switched on, switched off, or left as it is. */
    public enum ScreenAction { ON, OFF, NONE }

    /** NONE: unlocking leaves the wireless connections as they are, and none goes off while the screen is on. */
    public enum ScreenTogglePolicy { NONE, UNLOCK }

    /** How mobile data is switched. */
    public enum DataToggleMethod { INTERNAL, APN }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: SUNDAY is 1 and reads index 0, and SATURDAY is 7
     * and reads index 6.
     */
    private static final String[] DAY_SCHEDULE_KEYS = {"KEY_NIGHT_SCHEDULE_SUNDAY", "KEY_NIGHT_SCHEDULE_MONDAY",
            "KEY_NIGHT_SCHEDULE_TUESDAY", "KEY_NIGHT_SCHEDULE_WEDNESDAY", "KEY_NIGHT_SCHEDULE_THURSDAY",
            "KEY_NIGHT_SCHEDULE_FRIDAY", "KEY_NIGHT_SCHEDULE_SATURDAY"};

    public static AppSettings instance;

    public String tag = getClass().getSimpleName();

    public SharedPreferences prefs;

    private Context context;

    /** Whether it is day now; null until asked again. */
    public Boolean isDayCache;

    public List<NamedItem> cachedAppList;

    /** Names of the apps checked on the whitelist screen; null until asked again. */
    public Collection<String> cachedWhitelist;

    public Collection<String> cachedBlacklist;

    public AppSettings(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public BrightnessMode getDayDisplayBrightnessMode() {
        // The stored string must be a constant's name, as in every enum getter here; any other
        // value makes valueOf throw IllegalArgumentException.
        return BrightnessMode.valueOf(prefs.getString("KEY_DAY_DISPLAY_BRIGHTNESS_MODE", "SYSTEM"));
    }

    public BrightnessMode getNightDisplayBrightnessMode() {
        return BrightnessMode.valueOf(prefs.getString("KEY_NIGHT_DISPLAY_BRIGHTNESS_MODE", "SYSTEM"));
    }

    public ScreenAction getPauseAction() {
        return ScreenAction.valueOf(prefs.getString("KEY_PAUSE_ACTION", "NONE"));
    }

    public ScreenAction getExitAction() {
        return ScreenAction.valueOf(prefs.getString("KEY_EXIT_ACTION", "NONE"));
    }

    public DataToggleMethod getMobileDataToggleMethod() {
        return DataToggleMethod.valueOf(prefs.getString("KEY_MOBILE_DATA_TOGGLE_METHOD", "INTERNAL"));
    }

    public ScreenTogglePolicy getScreenTogglePolicy() {
        // Reads the night key whenever isDay is false, so the same setting can differ between day
        // and night.
        return ScreenTogglePolicy.valueOf(prefs.getString(isDay() ? "KEY_SCREEN_TOGGLE_POLICY"
                : "KEY_SCREEN_TOGGLE_POLICY_NIGHT", "UNLOCK"));
    }

    public boolean isWirelessOnIfPowerOn() {
        return prefs.getBoolean(isDay() ? "KEY_WIRELESS_ON_IF_POWER_ON" : "KEY_WIRELESS_ON_IF_POWER_ON_NIGHT", false);
    }

    /** True when there is no night: night mode is locked or switched off. */
    public boolean isAllDayMode() {
        return !FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.NIGHT_MODE) || !prefs.getBoolean("KEY_ENABLE_NIGHT", false);
    }

    /** True in all-day mode, or while the clock is inside today's day schedule. */
    public boolean isDay() {
        if (isDayCache == null) {
            Calendar now = Calendar.getInstance();
            RangePair day = getDaySchedule(now.get(Calendar.DAY_OF_WEEK));
            int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            int start = day.first.hour * 60 + day.first.minute;
            int end = day.second.hour * 60 + day.second.minute;
            // Schedule times become minutes since midnight. With 08:00 to 22:00, start is 480 and
            // end is 1320, so 07:30 (450) is night. When start is after end, the day wraps past
            // midnight: with 20:00 to 06:00 (1200 and 360), 23:00 (1380) is day. Equal start and
            // end give no day at all unless all-day mode is on.
            isDayCache = isAllDayMode() || (start <= end ? minutes >= start && minutes < end : minutes >= start || minutes < end);
        }
        return isDayCache;
    }

    /**
     * The day's start and end (the night's start) for a Calendar day of the week, or the common
     * schedule for -1. A DEFAULT end, and every day of a unique schedule, take the common one.
     */
    public RangePair getDaySchedule(int dayOfWeek) {
        RangePair common = parseSchedule(prefs.getString("KEY_NIGHT_SCHEDULE_COMMON", "08:00,22:00"));
        // A negative day, or one unique schedule for every day, returns the common schedule
        // without reading any day key.
        if (dayOfWeek < 0 || prefs.getBoolean("KEY_NIGHT_SCHEDULE_IS_UNIQUE", false)) {
            return common;
        }
        RangePair day = parseSchedule(prefs.getString(DAY_SCHEDULE_KEYS[dayOfWeek - 1], "08:00,22:00"));
        // Each end of the day's range falls back to the common one separately, so a day can set
        // its own start and keep the common end.
        return new RangePair(day.first.isDefault ? common.first : day.first, day.second.isDefault ? common.second : day.second);
    }

    private static RangePair parseSchedule(String value) {
        try {
            return new RangePair(value);
        } catch (Exception e) {
            // Any stored value that fails to parse is replaced by the 08:00 to 22:00 default.
            return parseSchedule("08:00,22:00");
        }
    }

    public float getWifiAccuracyFactor() {
        // The factor is stored as a string; a value that is not a number makes parseFloat throw
        // NumberFormatException.
        return Float.parseFloat(prefs.getString("KEY_WIFI_ACCURACY_MULTIPLIER", "1"));
    }

    @SuppressWarnings("unchecked")
    public Map<String, ScanLocation> getKnownWifiLocations() {
        return ScanLocation.deserialize(prefs.getString("KEY_WIFI_KNOWN_LOCATIONS", ""));
    }

    /** Stores the locations as "(ssid;bssid;lat;lon;acc;delay)" items, the form deserialize reads. */
    public void setKnownWifiLocations(Map<String, ScanLocation> locations) {
        StringBuilder s = new StringBuilder();
        for (ScanLocation l : locations.values()) {
            // Only the map's values are written; its keys are whatever deserialize rebuilds when
            // the string is read back.
            s.append('(').append(l.networkName).append(';').append(l.bssid).append(';').append(l.latitude).append(';')
                    .append(l.longitude).append(';').append(l.accuracy).append(';').append(l.delayMillis).append(')');
        }
        // commit writes synchronously, so the new list is stored by the time this returns.
        prefs.edit().putString("KEY_WIFI_KNOWN_LOCATIONS", s.toString()).commit();
    }

    /** Names of the apps checked on the whitelist screen. */
    public Collection<String> getWhitelist() {
        if (cachedWhitelist == null) {
            Collection<String> names = new ArrayList<String>();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                // Only keys with the app prefix whose value is Boolean true count; a false or
                // non-boolean value leaves the app unchecked. For example, "KEY_APP_PREFIX_Clock"
                // set to true yields "Clock".
                if (entry.getKey().startsWith("KEY_APP_PREFIX_") && Boolean.TRUE.equals(entry.getValue())) {
                    names.add(entry.getKey().substring("KEY_APP_PREFIX_".length()));
                }
            }
            cachedWhitelist = names;
        }
        return cachedWhitelist;
    }

    /** GPS management needs root: without it the setting and the other root features go off. */
    public void disableRootFeatures() {
        prefs.edit().putBoolean("KEY_MANAGE_GPS", false).commit();
        // After the setting is stored, a broadcast tells other components to turn their root
        // features off.
        context.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_DISABLE_ROOT_FEATURES"));
    }

    /** Writes every setting to the file in the shared preferences' own XML form. */
    public void exportToXml(File file) throws Exception {
        XmlSerializer out = Xml.newSerializer();
        FileWriter writer = new FileWriter(file);
        out.setOutput(writer);
        out.startDocument("utf-8", true);
        out.startTag(null, "map");
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            // The tag names the value's type. Integer is special-cased to "int", and other types
            // use their lowercased class name, so Boolean gives "boolean", Long "long", Float
            // "float" and String "string". These are the names importFromXml tests for.
            String type = value instanceof Integer ? "int" : value.getClass().getSimpleName().toLowerCase();
            out.startTag(null, type).attribute(null, "name", entry.getKey());
            // Strings go in the element's text and other values in its value attribute; for
            // example, a boolean becomes an element named boolean with value="true".
            if (value instanceof String) {
                out.text((String) value);
            } else {
                out.attribute(null, "value", String.valueOf(value));
            }
            out.endTag(null, type);
        }
        out.endTag(null, "map");
        out.endDocument();
        // The writer is closed only after endDocument has closed open tags and flushed the
        // serializer.
        writer.close();
    }

    /**
     * Reads settings written by exportToXml and stores them in place of the current ones. A file
     * that can't be read or parsed throws before anything is stored.
     */
    public void importFromXml(File file) throws Exception {
        XmlPullParser in = Xml.newPullParser();
        FileReader reader = new FileReader(file);
        in.setInput(reader);
        // clear on the editor removes every existing key when committed, ahead of the imported
        // puts, so settings that are not in the file are gone afterwards.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (int event = in.getEventType(); event != XmlPullParser.END_DOCUMENT; event = in.next()) {
            // The root map element and every event other than a start tag are skipped; each
            // remaining start tag is one setting.
            if (event != XmlPullParser.START_TAG || "map".equals(in.getName())) {
                continue;
            }
            String type = in.getName();
            String name = in.getAttributeValue(null, "name");
            // A string's value is the element's text, read with nextText, which also moves the
            // parser to its end tag; the other types carry their value in the value attribute.
            String value = "string".equals(type) ? in.nextText() : in.getAttributeValue(null, "value");
            if ("boolean".equals(type)) {
                editor.putBoolean(name, Boolean.parseBoolean(value));
            } else if ("int".equals(type)) {
                editor.putInt(name, Integer.parseInt(value));
            } else if ("long".equals(type)) {
                editor.putLong(name, Long.parseLong(value));
            } else if ("float".equals(type)) {
                editor.putFloat(name, Float.parseFloat(value));
            } else {
                // Any tag other than boolean, int, long or float is stored as a string.
                editor.putString(name, value);
            }
        }
        reader.close();
        editor.commit();
    }
}
