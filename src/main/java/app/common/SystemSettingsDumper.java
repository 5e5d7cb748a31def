/*
 * Builds a text report of device build properties, telephony values and the system, secure and
 * global settings tables, and logs the contents of intents, all for debugging. Each public method
 * works only while Logger.enabled is set; otherwise it returns an empty string or does nothing.
 * dumpAllSettings joins section headers with the output of dumpBuildInfo, dumpTelephonyInfo and,
 * on request, dumpSettingsTable for each settings URI. The Activity given to the constructor
 * supplies both the content resolver for the settings queries and the TelephonyManager.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;

/**
 * Debug dumps of build, telephony and system settings information.
 */
public final class SystemSettingsDumper {

    /** For debug logging. */
    private String tag = this.getClass().getSimpleName();

    /** Context to make commands. */
    private Context context;
    /**
     * Fetched once in the constructor and read by dumpTelephonyInfo.
     */
    private TelephonyManager telephonyManager;

    /**
     * Constructor.
     *  
     * @param context
     *            The activity used for queries and system services.
     */
    public SystemSettingsDumper(Activity context) {
        super();
        this.context = context;
        telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * @param timestamp
     *            Epoch timestamp e.g.
     *            {@link System#currentTimeMillis()}
     * @return "dd/MM HH:mm:ss" formatted date string, empty if logging is disabled.
     */
    public static String formatTimestamp(long timestamp) {
        String date = "";

        // Formats in the default time zone and locale; the pattern has no year, so timestamps
        // exactly a year apart print the same text.
        if (Logger.enabled) {
            GregorianCalendar fileCal;
            fileCal = new GregorianCalendar();
            fileCal.setTime(new Date(timestamp));
            date = new SimpleDateFormat("dd/MM HH:mm:ss").format(fileCal.getTime());
        }

        return date;
    }

    /**
     * Build info.
     * 
     * @return one "KEY=value" line per build property.
     */
    private static String dumpBuildInfo() {
        String dump = "";

        // Each line is KEY=value followed by a newline, so a device at SDK level 19 contributes
        // "VERSION.SDK_INT=19".
        if (Logger.enabled) {
            dump += "BOARD=" + Build.BOARD + "\n";
            dump += "BRAND=" + Build.BRAND + "\n";
            dump += "DEVICE=" + Build.DEVICE + "\n";
            dump += "MANUFACTURER=" + Build.MANUFACTURER + "\n";
            dump += "MODEL=" + Build.MODEL + "\n";
            dump += "PRODUCT=" + Build.PRODUCT + "\n";
            dump += "VERSION.CODENAME=" + Build.VERSION.CODENAME + "\n";
            dump += "VERSION.RELEASE=" + Build.VERSION.RELEASE + "\n";
            dump += "VERSION.SDK_INT=" + Build.VERSION.SDK_INT + "\n";
        }

        return dump;
    }

    /**
     * Telephony info.
     * 
     * @return one "getter=value" line per telephony property.
     */
    private String dumpTelephonyInfo() {
        String dump = "";

        if (Logger.enabled) {
            // getNetworkType and getPhoneType print as raw integer codes, not names.
            dump += "getNetworkCountryIso=" + telephonyManager.getNetworkCountryIso() + "\n";
            dump += "getNetworkOperator=" + telephonyManager.getNetworkOperator() + "\n";
            dump += "getNetworkOperatorName=" + telephonyManager.getNetworkOperatorName() + "\n";
            dump += "getNetworkType=" + telephonyManager.getNetworkType() + "\n";
            dump += "getPhoneType=" + telephonyManager.getPhoneType() + "\n";
            dump += "getSimCountryIso=" + telephonyManager.getSimCountryIso() + "\n";
            dump += "getSimOperator=" + telephonyManager.getSimOperator() + "\n";
            dump += "getSimOperatorName=" + telephonyManager.getSimOperatorName() + "\n";
        }

        return dump;
    }

    /**
     * Performs the dump if logger enabled, otherwise returns an empty string.
     * 
     * @param includeAllApn
     *            adds the "All APN -----------------------\n" header
     * @param includeSettings
     *            adds the system, secure and (API 17+) global settings tables
     * @return everything.
     * @see #dumpSettingsTable(Uri)
     */
    @SuppressLint("NewApi")
    public final String dumpAllSettings(boolean includeAllApn, boolean includeSettings) {
        String dump = "";

        if (Logger.enabled) {
            if (Logger.enabled) {
                Logger.log(Log.DEBUG, tag, "dumpAllSettings()", null);
                Log.d(tag, "dumpAllSettings()");
            }

            // Section order is fixed: build, telephony, then the optional settings tables, then
            // the optional APN header.
            dump += "*** System settings report ***\n";

            dump += "Device Build-----------------------\n";
            dump += dumpBuildInfo();

            dump += "Telephony Settings -----------------------\n";
            dump += dumpTelephonyInfo();

            if (includeSettings) {
                dump += "System settings (" + Settings.System.CONTENT_URI + ") -----------------------\n";
                // Each table dump is followed by two newlines before the next header.
                dump += dumpSettingsTable(Settings.System.CONTENT_URI) + "\n\n";

                dump += "Secure settings (" + Settings.Secure.CONTENT_URI + ") -----------------------\n";
                dump += dumpSettingsTable(Settings.Secure.CONTENT_URI) + "\n\n";

                int build = android.os.Build.VERSION.SDK_INT;
                dump += "Build: " + build + "\n";
                // The SuppressLint on this method depends on this check to keep Settings.Global
                // off older devices.
                if (build >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Global settings exist from API level 17 on.
                    dump += "Global settings (" + Settings.Global.CONTENT_URI + ") -----------------------\n";
                    dump += dumpSettingsTable(Settings.Global.CONTENT_URI) + "\n\n";
                }

                dump += "***************************\n\n";
            }

            if (includeAllApn) {
                // Only the header line is added; this method appends no APN rows after it.
                dump += "All APN -----------------------\n";
            }
        }

        return dump;
    }

    /**
     * Dumps the name/value pairs of a settings table.
     */
    private String dumpSettingsTable(Uri uri) {
        String dump = "";

        if (Logger.enabled) {
            Cursor cursor = null;

            try {
                ContentResolver cr = context.getContentResolver();
                // The projection fixes the column order as _ID, name, value, so getString(1) and
                // getString(2) read the name and value. A null cursor or an empty table leaves
                // dump empty.
                if ((cursor = cr.query(uri,
                        new String[] { BaseColumns._ID, Settings.NameValueTable.NAME, Settings.NameValueTable.VALUE },
                        null, null, null)) != null && cursor.moveToFirst()) {
                    do {
                        dump += cursor.getString(1) + " = " + cursor.getString(2) + "\n";
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure mid-iteration is logged, and the rows read so far are still returned.
                if (Logger.enabled) {
                    Logger.log(Log.ERROR, tag, "Exception: " + e.getMessage(), e);
                    Log.e(tag, "Exception: " + e.getMessage(), e);
                }
            } finally {
                // Closes the cursor after both normal and failed queries.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return dump;
    }
    
    /**
     * Logs extras, categories, component, data and flags of an intent.
     * @param myIntent The intent to dump.
     */
    public static void dumpIntentExtras(Intent myIntent) {
        // All output uses the GPDebug tag, one entry for each extra and category, then one each
        // for component, data and flags.
        if (Logger.enabled) {
            if (Logger.enabled) {
                Logger.log(Log.DEBUG, "GPDebug", "Dumping extras", null);
                Log.d("GPDebug", "Dumping extras");
            }
            // getExtras is null for an intent without extras; the null check below then skips
            // straight to the categories.
            Bundle intentExtras = myIntent.getExtras();
            String entry;
            try {
                if (intentExtras != null) {
                    Set<String> keys = intentExtras.keySet();
                    for (String key : keys) {
                        try {
                            // If reading a value throws, the catch below logs the key alone and
                            // the loop continues with the next key.
                            entry = ("KEY=" + key + ", VALUE=" + intentExtras.get(key));
                            if (Logger.enabled) {
                                Logger.log(Log.VERBOSE, "GPDebug", entry, null);
                                Log.v("GPDebug", entry);
                            }
                        } catch (Exception e) {
                            // value not readable: log the key only
                            if (Logger.enabled) {
                                Logger.log(Log.VERBOSE, "GPDebug", key, null);
                                Log.v("GPDebug", key);
                            }
                        }
                    } // for extras
                }
                // getCategories returns null when no category was added, so that case logs
                // nothing.
                Set<String> cats = myIntent.getCategories();
                if (cats != null) {
                    for (String myCat : cats) {
                        try {
                            entry = ("CAT=" + myCat);
                            if (Logger.enabled) {
                                Logger.log(Log.VERBOSE, "GPDebug", entry, null);
                                Log.v("GPDebug", entry);
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                } // for categories
                
                // getComponent() returns null for intents without an explicit component, which
                // logs "COM=null".
                entry = ("COM=" + (myIntent.getComponent() == null ? null : myIntent.getComponent().flattenToString()));
                if (Logger.enabled) {
                    Logger.log(Log.VERBOSE, "GPDebug", entry, null);
                    Log.v("GPDebug", entry);
                }
                
                // getDataString is null for an intent without data, which logs "DAT=null".
                entry = ("DAT=" + myIntent.getDataString());
                if (Logger.enabled) {
                    Logger.log(Log.VERBOSE, "GPDebug", entry, null);
                    Log.v("GPDebug", entry);
                }
                
                // Flags print as one decimal int, so flags 0x4 and 0x10 together log "FLG=20".
                entry = ("FLG=" + myIntent.getFlags());
                if (Logger.enabled) {
                    Logger.log(Log.VERBOSE, "GPDebug", entry, null);
                    Log.v("GPDebug", entry);
                }
                
            } catch (Exception e) {
                // e.g. no component set
            }
        }
    }
    
}
