/*
 * Reads and changes the device brightness settings through a SettingsHelper built from the given
 * context, and applies them to an activity window. updateWindowBrightness copies the system
 * brightness mode and level into the window's layout parameters. setAutomaticBrightness writes the
 * system brightness mode only when it differs from the requested one. setBrightnessLevel hands a
 * level to the helper. Each public method catches any exception and logs it as a warning when
 * Logger is enabled, without rethrowing, so callers get no sign that a call failed.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

/**
 * Controller for altering settings related to the brightness. 
 */

public final class BrightnessController {
    
    /**
     * Holds the runtime simple class name, which every log line below uses.
     */
    private String logTag = getClass().getSimpleName();
    
    /**
     * Created once in the constructor; every method reads or writes system settings through it.
     */
    private SettingsHelper settingsAccess;
    
    /**
     * Creates an instance with the given definitions.
     *
     * @param context  context.
     */
    
    public BrightnessController(Context context) {
        this.settingsAccess = new SettingsHelper(context); 
    }
    
    
    // --- screen brightness methods ---
    
    /**
     * Updates the window brightness to the current system setting.
     * 
     * @param activity  current activity.
     */
    
    public void updateWindowBrightness(Activity activity) {
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // The mode is read back as a string and parsed. A value that is not a number throws
            // NumberFormatException, which lands in the catch below and leaves the window
            // attributes unchanged.
            boolean isAuto = Integer.valueOf(settingsAccess.getSettingFromUri(
                    android.provider.Settings.System.CONTENT_URI,
                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE)) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            // In manual mode the window takes the stored level scaled into 0..1, so a stored level
            // of 128 becomes 128 / 255.0, about 0.50.
            if (isAuto) {
                // BRIGHTNESS_OVERRIDE_NONE stops the window overriding brightness, so the system's
                // automatic adjustment stays in effect for this window.
                layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            } else {
                // The stored level runs from 0 to 255, so a setting of 255 gives 1.0.
                layoutParams.screenBrightness = Integer.valueOf(settingsAccess.getSettingFromUri(
                        android.provider.Settings.System.CONTENT_URI,            
                        android.provider.Settings.System.SCREEN_BRIGHTNESS)) / 255.0f;
            }
            // Changes to the attributes object take effect only once it is set back on the window;
            // without this call nothing visible changes.
            activity.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            final String message = "updateCurrentWindowBrigthness exceptio: " + e.getMessage(); 
            if (Logger.enabled) { Logger.writeLog(Log.WARN, logTag, message, null); Log.w(logTag, message); }
        }
    }
    

    /**
     * Switches the automatic brightness on or off. 
     * 
     * @param enabled  true to enable automatic brightness.
     */
    
    public void setAutomaticBrightness(boolean enabled) {
        try {
            final String message = "setAutomaticBrightness(" + enabled + ")"; 
            if (Logger.enabled) { Logger.writeLog(Log.INFO, logTag, message, null); Log.i(logTag, message); }
            // The current mode is read first so that the write below can be skipped when nothing
            // would change.
            boolean isAuto = Integer.valueOf(settingsAccess.getSettingFromUri(
                    android.provider.Settings.System.CONTENT_URI,                    
                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE)) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            // Writes only on a change, so repeated calls with the same value leave the system
            // setting untouched.
            if (isAuto != enabled) {
                if (enabled) {
                    Settings.System.putInt(settingsAccess.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                } else {
                    Settings.System.putInt(settingsAccess.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }
            }
        } catch (Exception e) {
            final String message = "setAutomaticBrightness(" + enabled + ") exception: " + e.getMessage(); 
            if (Logger.enabled) { Logger.writeLog(Log.WARN, logTag, message, null); Log.w(logTag, message); }
        }
    }
    

    /**
     * Sets the screen brightness level.
     * 
     * @param level  brightness level.
     */
    
    public void setBrightnessLevel(int level) {
        try {
            final String message = "setBrightnessLevel(" + level + ")"; 
            if (Logger.enabled) { Logger.writeLog(Log.INFO, logTag, message, null); Log.i(logTag, message); }
            // The level is passed on as given; this method checks no range.
            settingsAccess.setScreenBrightness(level);
        } catch (Exception e) {
            final String message = "setAutomaticBrightness(" + level + ") exception: " + e.getMessage(); 
            if (Logger.enabled) { Logger.writeLog(Log.WARN, logTag, message, null); Log.w(logTag, message); }
        }
    }
    
}
